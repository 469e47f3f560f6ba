package dramevik.verify.sdk.terminal.callback;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.connection.interfaces.ICallback;

/**
 * [RequestCallback] is an [ICallback] variant with strongly typed [onRequestSent] and
 * [onProgress] callbacks.
 */
public interface RequestCallback<T, P> extends ICallback<T, P> {

	/**
	 * Called when the request has been sent, or has failed to be sent.
	 *
	 * @param isSent set to true if the request has been sent, otherwise false
	 * @param size bytes sent count
	 */
	@Override
    void onRequestSent(boolean isSent, long size);

	/**
	 * Called whenever progress is made in the interaction.
	 *
	 * @param publishProgress (type: P) an instance of what is being published from progress.
	 */
	@Override
    void onProgress(P publishProgress);

	/**
	 * Default implementations that only log the call.
	 */
	public static final  class DefaultImpls {

		/**
		 * Helper implementers can delegate to; it only logs and ignores callback and
		 * publishProgress.
		 */
		public static < T,  P > void onProgress(RequestCallback< T,  P > callback, P publishProgress) {
			VSDKLogger.d("RequestCallback", "onProgress");
		}

		/**
		 * Only logs; isSent and size are ignored, so a failed send is not reported here.
		 */
		public static < T,  P > void onRequestSent(RequestCallback< T,  P > callback, boolean isSent,  long size) {
			VSDKLogger.d("RequestCallback", "onRequestSent");
		}


	}
}
