package unnamed;

import com.dramevik.plugin.core.features.Assets;
import com.dramevik.smartsdk.analytics.Info;
import com.dramevik.smartsdk.analytics.SmartSdkInfo;
import com.jalravik.mph_bio_sdk.android.sdk.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import sdk.liveness.config.ServerConfig;
import k2.d.logger.Configuration;
import app.network.NetworkType;

/**
 * Holds static state. logger must be assigned before enabled is set true, or flush and logEvent
 * throw NullPointerException.
 */
public final class AnalyticsHelper {

    public static AnalyticsSink logger;
    public static boolean enabled;

    /**
     * Builds the analytics library configuration data.
     *
     * @param sendingNetwork Network to use to send the analytics data
     * @param analyticsConfigurationData Credentials to send the analytics to the server
     * @param datFiles Plugin data files whose plugins are reported to the server
     * @return Analytics library configuration information
     */
    public static Configuration buildAnalyticsInfo(Network sendingNetwork, ServerConfig analyticsConfigurationData, List<String> datFiles) {
        // Only DefaultServerConfig is accepted. Any other ServerConfig throws ClassCastException.
        ServerConfig.DefaultServerConfig serverConfig = (ServerConfig.DefaultServerConfig) analyticsConfigurationData;
        String host = serverConfig.serverUrl;
        NetworkType networkType;
        // Network is mapped through an ordinal table: WIFI goes to WIFI and DEFAULT goes to
        // DEFAULT. A Network constant missing from the table hits default and throws.
        switch (NetworkSwitchMap.$SwitchMap$com$morpho$mph_bio_sdk$android$sdk$Network[sendingNetwork.ordinal()]) {
            case 1:
                networkType = NetworkType.WIFI;
                break;
            case 2:
                networkType = NetworkType.DEFAULT;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Configuration configuration = new Configuration(host, null, networkType, null, 10);
        // The server API key travels as the "apikey" request header.
        configuration.headers.put("apikey", serverConfig.serverApiKey);
        Map<String, Object> additionalReportInfo = configuration.additionalReportInfo;
        // datFiles must be non-null. Each file name is reported as its plugin name.
        List<String> pluginNames = new ArrayList<>(p.a.a.b.g.j.T(datFiles, 10));
        for (String datFile : datFiles) {
            pluginNames.add(Assets.INSTANCE.datFileNameToPluginName(datFile));
        }
        List<Pair<String, Info>> pluginEntries = new ArrayList<>(p.a.a.b.g.j.T(pluginNames, 10));
        for (String pluginName : pluginNames) {
            // Each plugin is reported with an Info built from an empty string.
            Info info = new Info("");
            pluginEntries.add(new Pair<>(pluginName, info));
        }
        Map pluginInfos = kotlin.collections.MapsKt.toMap(pluginEntries);
        additionalReportInfo.put("smartSdk", new SmartSdkInfo("", pluginInfos));
        configuration.additionalReportInfo.put("loggerLib", new Info("1.0.5"));
        return configuration;
    }

    /**
     * Asks the analytics logger to send its data; the outcome is ignored.
     */
    public static void flush() {
        // Does nothing while disabled. Success and failure callbacks both discard the result.
        if (enabled) {
            logger.send(NoOpCallback.INSTANCE, ErrorIgnoringCallback.INSTANCE);
        }
    }

    /**
     * Logs provided event to the external logging lib
     *
     * @param event Event to log
     */
    public static void logEvent(Event event) {
        // Does nothing while disabled. The event is stored under its type's eventName.
        if (enabled) {
            new StringBuilder("Saving event: ").append(event.eventType);
            new StringBuilder("Data: ").append(event.data);
            logger.logEvent(event.eventType.eventName, event.data);
        }
    }
}
