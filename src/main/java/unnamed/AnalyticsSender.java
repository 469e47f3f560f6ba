/*
 * Adapts a RemoteLogger to the AnalyticsSink contract. logEvent stores an event and passes it to
 * the logger's listeners. send takes a snapshot of the stored events with environment data and
 * posts it to the analytics server. Both methods hold the logger's lock while they touch its
 * storage, so logging and sending do not overlap.
 */
package unnamed;

import android.util.Log;

import k2.d.logger.CallbackAdapter;
import k2.d.logger.EventSendCallback;
import k2.d.logger.RemoteLogger;
import k2.d.logger.data.AnalyticsData;
import k2.d.logger.data.DeviceInfo;
import app.event.model.FlattenedEvent;
import app.event.listener.Listener;
import app.event.listener.ListenerRegistry;

import com.google.gson.JsonElement;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * This provides mechanism that is capable of logging analytics events and uploading analytics data.
 */
public final class AnalyticsSender implements AnalyticsSink {
    public final RemoteLogger remoteLogger;

    public AnalyticsSender(RemoteLogger remoteLogger) {
        this.remoteLogger = remoteLogger;
    }

    @Override
    public final void logEvent(String eventName, Object data) {
        RemoteLogger logger = remoteLogger;
        FlattenedEvent event = new FlattenedEvent(eventName, data, null, 4);
        // One lock covers both saving and notifying, so listeners see events in the order they
        // were stored. If a listener throws, the lock is still released, but the remaining
        // listeners are skipped.
        Lock lock = logger.lock;
        lock.lock();
        try {
            logger.eventStorage.saveEvent(event);
            ListenerRegistry registry = logger.sender;
            Iterator<Listener> iterator = registry.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEvent(event);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void send(Function0<Unit> successListener, Function1<? super Throwable, Unit> failureListener) {
        RemoteLogger logger = remoteLogger;
        // Without a network nothing happens: no request is made and neither listener is called.
        if (logger.networkChecker.isAvailable()) {
            EventSendCallback callback = new EventSendCallback(logger, new CallbackAdapter(successListener, failureListener));
            Lock lock = logger.lock;
            lock.lock();
            try {
                Log.i("RemoteLogger", "Building analytics data");
                // This takes logger.lock a second time while the outer acquisition is still held,
                // so the payload is built inside a nested lock on the same object.
                Lock innerLock = logger.lock;
                innerLock.lock();
                AnalyticsData payload;
                try {
                    Map<String, Object> properties = logger.environment.getAdditionalInfo();
                    DeviceInfo deviceInfo = logger.environment.getDeviceInfo();
                    List<JsonElement> events = logger.eventStorage.getEvents();
                    payload = new AnalyticsData(properties, deviceInfo, events);
                } finally {
                    innerLock.unlock();
                }
                // An empty event list goes to the callback's onFailure with the message No events
                // to send, instead of being posted.
                if (!payload.events.isEmpty()) {
                    String message = "Sending " + payload.events.size() + " analytic events";
                    Log.i("RemoteLogger", message);
                    Log.i("RemoteLogger", "Sending analytics data");
                    // The callback, which wraps both listeners, receives the outcome of this
                    // enqueued request.
                    logger.analyticsServer.postSmartSdk(payload).enqueue(callback);
                } else {
                    callback.onFailure(null, new Throwable("No events to send"));
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
