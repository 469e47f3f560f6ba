/*
 * An MSCException carrying code -1001 and a fixed message saying that external libraries were not
 * found.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class LibsNotFoundException extends MSCException {

   public LibsNotFoundException() {
      super(-1001, "External libs not found");
   }
}
