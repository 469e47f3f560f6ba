/*
 * Wraps one user insertion as a zero-argument Kotlin function that runs later. invoke adds the
 * captured user through the database with the captured resolver, then returns that user's UUID.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddUserAction extends Lambda implements Function0 {
    public final IMorphoBioStoreDB db;
    public final ContentResolver resolver;
    public final IUser user;

    public AddUserAction(IMorphoBioStoreDB db, ContentResolver resolver, IUser user) {
        // Arity 0 matches Function0.
        super(0);
        this.db = db;
        this.resolver = resolver;
        this.user = user;
    }

    @Override
    public final Object invoke() {
        this.db.addUser(resolver, user);
        return this.user.getUuid();
    }
}
