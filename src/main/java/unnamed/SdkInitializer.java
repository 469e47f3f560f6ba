/*
 * Sets up SDK analytics from a context. It lists the asset names under feature_configuration,
 * builds analytics info from the static network and server configuration, wraps a remote logger in
 * a sender and installs that sender in the shared analytics helper. If enabled is false,
 * initialize does nothing; all the static fields are read at call time.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.jalravik.mph_bio_sdk.android.sdk.Network;

import java.util.List;

import sdk.liveness.config.ServerConfig;
import k2.d.logger.RemoteLogger;
import kotlin.jvm.internal.Intrinsics;

public final class SdkInitializer {
    public static Network network = Network.DEFAULT;
    public static boolean enabled = true;
    public static ServerConfig loggerFactory = new ServerConfig.DefaultServerConfig();

    public static void initialize(Context context) {
        try {
            if (enabled) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("feature_configuration", "path");
                Resources resources = context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                // Only the names of the asset entries are passed on; an IOException from listing
                // them propagates unchecked through sneakyThrow.
                String[] assetNames = resources.getAssets().list("feature_configuration");
                Intrinsics.checkNotNullExpressionValue(assetNames, "context.resources.assets.list(path)");
                List list = kotlin.collections.ArraysKt.asList(assetNames);
                RemoteLogger.Factory factory = null;
                RemoteLogger remoteLogger = factory.create(context, AnalyticsHelper.buildAnalyticsInfo(network, loggerFactory, list), new AppIdProvider(context));
                AnalyticsSender analyticsSender = new AnalyticsSender(remoteLogger);
                Intrinsics.checkNotNullParameter(analyticsSender, "logger");
                // The sender is installed only while the helper is not yet enabled, so a later
                // call keeps the first logger; flush runs after the logger and the flag are set.
                if (!AnalyticsHelper.enabled) {
                    AnalyticsHelper.logger = analyticsSender;
                    AnalyticsHelper.enabled = true;
                    AnalyticsHelper.flush();
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown as it is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as the IOException of AssetManager.list) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable object is thrown and the
        // return type is never produced.
        throw (T) thrown;
    }
}
