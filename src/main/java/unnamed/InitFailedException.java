/*
 * Signals a failed initialization, carrying error code -4 and the message "Init failed".
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * Raised when the initialization failed.
 */
public final class InitFailedException
    extends MSCException
{
  public InitFailedException()
  {
    super(-4, "Init failed");
  }
}
