/*
 * Immutable user record with a non-null id and name, compared, hashed and printed by both fields.
 */
package sdk.biometrics.store;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;


public final class User {
    @NotNull
    public final UUID id;

    @NotNull
    public final String name;

    public User(@NotNull UUID id, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof User) {
                User other = (User) o;
                // Users are equal only when both id and name match, so the same id with different
                // names counts as a different user.
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(name, other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        UUID id = this.id;
        // The hash is 31 times the id hash plus the name hash. The null branches are never taken
        // for objects built through the constructor, which rejects nulls.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        return result + (name != null ? name.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("User(id=").append(id).append(", name=").append(name).append(")").toString();
    }
}
