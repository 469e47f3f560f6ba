package sdk.liveness.config;

import org.jetbrains.annotations.NotNull;

public abstract class ServerConfig {

    /**
     * Each instance gets the same fixed endpoint and key; nothing here reads them from elsewhere.
     */
    public static final class DefaultServerConfig extends ServerConfig {

        @NotNull public final String serverUrl;

        @NotNull public final String serverApiKey;

        public DefaultServerConfig() {
            serverUrl = "https://api.biometrics-cloud.example/sdk/";
            serverApiKey = "YOUR_SERVER_API_KEY";
        }

        /** The analytics server at the given base URL (ending in /), with its API key. */
        public DefaultServerConfig(@NotNull String serverUrl, @NotNull String serverApiKey) {
            this.serverUrl = serverUrl;
            this.serverApiKey = serverApiKey;
        }

    }

}
