/*
 * Adapts AsyncCallbacks to MscAsyncCallbacks, passing pre-execute and success events through
 * unchanged. onError converts each listed MSCException subclass into the matching
 * BioCaptureHandlerError code before forwarding it. Any other MSCException type becomes UNKNOWN.
 * An exception that is not an MSCException is never forwarded and is instead rethrown to whoever
 * called onError.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class MscCallbacksAdapter implements AsyncCallbacks {

   public final MscAsyncCallbacks callbacks;


   public MscCallbacksAdapter(MscAsyncCallbacks callbacks) {
      this.callbacks = callbacks;
   }

   @Override
   public void onPreExecute() {
      this.callbacks.onPreExecute();
   }

   @Override
   public void onError(Exception e) {
      try {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
         // The chain tests types with instanceof in order, so an exception that is a subclass of a
         // listed type maps through the first listed type it matches. A subclass placed after its
         // parent would never reach its own branch.
         if(e instanceof MSCException) {
            MSCException mscException = (MSCException) e;
            // For example, an InvalidStateException maps to NOT_EXECUTED and a
            // LibsNotFoundException to LIBS_NOT_FOUND, while an MSCException of an unlisted type
            // ends as UNKNOWN.
            this.callbacks.onError(mscException instanceof UnsupportedParameterException ? BioCaptureHandlerError.MSC_ERR_PARAMETERS
                  : mscException instanceof ParametersUnknownException ? BioCaptureHandlerError.MSC_ERR_PARAMETER_UNKNOWN
                  : mscException instanceof MemoryAllocationException ? BioCaptureHandlerError.MSC_ERR_MEMALLOC
                  : mscException instanceof InitFailedException ? BioCaptureHandlerError.MSC_ERR_INIT
                  : mscException instanceof GraphInitException ? BioCaptureHandlerError.MSC_ERR_GRAPH_INITIALISATION_FAILED
                  : mscException instanceof ParameterNotFoundException ? BioCaptureHandlerError.MSC_ERR_PARAMETER_NOT_FOUND
                  : mscException instanceof ParameterNameTooLongException ? BioCaptureHandlerError.MSC_ERR_PARAMETER_SIZE
                  : mscException instanceof ParameterTypeMismatchException ? BioCaptureHandlerError.MSC_ERR_TYPE_MISMATCH
                  : mscException instanceof InvalidHandleException ? BioCaptureHandlerError.MSC_ERR_INVALID_HANDLE
                  : mscException instanceof InvalidLicenseException ? BioCaptureHandlerError.MSC_ERR_LICENSE
                  : mscException instanceof ProfileNotAvailableException ? BioCaptureHandlerError.MSC_ERR_PROFILENOTAVAILABLE
                  : mscException instanceof FunctionUnavailableException ? BioCaptureHandlerError.MSC_ERR_APPLINOTAVAILABLE
                  : mscException instanceof InvalidStateException ? BioCaptureHandlerError.NOT_EXECUTED
                  : mscException instanceof LibsNotFoundException ? BioCaptureHandlerError.LIBS_NOT_FOUND
                  : mscException instanceof PreviewContextNotSetException ? BioCaptureHandlerError.NO_CONTEXT_SET
                  : mscException instanceof ParameterNotSetException ? BioCaptureHandlerError.MSC_ERR_PARAMETER_NOT_SET
                  : mscException instanceof UnknownErrorException ? BioCaptureHandlerError.MSC_ERR_UNKNOWN
                  : mscException instanceof InvalidOperationException ? BioCaptureHandlerError.MSC_ERR_INVALID_OPERATION
                  : mscException instanceof ApiVersionException ? BioCaptureHandlerError.MSC_ERR_INCOMPATIBLE_API_VERSION
                  : mscException instanceof ParameterTypeException ? BioCaptureHandlerError.MSC_ERR_PARAMETER_WRONG_TYPE
                  : mscException instanceof SubprofileUnavailableException ? BioCaptureHandlerError.MSC_ERR_SUBPROFILENOTAVAILABLE
                  : BioCaptureHandlerError.UNKNOWN);
         } else {
            // Non-MSC exceptions leave onError without the wrapped callbacks ever seeing them. The
            // catch below rethrows them as they are, including checked ones.
            throw e;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void onSuccess(Object data) {
      this.callbacks.onSuccess(data);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
