/*
 * Builds a remote analytics logger from the bundled feature-configuration assets and installs it
 * into the shared AnalyticsHelper state. The constructor only stores the context, enabled flag,
 * network and server config, and all work happens in initialize(). initialize() lists the asset
 * names under feature_configuration and passes them, with the network and config, to
 * AnalyticsHelper.buildAnalyticsInfo. It wraps the resulting RemoteLogger in an AnalyticsSender
 * and installs that only if AnalyticsHelper is not yet enabled, then flushes. Any exception,
 * checked or not, leaves initialize() unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.jalravik.mph_bio_sdk.android.sdk.Network;

import java.util.List;

import k2.d.logger.RemoteLogger;
import sdk.liveness.config.ServerConfig;

public final class AnalyticsInitializer {

   public final ServerConfig analyticsConfig;
   public final Context context;
   public final boolean enabled;
   public final Network network;


   public AnalyticsInitializer(Context ctx, boolean enabled, Network network, ServerConfig analyticsConfigurationData) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsConfigurationData, "analyticsConfigurationData");
      this.context = ctx;
      this.enabled = enabled;
      this.network = network;
      this.analyticsConfig = analyticsConfigurationData;
   }

   public final void initialize() {
      try {
         // When enabled is false nothing is built and AnalyticsHelper is left untouched.
         if(this.enabled) {
            Context context = this.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            String path = "feature_configuration";
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
            Resources resources = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // AssetManager.list returns only the names directly under the folder, so an empty
            // folder gives an empty feature list rather than a failure.
            String[] assetList = resources.getAssets().list(path);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(assetList, "context.resources.assets.list(path)");
            List features = kotlin.collections.ArraysKt.asList(assetList);
            // The logger and sender are built before the enabled check, so a second initialize()
            // still creates a RemoteLogger and then discards it.
            RemoteLogger remoteLogger = RemoteLogger.Factory.create(this.context, AnalyticsHelper.buildAnalyticsInfo(this.network, this.analyticsConfig, features), new AppIdProvider(this.context));
            AnalyticsSender sender = new AnalyticsSender(remoteLogger);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sender, "logger");
            // The logger is installed only once
            if(!AnalyticsHelper.enabled) {
               AnalyticsHelper.logger = sender;
               AnalyticsHelper.enabled = true;
               AnalyticsHelper.flush();
            }
         }
      } catch (Throwable throwable) {
         // A checked exception, such as an IOException from the asset listing, escapes without
         // being declared or wrapped.
         throw sneakyThrow(throwable);
      }

   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
