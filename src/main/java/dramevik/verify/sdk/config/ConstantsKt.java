/*
 * Gathers the SDK's shared static constants. These are the string keys under which BLE, NFC,
 * connection, engagement and timeout options are looked up in configuration maps, plus log tags,
 * QR code prefixes and the certificate folder name. It also holds a regex for PEM-armored
 * certificates and the digest algorithms accepted. connectionMapKey builds per-type connection
 * keys.
 */
package dramevik.verify.sdk.config;

import java.util.ArrayList;
import java.util.Arrays;

public final class ConstantsKt {
    public static final String BLE_ALLOW_MACADDRESS_CONNECT_MAPKEY = "ble_allow_mac_address_connect_key";
    public static final String BLE_AUTO_CONNECT_MAPKEY = "le_auto_connect_key";
    public static final String BLE_CLEAR_CACHE_MAPKEY = "ble_clear_cache_flag_key";
    public static final String BLE_L2CAP_KEY = "ble_l2cap_key";
    public static final String BLE_MAC_ADDRESS_MAPKEY = "ble_mac_address_key";
    public static final String BLE_MAXMTU_MAPKEY = "ble_maxmtu_key";
    public static final String BLE_SERVICEUUID_MAPKEY = "ble_servieuuid_key";
    public static final String BLE_TRANSPORT_MODE_MAPKEY = "le_transport_mode_key";
    public static final String CA_FOLDER_NAME = "iacacerts";
    /**
     * Matches a BEGIN…CERTIFICATE line, whitespace, and then an END…CERTIFICATE line. Group 1
     * captures the body, which may contain lowercase letters, digits, +, /, = and line breaks.
     */
    public static final String CERT_BASE64_REGEX = "-+BEGIN\\s+.*CERTIFICATE[^-]*-+(?:\\s|\\r|\\n)+([a-z0-9+/=\\r\\n]+)-+END\\s+.*CERTIFICATE[^-]*-+";
    public static final String CONNECTION_TIMEOUT_MAPKEY = "connect_timeout_mapkey";
    /**
     * Being a double, dividing a whole day count by it yields fractional years, for example 400 /
     * 365.0 ≈ 1.096.
     */
    public static final double DAYS_IN_YEAR = 365.0;
    /**
     * This default is also the first entry of SUPPORTED_DIGEST_ALGORITHMS.
     */
    public static final String DEFAULT_DIGEST_ALGO = "SHA-256";
    public static final String DISCONNECT_BLE_TIMEOUT_MAPKEY = "disconnect_ble_timeout_mapkey";
    public static final String ENGAGEMEENT_METHOD_MAPKEY = "engagement_method_key";
    public static final String IS_L2CAP_SECURE_KEY = "is_l2cap_secure_key";
    public static final String NFC_CONFIGS_MAPKEY = "nfc_configs_key";
    public static final String PROPRIETARY_KEY_DRAMEVIK = "dramevik";
    public static final String QRCODE_DATA_PREFIX = "mDL";
    public static final String QRCODE_PREFIX_N19xx = "mdoc";
    public static final String RESPONSE_TIMEOUT_MAPKEY = "response_timeout_key";
    public static final String TIMESTAMP_LOG_TAG = "Timing Log";
    public static final String TIMESTAMP_TAG = "TTM";
    public static final String TROUBLESHOOTING_LOG_TAG = "TroubleShooting Log";
    public static final String TROUBLESHOOTING_TAG = "TBS";
    public static final ArrayList<String> SUPPORTED_DIGEST_ALGORITHMS;

    static {
        // The list holds SHA-256, SHA-384 and SHA-512 in that order. It is copied into a resizable
        // ArrayList, so entries can be added or removed at runtime.
        String[] elements = {"SHA-256", "SHA-384", "SHA-512"};
        SUPPORTED_DIGEST_ALGORITHMS = new ArrayList<>(Arrays.asList(elements));
    }

    public static final String connectionMapKey(String type) {
        // The braces are literal text, so "ble" gives "connection_{ble}_mapkey". A null type gives
        // "connection_{null}_mapkey" through string concatenation.
        return "connection_{" + type + "}_mapkey";
    }

    public static final ArrayList<String> getSUPPORTED_DIGEST_ALGORITHMS() {
        // Returns the shared list itself, so any change made through it is seen by every other
        // user.
        return SUPPORTED_DIGEST_ALGORITHMS;
    }
}
