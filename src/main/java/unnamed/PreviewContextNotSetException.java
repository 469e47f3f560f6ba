/*
 * An MSCException carrying code -1002 and a fixed message reporting that no context is set for
 * preview texture mode.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class PreviewContextNotSetException extends MSCException {

   public PreviewContextNotSetException() {
      super(-1002, "No context set for preview texture mode");
   }
}
