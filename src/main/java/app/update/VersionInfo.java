/*
 * Holder that Gson fills from the remote JSON by the versionName and versionCode keys; toString
 * prints both.
 */
package app.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VersionInfo {
   @SerializedName("versionName")
   @Expose
   public String versionName;
   @SerializedName("versionCode")
   @Expose
   public int versionCode;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("VersionInfo from remote Configs: ");
      builder.append("[versionName=");
      builder.append(this.versionName);
      builder.append(", versionCode=");
      builder.append(this.versionCode);
      builder.append(']');
      return builder.toString();
   }
}
