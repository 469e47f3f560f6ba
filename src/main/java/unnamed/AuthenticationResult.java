/*
 * Holds a single authentication outcome, a score and a status, and exposes both through the
 * IAuthenticationResult getters.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;

public final class AuthenticationResult implements IAuthenticationResult {
    @Override
    public final long getScore() {
        return score;
    }

    @Override
    public final AuthenticationStatus getStatus() {
        return status;
    }

    /**
     * The defaults 0 and FAILURE apply first, but the only constructor then overwrites both, so
     * they are never observed.
     */
    public long score = 0;
    public AuthenticationStatus status = AuthenticationStatus.FAILURE;

    public AuthenticationResult(long score, AuthenticationStatus status) {
        this.score = score;
        this.status = status;
    }
}
