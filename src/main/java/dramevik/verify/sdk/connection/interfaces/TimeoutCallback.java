/*
 * Two hooks: one for a connect timeout and one for a response timeout.
 */
package dramevik.verify.sdk.connection.interfaces;

public interface TimeoutCallback {

    void onConnectTimeout();
    void onResponseTimeout();
}
