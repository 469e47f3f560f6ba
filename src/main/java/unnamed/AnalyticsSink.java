/*
 * Contract for recording named analytics events and later sending the collected data, with success
 * and failure callbacks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AnalyticsSink {
    void logEvent(String eventName, Object data);

    void send(Function0<Unit> successListener, Function1<? super Throwable, Unit> failureListener);
}
