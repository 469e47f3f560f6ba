/*
 * Holds the remote logger's settings in final fields: a host, HTTP headers, the network to send
 * over and extra report info. RemoteLogger.Factory reads additionalReportInfo for the device info
 * provider and sendingNetwork for the connection checker, and hands the whole object to ApiClient.
 * equals, hashCode and toString cover all four fields in the same order, so configurations built
 * from equal parts compare and hash alike.
 */
package k2.d.logger;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.network.NetworkType;

/**
 * A configuration of the remote logger
 */
public final class Configuration {

        /**
         * Bit 2 gives new empty headers and bit 8 new empty additional report info; otherwise
         * the passed map is used.
         */
        public Configuration(String host, Map headers, NetworkType sendingNetwork, Map additionalReportInfo, int mask) {
                this.host = host;
                // Only these two maps depend on the mask, and the passed map is ignored when its
                // bit is set; for example, mask 10 sets bits 2 and 8, so both maps start empty.
                this.headers = (mask & 2) != 0 ? new LinkedHashMap<>() : headers;
                this.sendingNetwork = sendingNetwork;
                this.additionalReportInfo = (mask & 8) != 0 ? new LinkedHashMap<>() : additionalReportInfo;
        }

        @Override
        public boolean equals(Object obj) {
                // The same instance returns true at once, and a non-Configuration or null returns
                // false; otherwise fields are compared null-aware with Intrinsics.areEqual, so two
                // null hosts count as equal.
                if (this != obj) {
                        if (obj instanceof Configuration) {
                                Configuration other = (Configuration)obj;
                                if (!Intrinsics.areEqual(this.host, other.host) || !Intrinsics.areEqual(this.headers, other.headers) || !Intrinsics.areEqual(this.sendingNetwork, other.sendingNetwork) || !Intrinsics.areEqual(this.additionalReportInfo, other.additionalReportInfo)) {
                                        return false;
                                }
                        } else {
                                return false;
                        }
                }

                return true;
        }

        @Override
        public int hashCode() {
                String hostValue = this.host;
                int lastHash = 0;
                int hostHash;
                if (hostValue != null) {
                        hostHash = hostValue.hashCode();
                } else {
                        hostHash = 0;
                }

                // Each field's hash, 0 for null, is added to the running total, which is then
                // multiplied by 31; with host "a" (hash 97) and all else null, the result is
                // 97*31^3 = 2889727.
                hostHash *= 31;
                Map mapValue = this.headers;
                int headersHash;
                if (mapValue != null) {
                        headersHash = mapValue.hashCode();
                } else {
                        headersHash = 0;
                }

                headersHash = (hostHash + headersHash) * 31;
                NetworkType networkValue = this.sendingNetwork;
                int networkHash;
                if (networkValue != null) {
                        networkHash = networkValue.hashCode();
                } else {
                        networkHash = 0;
                }

                networkHash = (headersHash + networkHash) * 31;
                mapValue = this.additionalReportInfo;
                if (mapValue != null) {
                        lastHash = mapValue.hashCode();
                }

                return networkHash + lastHash;
        }

        /**
         * Map fields that are null print as "null".
         */
        @Override
        public String toString() {
                StringBuilder builder = new StringBuilder("Configuration(host=");
                builder.append(this.host);
                builder.append(", headers=");
                builder.append(this.headers);
                builder.append(", sendingNetwork=");
                builder.append(this.sendingNetwork);
                builder.append(", additionalReportInfo=");
                builder.append(this.additionalReportInfo);
                builder.append(")");
                return builder.toString();
        }

        /**
         * The passed map unless bit 8 was set in the constructor's mask. Otherwise it is a new, empty map.
         */
        public final Map<String, Object> additionalReportInfo;

        public final String host;

        public final Map<String, String> headers;

        /**
         * Passed unchanged to ConnectionChecker by RemoteLogger.Factory.
         */
        public final NetworkType sendingNetwork;
}
