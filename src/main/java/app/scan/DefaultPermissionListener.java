/*
 * Singleton listener that passes each orientation it receives to BarcodeScanActivity2.acceptAll
 * and always reports it as handled by returning true.
 */
package app.scan;

import app.callbacks.PermissionListener;
import app.listeners.ImageOrientation;

public final class DefaultPermissionListener implements PermissionListener {
   /**
    * The only instance, since the constructor is private.
    */
   public static final DefaultPermissionListener instance = new DefaultPermissionListener();

   private DefaultPermissionListener() {
   }

   @Override
   public final boolean onResult(ImageOrientation orientation) {
      BarcodeScanActivity2.acceptAll(orientation);
      return true;
   }
}
