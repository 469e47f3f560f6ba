/*
 * Receives the outcome of the asynchronous analytics upload and reports it to the caller's
 * Callback. A transport failure or a non-2xx response is logged under the RemoteLogger tag and
 * turned into onError. A successful response clears the logger's stored events and calls onSuccess
 * while holding the logger's lock.
 */
package k2.d.logger;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Response;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public final class EventSendCallback implements retrofit2.Callback<Void> {

        public EventSendCallback(RemoteLogger logger, Callback listener) {
                this.logger = logger;
                this.listener = listener;
        }

        // Called when the request could not be completed
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
                StringBuilder builder = new StringBuilder("Failed to send analytics ");
                builder.append(t.getMessage());
                String message = builder.toString();
                Intrinsics.checkNotNullParameter(message, "message");
                Log.i("RemoteLogger", message);
                // The received Throwable is passed on unchanged, so the listener sees the network
                // exception itself.
                this.listener.onError(t);
        }

        // Called with the server's response
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // An HTTP error still arrives here, not in onFailure, so the status code and
                // message are packed into a new Throwable, e.g. "Failed to send events, status
                // code: 500 Internal Server Error".
                if (!response.isSuccessful()) {
                        StringBuilder builder = new StringBuilder("Sending events failed: ");
                        builder.append(response);
                        String message = builder.toString();
                        Intrinsics.checkNotNullParameter(message, "message");
                        Log.i("RemoteLogger", message);
                        builder = new StringBuilder("Failed to send events, status code: ");
                        builder.append(response.raw().code());
                        builder.append(' ');
                        builder.append(response.raw().message());
                        this.listener.onError(new Throwable(builder.toString()));
                } else {
                        // The lock is held across clearing and onSuccess; because it is a
                        // ReentrantLock, the listener may take it again on this thread without
                        // blocking.
                        Lock lock = ((RemoteLogger)this.logger).lock;
                        lock.lock();
                        try {
                                String message = "Events sent successfully";
                                Intrinsics.checkNotNullParameter(message, "message");
                                Log.i("RemoteLogger", message);
                                ((RemoteLogger)this.logger).eventStorage.clear();
                                this.listener.onSuccess();
                        } finally {
                                // Released in finally, so an exception from clear or from the
                                // listener does not leave the lock held.
                                lock.unlock();
                        }
                }
        }
        public final RemoteLogger logger;

        public final Callback listener;
}
