package dramevik.verify.sdk.common.callback;

/**
 * Generic listener: a sent flag with byte count, plus status updates typed P.
 */
public interface ProgressCallback<P> {

    void onRequestSent(boolean isSent, long bytesReceived);

    void onProgress(P status);
}
