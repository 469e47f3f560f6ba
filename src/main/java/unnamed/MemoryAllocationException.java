/*
 * An MSCException carrying code -3 and a fixed message reporting a memory allocation error.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class MemoryAllocationException extends MSCException {

   public MemoryAllocationException() {
      super(-3, "Memory allocation error");
   }
}
