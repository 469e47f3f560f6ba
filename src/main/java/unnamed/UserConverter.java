package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;

import java.util.UUID;

import sdk.biometrics.store.User;
import kotlin.jvm.internal.Intrinsics;

public final class UserConverter {
    public static User convertUser(IUser u) {
        // A null user, uuid or name throws from the Kotlin intrinsics before any User is built.
        Intrinsics.checkParameterIsNotNull(u, "u");
        UUID uuid = u.getUuid();
        Intrinsics.checkExpressionValueIsNotNull(uuid, "u.uuid");
        String name = u.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "u.name");
        // Only the uuid and name are carried over to the User.
        return new User(uuid, name);
    }
}
