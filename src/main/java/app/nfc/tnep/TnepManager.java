/*
 * Drives a TNEP exchange over a Tt4Manager transport. selectService writes a service select record
 * carrying the service name and accepts the reply only if its status record reports success, which
 * sets the service-selected state. doHandover requires that state, writes the handover request,
 * and returns the reply unless it holds a status record, moving to data exchange. Both read
 * through readNdefMessage, which times its polling from the stored serviceInfo, so selectService
 * must run first. nfcTransport must be assigned before any call, and state starts at 0, which
 * matches neither state constant.
 */
package app.nfc.tnep;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import androidx.annotation.Nullable;

import d0.a.a.e.apdu.HandoverConstants;
import d0.a.a.e.apdu.Tt4Manager;

import dramevik.verify.sdk.common.cbor.NFCHandoverException;
import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.utils.HexUtils;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.util.Arrays;

/**
 * This class handle the TNEP protocol
 */
public class TnepManager implements Taggable {
    /**
     * Set only by a successful selectService; doHandover refuses to run in any other state.
     */
    private static final int TNEP_STATE_SERVICE_SELECTED = 1;
    private static final int TNEP_STATE_DATA_EXCHANGE = 3;
    /**
     * Status 0 is the only value selectService accepts; 1 is what getTnepStatus returns when the
     * reply has no usable status record.
     */
    private static final byte TNEP_STATUS_SUCCESS = 0;
    private static final byte TNEP_STATUS_GENERIC_ERROR = 1;

    /**
     * TNEP manager state
     */
    public int state;

    /**
     * Assigned from outside; every read and write here goes through it, so it must be set before
     * selectService or doHandover.
     */
    public Tt4Manager nfcTransport;
    /**
     * Stored by selectService before its exchange, even when selection then fails; readNdefMessage
     * takes its timing from here.
     */
    public TnepServiceInfo serviceInfo;

    @Override
    public String tagName() {
        return "TNEPManager";
    }

    public NdefMessage doHandover(NdefMessage hr) throws NFCHandoverException {
        if (state != TNEP_STATE_SERVICE_SELECTED) {
            String errorMsg = "Calling doHandover while the service is not selected";
            VSDKLogger.INSTANCE.dTroubleshoot(tagName(), errorMsg, null);
            throw new NFCHandoverException(errorMsg);
        }

        try {
            VSDKLogger.INSTANCE.dTroubleshoot(tagName(), "Sending Hr message", null);
            nfcTransport.writeNdefMessage(hr);

            NdefMessage responseRecord = readNdefMessage();

            // A handover reply is valid only without a status record; the first well-known
            // carrierCodeTe record counts as failure whatever its payload.
            NdefRecord te = null;
            for (NdefRecord r : responseRecord.getRecords()) {
                if (r.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(r.getType(), HandoverConstants.carrierCodeTe)) {
                    te = r;
                    break;
                }
            }

            if (te != null) {
                byte[] payload = te.getPayload();
                String fail = "Found a TNEP status record, something went wrong, status is 0x" + HexUtils.encodeHexString(payload);
                VSDKLogger.INSTANCE.dLog(tagName(), fail, LogType.DEBUG);
                throw new NFCHandoverException(fail);
            } else {
                state = TNEP_STATE_DATA_EXCHANGE;
                return responseRecord;
            }
        } catch (Exception e) {
            VSDKLogger.w(tagName(), e);
            throw new NFCHandoverException("Exception with tag type4 operation - aborting TNEP");
        }

    }

