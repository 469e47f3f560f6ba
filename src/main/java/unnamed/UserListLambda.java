/*
 * A deferred query that lists users from an IMorphoBioStoreDB through the captured
 * ContentResolver. The query runs again on each invoke, and neither argument is null-checked.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

public final class UserListLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IMorphoBioStoreDB db;
    public final ContentResolver resolver;

    public UserListLambda(IMorphoBioStoreDB iMorphoBioStoreDB, ContentResolver contentResolver) {
        super(0);
        this.db = iMorphoBioStoreDB;
        this.resolver = contentResolver;
    }

    @Override
    public final Object invoke() {
        return this.db.listUsers(this.resolver);
    }
}
