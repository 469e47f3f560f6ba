/*
 * Names the steps and events of a verification transaction as fixed strings used to tag log
 * entries. Examples include the start and end of a BLE scan, the data transfer connection, sending
 * a request, parsing a response, NFC handover and security checks. The same keys are held twice:
 * as interface fields and as constants of the nested Companion class, which is reachable through
 * the companion field. Both copies hold identical strings, so a key added or renamed in one place
 * needs the same change in the other. Otherwise one step would be logged under two spellings.
 */
package dramevik.verify.sdk.common.logger;

/**
 * Collection of keys for building up the logs
 * to identify steps and events across the SDK
 *
 * */
public interface LogsKeyConstant {

    /**
     * Like every interface field, this is implicitly public, static and final. The logged string
     * is "DeviceEngagementStart", not the field's name, so anything that searches the logs must
     * look for that value.
     */
    String InitDeviceEngagement = "DeviceEngagementStart";
    /**
     * Start and End keys come in pairs around one step, so a new step needs both keys, in both
     * copies.
     */
    String BLEScanStart = "BLEScanStart";
    String BLEScanEnd = "BLEScanEnd";
    String BLEAdvertiseStart = "BLEAdvertiseStart";
    String BLEAdvertiseEnd = "BLEAdvertiseEnd";
    String DTConnectionStart = "DTConnectionStart";
    String DTConnectionEnd = "DTConnectionEnd";
    String SendRequestStart = "SendRequestStart";
    String SendRequestEnd = "SendRequestEnd";
    String ReceiveResponseStart = "ReceiveResponseStart";
    String ReceiveResponseEnd = "ReceiveResponseEnd";
    String ParseResponseStart = "ParseResponseStart";
    /**
     * Logs as "ParseResponseComplete", and the Companion copy holds the same value.
     */
    String ParseResponseEnd = "ParseResponseComplete";
    String DeviceEngagementEnd = "DeviceEngagementEnd";
    String PrepareRequestData = "PrepareRequestData";
    String RequestDataLength = "RequestDataLength";
    String NFCNegotiatedHandoverStart = "NFCNegotiatedHandoverStart";
    String NFCStaticHandoverStart = "NFCStaticHandoverStart";
    String NFCStaticHandoverEnd = "NFCStaticHandoverEnd";
    String NFCNegotiatedHandoverEnd = "NFCNegotiatedHandoverEnd";

    String SecurityChecksStart = "SecurityChecksStart";
    String SecurityChecksEnd = "SecurityChecksEnd";

    String NFCHandoverStart = "NFCHandoverStart";
    String NFCHandoverEnd = "NFCHandoverEnd";

    String ParsePDF417Start = "ParsePDF417Start";
    String ParsePDF417End = "ParsePDF417End";

    String ParseCompactCodeStart = "ParseCompactCodeStart";
    String ParseCompactCodeEnd = "ParseCompactCodeEnd";

    String ParseISOQRCodeStart = "ParseISOQRCodeStart";
    String ParseISOQRCodeEnd = "ParseISOQRCodeEnd";

    String DecodeResponse = "DecodeResponse";

    String TransactionInfo = "TransactionInfo";
    String DeviceEngagementInfo = "DeviceEngagementInfo";
    String BLEConnectionInfo = "BLEConnectionInfo";
    String ResponseDataHex = "ResponseDataHex";
    String ResponseDataLength = "ResponseDataLength";

    /**
     * This pair closes with a Complete key rather than an End key, so a search for "End" alone
     * will not find the close of a multi-request.
     */
    String MultiRequestStart = "MultiRequestStart";
    String MultiRequestComplete = "MultiRequestComplete";
    String RequestDataHex = "RequestDataHex";
    String SecurityChecksInfo = "SecurityChecksInfo";
    String NFCHandoverInfo = "NFCHandoverInfo";

    // Error
    String ResponseError = "ResponseError";

