/*
 * Bundles what the logger needs to record and upload events: a storage of events, an environment
 * supplying device and additional info, a Retrofit service for the server and a connectivity
 * check. Factory.create builds each piece from a Context and a Configuration: an EventStore
 * wrapped in GsonEventStorage, a DeviceInfoProvider, a service proxy from ApiClient's Retrofit,
 * and a ConnectionChecker. The public lock is shared with EventSendCallback, which takes it while
 * clearing eventStorage after a successful upload.
 */
package k2.d.logger;

import android.content.Context;

import retrofit2.Retrofit;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

import app.event.identity.Identifiable;
import device.DeviceInfoProvider;
import sdk.support.logger.environment.Environment;
import app.event.listener.ListenerRegistry;
import app.network.SmartSdkService;
import app.network.ApiClient;
import app.network.ConnectionChecker;
import app.network.ConnectivityCheck;
import k2.d.logger.storage.EventStorage;
import k2.d.logger.storage.EventStore;
import k2.d.logger.storage.GsonEventStorage;

public final class RemoteLogger {

        public RemoteLogger(EventStorage eventStorage, Environment environment, SmartSdkService analyticsServer, ConnectivityCheck networkChecker) {
                this.eventStorage = eventStorage;
                this.environment = environment;
                this.analyticsServer = analyticsServer;
                this.networkChecker = networkChecker;
                this.sender = new ListenerRegistry();
                // Reentrant: a thread that already holds it can take it again without blocking.
                this.lock = new ReentrantLock();
        }

        public final EventStorage eventStorage;

        public final Environment environment;

        public final SmartSdkService analyticsServer;

        public final ConnectivityCheck networkChecker;

        public final ListenerRegistry sender;

        public final ReentrantLock lock;

        public static final class Factory {

                public static RemoteLogger create(Context context, Configuration config, final Identifiable identifier) {
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(config, "config");
                        Intrinsics.checkNotNullParameter(identifier, "identifier");
                        // The identifier and context go to the on-device store along with a fixed
                        // long argument; GsonEventStorage then converts events to and from the
                        // JSON strings that store keeps.
                        EventStore eventStore = new EventStore(identifier, context, 0x100000L);
                        GsonEventStorage eventStorage = new GsonEventStorage(eventStore);
                        // Receives config.additionalReportInfo, the map passed to Configuration
                        // unless bit 8 was set in its mask.
                        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(config.additionalReportInfo, context);
                        // ApiClient is given the whole configuration, and its retrofit field
                        // supplies the service proxy below.
                        ApiClient client = new ApiClient(config);
                        Retrofit retrofit = client.retrofit;
                        // Retrofit.create, which the original inlined: a proxy of the service interface.
                        Object obj = retrofit.create(SmartSdkService.class);
                        // If create yields null, this throws a null-check exception instead of
                        // passing null on.
                        Intrinsics.checkNotNullExpressionValue(obj, "retrofit.create(AnalyticsServer::class.java)");
                        SmartSdkService analyticsServer = (SmartSdkService)obj;
                        ConnectionChecker checker = new ConnectionChecker(context, config.sendingNetwork);
                        return new RemoteLogger(eventStorage, deviceInfoProvider, analyticsServer, checker);
                }
        }
}
