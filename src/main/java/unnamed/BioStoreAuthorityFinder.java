/*
 * Picks, from a package's provider list, the authority of the entry whose class name equals
 * BioStoreProvider's. It throws when the list is null or holds no match.
 */
package unnamed;

import android.content.pm.ProviderInfo;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider;

import java.util.Objects;

public final class BioStoreAuthorityFinder {

    public static final String findAuthority(ProviderInfo[] providers) {

        String bioStoreProviderName = BioStoreProvider.class.getName();

        String authority = null;
        if (providers == null) {
            throw new RuntimeException(
                    "authority for provider named : " + bioStoreProviderName + " not found"
            );
        }
        // The loop does not stop at a match, so when several entries match, the last one's
        // authority is returned.
        for (ProviderInfo it : providers) {
            if (Objects.equals(it.name, bioStoreProviderName)) {
                authority = it.authority;
            }
        }

        if (authority == null) {
            throw new RuntimeException("Provider not found");
        }

        return authority;
    }
}