    String DeviceEngagementError = "DeviceEngagementError";
    String TransactionError = "TransactionError";
    String TransactionComplete = "TransactionComplete";
    String TransactionStart = "TransactionStart";

    /**
     * Holds a second copy of all 46 interface keys under the same names and values. The copies are
     * listed alphabetically rather than grouped by step.
     */
    final class Companion {
        public static final String BLEAdvertiseEnd = "BLEAdvertiseEnd";

        public static final String BLEAdvertiseStart = "BLEAdvertiseStart";

        public static final String BLEConnectionInfo = "BLEConnectionInfo";

        public static final String BLEScanEnd = "BLEScanEnd";

        public static final String BLEScanStart = "BLEScanStart";

        public static final String DTConnectionEnd = "DTConnectionEnd";

        public static final String DTConnectionStart = "DTConnectionStart";

        public static final String DecodeResponse = "DecodeResponse";

        public static final String DeviceEngagementEnd = "DeviceEngagementEnd";

        public static final String DeviceEngagementError = "DeviceEngagementError";

        public static final String DeviceEngagementInfo = "DeviceEngagementInfo";

        /**
         * Holds the same "DeviceEngagementStart" value as the interface field of the same name.
         */
        public static final String InitDeviceEngagement = "DeviceEngagementStart";

        public static final String MultiRequestComplete = "MultiRequestComplete";

        public static final String MultiRequestStart = "MultiRequestStart";

        public static final String NFCHandoverEnd = "NFCHandoverEnd";

        public static final String NFCHandoverInfo = "NFCHandoverInfo";

        public static final String NFCHandoverStart = "NFCHandoverStart";

        public static final String NFCNegotiatedHandoverEnd = "NFCNegotiatedHandoverEnd";

        public static final String NFCNegotiatedHandoverStart = "NFCNegotiatedHandoverStart";

        public static final String NFCStaticHandoverEnd = "NFCStaticHandoverEnd";

        public static final String NFCStaticHandoverStart = "NFCStaticHandoverStart";

        public static final String ParseCompactCodeEnd = "ParseCompactCodeEnd";

        public static final String ParseCompactCodeStart = "ParseCompactCodeStart";

        public static final String ParseISOQRCodeEnd = "ParseISOQRCodeEnd";

        public static final String ParseISOQRCodeStart = "ParseISOQRCodeStart";

        public static final String ParsePDF417End = "ParsePDF417End";

        public static final String ParsePDF417Start = "ParsePDF417Start";

        public static final String ParseResponseEnd = "ParseResponseComplete";

        public static final String ParseResponseStart = "ParseResponseStart";

        public static final String PrepareRequestData = "PrepareRequestData";

        public static final String ReceiveResponseEnd = "ReceiveResponseEnd";

        public static final String ReceiveResponseStart = "ReceiveResponseStart";

        public static final String RequestDataHex = "RequestDataHex";

        public static final String RequestDataLength = "RequestDataLength";

        public static final String ResponseDataHex = "ResponseDataHex";

        public static final String ResponseDataLength = "ResponseDataLength";

        public static final String ResponseError = "ResponseError";

        public static final String SecurityChecksEnd = "SecurityChecksEnd";

        public static final String SecurityChecksInfo = "SecurityChecksInfo";

        public static final String SecurityChecksStart = "SecurityChecksStart";

        public static final String SendRequestEnd = "SendRequestEnd";

        public static final String SendRequestStart = "SendRequestStart";

        public static final String TransactionComplete = "TransactionComplete";

        public static final String TransactionError = "TransactionError";

        public static final String TransactionInfo = "TransactionInfo";

        public static final String TransactionStart = "TransactionStart";

        /**
         * The single shared instance; the private constructor below prevents any other instance
         * from being created.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Implicitly public, static and final, so the Companion copy can be reached through the
     * LogsKeyConstant type or any reference to it.
     */
    Companion companion = Companion.$$INSTANCE;
}
