/*
 * Holds Wi-Fi Aware settings: a service name, a subscribe type and a time-to-live value. Instances
 * are normally made through the nested Builder, whose build copies its three values into a new
 * object through the setters. A directly constructed instance keeps an empty name and zero for
 * both numbers until those setters are called.
 */
package dramevik.verify.sdk.common.model.conf;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.util.TextHelper;

/**
 * Configuration class for Wifi Aware
 * transport configuration.
 */
public final class NANConfigs {

    public String serviceName;
    public int subscribeType;
    public int ttlSec;

    /**
     * Constructor.
     */
    public NANConfigs() {
        this.serviceName = "";
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final int getSubscribeType() {
        return this.subscribeType;
    }

    public final int getTtlSec() {
        return this.ttlSec;
    }

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public final void setSubscribeType$verify_sdk_release(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public final void setTtlSec$verify_sdk_release(int ttlSec) {
        this.ttlSec = ttlSec;
    }

    /**
     * Log configuration
     */
    @Override
    public String toString() {
        // Only serviceName and subscribeType reach the log text, and ttlSec is left out.
        return TextHelper.appendIntChar(TextHelper.newBuilderWithString("serviceName=")
                .append(this.serviceName).append(",subscribeType="), this.subscribeType, ' ');
    }

    public static class Builder implements IBuilder<NANConfigs> {

        public String serviceName = "vsdk-nan-service";
        /**
         * Defaults to 1 on API level 26 or higher and to 0 below it. This matches
         * setSubscribeType, which may only be called from API 26 (Android O).
         */
        public int subscribeType = Build.VERSION.SDK_INT >= 26 ? 1 : 0;
        public int ttlSec = 5;

        /**
         * Each call builds a separate NANConfigs, so later Builder changes do not affect objects
         * already built.
         */
        @Override
        public NANConfigs build() {
            NANConfigs configs = new NANConfigs();
            configs.setServiceName(this.serviceName);
            configs.setSubscribeType$verify_sdk_release(this.subscribeType);
            configs.setTtlSec$verify_sdk_release(this.ttlSec);
            return configs;
        }

        /**
         * Service name for WiFi Aware transport
         *
         * @param serviceName
         * @return Builder
         */
        public final Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        @RequiresApi(Build.VERSION_CODES.O)
        public final Builder setSubscribeType(int subscribeType) {
            this.subscribeType = subscribeType;
            return this;
        }

        /**
         * Stored as given with no range check, so zero or negative values pass straight into the
         * built configuration.
         */
        public final Builder setTtlSec(int ttlSec) {
            this.ttlSec = ttlSec;
            return this;
        }
    }
}
