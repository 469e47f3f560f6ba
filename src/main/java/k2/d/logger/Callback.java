/*
 * Result listener for a send: onError receives the failure, onSuccess takes nothing.
 */
package k2.d.logger;

public interface Callback {
        void onError(Throwable throwable);

        void onSuccess();
}