    /**
     * Selects a TNEP service: writes a service select record carrying the service name URI,
     * then reads the answer and checks its TNEP status record.
     * A status other than success aborts the selection with an exception.
     *
     * @param serviceInfo the service to select
     * @throws NFCHandoverException if the selection fails
     */
    public void selectService(@Nullable TnepServiceInfo serviceInfo) throws NFCHandoverException {
        if (serviceInfo == null) {
            VSDKLogger.INSTANCE.dTroubleshoot(tagName(), "serviceInfo is null", null);
            throw new NFCHandoverException("No service info - aborting TNEP");
        }
        // Stored before the exchange because readNdefMessage, called below, needs its wait time
        // and extension count.
        this.serviceInfo = serviceInfo;
        try {

            // The stored bytes begin with the name's length byte, so the record payload is the
            // length-prefixed name; a null name becomes a single zero byte.
            byte[] serviceNameUri = serviceInfo.serviceNameBytes;

            if (serviceNameUri == null) {
                VSDKLogger.INSTANCE.dTroubleshoot("TNEPService", "serviceNameURI is null", null);
                serviceNameUri = new byte[]{(byte) 0x00};
            } else {
                serviceNameUri = serviceNameUri.clone();
            }

            NdefRecord ndefRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, HandoverConstants.carrierCodeTs, null, serviceNameUri);
            NdefMessage messageSent = new NdefMessage(ndefRecord);

            VSDKLogger.INSTANCE.dLog(tagName(), "NDEF message to be sent: " + HexUtils.byteArrayToHexString(messageSent.toByteArray(), 0, messageSent.getByteArrayLength()), LogType.DEBUG);

            nfcTransport.writeNdefMessage(messageSent);

            NdefMessage messageRecd = readNdefMessage();
            // A reply without a status record yields the generic error 1 and fails selection.
            // Integer.toHexString sign-extends negative bytes, so a status of 0xFF is reported as
            // ffffffff.
            byte status = getTnepStatus(messageRecd);
            if (status != TNEP_STATUS_SUCCESS) {
                String statusMessage = "Service selection failed with reason: 0x " + Integer.toHexString(status);
                throw new NFCHandoverException(statusMessage);
            } else {
                // Service selected successfully
                state = TNEP_STATE_SERVICE_SELECTED;
            }

        } catch (NFCHandoverException e) {
            // Only NFCHandoverException is caught, so runtime exceptions, such as those from an
            // unassigned nfcTransport, propagate unchanged, while handover failures are rethrown
            // with a generic message.
            VSDKLogger.INSTANCE.dTroubleshoot(tagName(), e.getMessage(), e);
            throw new NFCHandoverException("Exception with tag type4 - aborting TNEP");
        }
    }

    /**
     * Scans every record, and each well-known carrierCodeTe record with a non-empty payload
     * overwrites the result with its first byte, so the last one wins. For payloads [] then [0x00]
     * the result is 0; with no such record it stays 1.
     */
    public final byte getTnepStatus(NdefMessage message) {
        VSDKLogger.INSTANCE.dLog(tagName(), new StringBuilder().append("Processing message:\n").append(HexUtils.byteArrayToHexString(message.toByteArray(), 0, message.getByteArrayLength())).toString(), LogType.DEBUG);
        byte status = TNEP_STATUS_GENERIC_ERROR;
        for (NdefRecord record : message.getRecords()) {
            if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), HandoverConstants.carrierCodeTe)) {
                VSDKLogger.INSTANCE.dLog(tagName(), new StringBuilder().append("TNEP status record content:\n").append(HexUtils.byteArrayToHexString(record.getPayload(), 0, record.getPayload().length)).toString(), LogType.DEBUG);
                byte[] statusPayload = record.getPayload();
                if (statusPayload.length == 0) {
                    continue;
                }
                status = statusPayload[0];
                VSDKLogger.INSTANCE.dLog(tagName(), new StringBuilder().append("TNEP status is 0x").append(Integer.toHexString(status)).toString(), LogType.DEBUG);
            }
        }
        return status;
    }

    /**
     * Polls the Tt4manager until a message is available. <br>
     * The wait time and the maximum number of retries are computed from the infos received in the service selection step.
     *
     * @return the message read
     * @throws NFCHandoverException if reading fails or no message is available after the maximum retries
     */
    public final NdefMessage readNdefMessage() throws NFCHandoverException {
        NdefMessage result = null;

        // The wait in nanoseconds is 1e6 times 2 raised to the low six bits of minWaitTime
        // integer-divided by 4, minus 1. For 0x08 that is 2^1, so 2 ms; for 0 it is 2^-1, so 0.5
        // ms; for 0x3f it is 2^14, about 16.4 s.
        long waitTime = (long) (1e6 * (Math.pow(2, ((serviceInfo.minWaitTime & 0x3f) / 4) - 1)));
        // With N extensions, up to N+1 reads happen: each empty read decrements the counter and
        // the loop continues while it is not negative, so N of 0 allows one read.
        int remainingTries = serviceInfo.maxWaitExtensions;

        do {
            long startTime = System.nanoTime();
            // Busy-waits on the calling thread, logging on every spin, before each read.
            while (System.nanoTime() - startTime < waitTime) {
                VSDKLogger.INSTANCE.dTroubleshoot(tagName(), "readNDEFMessage->waiting...", null);
            }

            try {
                result = nfcTransport.readNdefMessage();
            } catch (Exception ex) {
                VSDKLogger.wdLog(tagName(), "NDEF tag is still in INITIALIZED state after retries", ex);
                throw new NFCHandoverException("NDEF tag is still in INITIALIZED state after retries, no message available");
            }

            if (result == null) {
                remainingTries--;
                VSDKLogger.INSTANCE.dTroubleshoot(tagName(), "Tag is still in INITIALIZED state, " + (remainingTries + 1) + " tries remaining)", null);
            } else {
                VSDKLogger.INSTANCE.dTroubleshoot(tagName(), "New NDEF message is available (" + System.currentTimeMillis() + ")", null);
                break;
            }

        } while (remainingTries >= 0);

        if (result == null) {
            throw new NFCHandoverException("NDEF tag is still in INITIALIZED state after retries, no message available");
        }

        return result;
    }

    /**
     * Writes a service select record with a single zero-byte payload, the same record
     * selectService sends for a null name; write errors are logged and not rethrown.
     */
    public void sendEmptyRecord() {
        NdefRecord emptyRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, HandoverConstants.carrierCodeTs, null, new byte[]{(byte) 0x00});
        NdefMessage emptyMessage = new NdefMessage(new NdefRecord[]{emptyRecord});

        try {
            nfcTransport.writeNdefMessage(emptyMessage);
        } catch (Exception ex) {
            VSDKLogger.INSTANCE.dTroubleshoot(tagName(), ex.getMessage(), ex);
        }
    }
}
