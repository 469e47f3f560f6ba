package k2.d.logger;

import android.content.Context;

import d6.a0;
import d6.e0;
import d6.f0;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

import q5.w.c.k;

import app.event.identity.Identifiable;
import device.DeviceInfoProvider;
import sdk.support.logger.environment.Environment;
import app.event.listener.ListenerRegistry;
import sdk.support.logger.network.AnalyticsServer;
import app.network.ApiClient;
import app.network.ConnectionChecker;
import app.network.ConnectivityCheck;
import k2.d.logger.storage.EventStorage;
import k2.d.logger.storage.EventStore;
import k2.d.logger.storage.GsonEventStorage;

/**
 * Bundles storage, environment, server and connectivity for sending analytics. The lock is shared
 * with EventSendCallback, which clears storage only while holding it.
 */
public final class RemoteLogger {

        public RemoteLogger(EventStorage eventStorage, Environment environment, AnalyticsServer analyticsServer, ConnectivityCheck networkChecker) {
                this.eventStorage = eventStorage;
                this.environment = environment;
                this.analyticsServer = analyticsServer;
                this.networkChecker = networkChecker;
                this.sender = new ListenerRegistry();
                this.lock = new ReentrantLock();
        }

        public final EventStorage eventStorage;

        public final Environment environment;

        public final AnalyticsServer analyticsServer;

        public final ConnectivityCheck networkChecker;

        public final ListenerRegistry sender;

        public final ReentrantLock lock;

        public static final class Factory {

                public static RemoteLogger create(Context context, Configuration config, final Identifiable identifier) {
                        k.f(context, "context");
                        k.f(config, "config");
                        k.f(identifier, "identifier");
                        EventStore eventStore = new EventStore(identifier, context, 0x100000L);
                        GsonEventStorage eventStorage = new GsonEventStorage(eventStore);
                        // Receives config.additionalReportInfo, which is null unless bit 8 was set
                        // in the Configuration mask.
                        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(config.additionalReportInfo, context);
                        ApiClient client = new ApiClient(config);
                        f0 retrofit = client.retrofit;
                        // Service creation: check the interface, load its methods eagerly if enabled, then build the proxy
                        if (!AnalyticsServer.class.isInterface()) {
                                // A dynamic proxy can only implement interfaces, so a class is
                                // rejected here before proxy creation.
                                throw new IllegalArgumentException("API declarations must be interfaces.");
                        }
                        // Only methods declared directly on AnalyticsServer are scanned below,
                        // because getDeclaredMethods skips inherited ones.
                        if (AnalyticsServer.class.getInterfaces().length > 0) {
                                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
                        }
                        if (retrofit.f) {
                                a0 platform = a0.a;
                                for (Method method : AnalyticsServer.class.getDeclaredMethods()) {
                                        // Static interface methods are skipped because calls to
                                        // them never go through a proxy.
                                        if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                                                retrofit.b(method);
                                        }
                                }
                        }
                        // Every call on the returned AnalyticsServer is dispatched to this
                        // handler.
                        Object obj = Proxy.newProxyInstance(AnalyticsServer.class.getClassLoader(), new Class[]{AnalyticsServer.class},
                                new e0(retrofit, AnalyticsServer.class));
                        k.b(obj, "retrofit.create(AnalyticsServer::class.java)");
                        AnalyticsServer analyticsServer = (AnalyticsServer)obj;
                        // The connection checker is given the network type chosen in the
                        // configuration.
                        ConnectionChecker checker = new ConnectionChecker(context, config.sendingNetwork);
                        return new RemoteLogger(eventStorage, deviceInfoProvider, analyticsServer, checker);
                }
        }
}
