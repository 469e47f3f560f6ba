/*
 * Parses a TNEP service parameter into immutable fields. Byte 0 must be version 0x10, followed by
 * a length-prefixed service name, one byte each for communication mode, minimum wait time and
 * maximum wait extensions, and a two-byte maximum NDEF size. Input that is null, too short or of
 * another version raises FormatException.
 */
package app.nfc.tnep;

import android.nfc.FormatException;

import java.util.Arrays;

import app.util.UiUtils;

/**
 * This class store the infos of the TNEP service selection procedure.
 */
public class TnepServiceInfo {
    public final int communicationMode;
    public final int minWaitTime;
    public final int maxWaitExtensions;
    public final int maxNdefSize;
    public final byte[] serviceNameBytes;

    public String getServiceName() {
        // serviceNameBytes keeps the length byte at index 0, so the name is decoded from index 1
        // with that length; bytes {3,'a','b','c'} give abc.
        return new String(serviceNameBytes, 1, serviceNameBytes[0] & 0x00ff);
    }

    public TnepServiceInfo(byte[] serviceData) throws FormatException {
        if (serviceData == null || serviceData.length < 2) {
            throw new FormatException("Truncated TNEP service parameter");
        }
        byte version = serviceData[0];
        if (version != 0x10) {
            throw new FormatException("Unsupported TNEP version");
        }

        int index = 1;

        int nameLength = ((int) serviceData[index++]) & 0x00ff;
        // name, then communication mode, min wait time, max wait extensions (1 byte each) and max NDEF size (2 bytes)
        if (serviceData.length < index + nameLength + 5) {
            throw new FormatException("Truncated TNEP service parameter");
        }
        // Copying from index - 1 keeps the length byte in front of the name, and selectService
        // sends it in that form.
        serviceNameBytes = Arrays.copyOfRange(serviceData, index - 1, index + nameLength);
        index += nameLength;

        communicationMode = ((int) serviceData[index++]) & 0x00ff;
        minWaitTime = ((int) serviceData[index++]) & 0x00ff;
        maxWaitExtensions = ((int) serviceData[index++]) & 0x00ff;

        // Masking keeps the result between 0 and 65535.
        maxNdefSize = UiUtils.readShort(serviceData, index) & 0x0000ffff;

    }

    @Override
    public String toString() {
        return "Service name: " + getServiceName() + "\n" +
                "Communication mode: " + (communicationMode == 0 ? "Single response" : "Other") + "\n" +
                "Min waiting time: 0x" + Integer.toHexString(minWaitTime) + "\n" +
                "Max waiting time extensions: 0x" + Integer.toHexString(maxWaitExtensions) + "\n" +
                "Max NDEF message size: 0x" + Integer.toHexString(maxNdefSize) + "\n";
    }

}
