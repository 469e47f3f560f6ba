/*
 * Table contract for the "users" path under the given content authority.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UsersUri extends TableContract {
  public UsersUri(String authority) {
    super(authority, "users");
    Intrinsics.checkParameterIsNotNull(authority, "authority");
  }
}
