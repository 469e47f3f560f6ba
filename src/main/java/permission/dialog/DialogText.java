/*
 * Serializable title and message for the settings alert; these defaults apply when
 * PermissionFragment receives no texts.
 */
package permission.dialog;

import java.io.Serializable;

public final class DialogText implements Serializable {
   public String title = "Permissions Required";
   public String message =
      "Required permission(s) have been set not to ask again! Please provide them from settings.";
}
