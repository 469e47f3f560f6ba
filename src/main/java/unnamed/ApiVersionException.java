package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * Raised when the loaded api is incompatible with this sdk version.
 */
public final class ApiVersionException
    extends MSCException
{
  public ApiVersionException()
  {
    // Always carries code -16 and this fixed message, with no cause attached.
    super(-16, "The API version is incompatible, your application must " +
        "be recompiled");
  }

}
