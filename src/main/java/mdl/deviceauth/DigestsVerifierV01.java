/*
 * Checks that each issuer-signed item's element bytes hash to the digest stored under its digest
 * ID, using the algorithm given to the constructor. The map passed to doVerify is the one that is
 * read; the constructor arguments are stored by the VerifyDigests base. A failure is logged
 * through the PII logger with the item and the expected digest in hex.
 */
package mdl.deviceauth;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;
import dramevik.verify.sdk.security.verification.VerifyDigests;

import app.security.SecurityUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class DigestsVerifierV01 extends VerifyDigests {

    public DigestsVerifierV01(
            Collection<IssuerSignedItem> issuerSignedItems,
            Map<Object, byte[]> issuerSignedItemBytesBytes,
            String digestAlgorithm) {
        super(issuerSignedItems, issuerSignedItemBytesBytes, digestAlgorithm);
    }

    // Fails on the first item whose element bytes are missing or don't match the stored digest;
    // null items are skipped.
    @Override
    public boolean doVerify(Collection<IssuerSignedItem> dataItems, Map<Object, byte[]> dataItemHashes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataItems, "dataItems");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataItemHashes, "dataItemHashes");

        // An empty collection never enters the loop, so the method returns true.
        boolean result = true;
        Iterator<IssuerSignedItem> iterator = dataItems.iterator();

        while(iterator.hasNext()) {
            IssuerSignedItem item = iterator.next();
            if (item != null) {
                // The digest ID is converted to its String form before the lookup, so the hash map
                // must be keyed by strings. For example, ID 3 looks up "3", and an Integer key 3
                // would not match.
                Object key = String.valueOf(item.getDigestID$verify_sdk_release());
                byte[] digestHashValue = (byte[])dataItemHashes.get(key);
                byte[] dataElementBytes = item.getDataElementBytes$verify_sdk_release();
                if (dataElementBytes == null || !SecurityUtils.verifyHash(getDigestAlgorithm(), dataElementBytes, digestHashValue)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Digest Mach=false, ");
                    builder.append(item);
                    builder.append(", digestHashValue=");
                    builder.append(CBORExtentionsKt.encodeToHex(digestHashValue));
                    // Only the first mismatch is logged, because the loop breaks right after it.
                    VSDKLogger.dLogPII("V01VerifyDigests", builder.toString());
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public String tagName() {
            return "V01VerifyDigests";
    }

}
