/*
 * Checks issuer-signed items against the digests recorded for them, keyed by digest ID. verify
 * guards against a null or empty list or map and then hands both to doVerify. doVerify computes
 * each item's hash with the configured algorithm and requires every item to match its recorded
 * digest.
 */
package dramevik.verify.sdk.security.verification

import app.security.SecurityUtils
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.versionmodel.base.IVerifiable
import dramevik.verify.sdk.versionmodel.base.Taggable

internal abstract class VerifyDigests(
    val issuerSignedItemList: Collection<IssuerSignedItem>?,
    val valueDigestMap: Map<Any, ByteArray>?,
    val digestAlgorithm: String? = "SHA-256"
) : IVerifiable<Boolean>, Taggable {

    override fun tagName(): String = "VerifyDigests"

    /**
     * Public API to verify
     */
    override fun verify(): Boolean {
        // An empty or null list or map counts as failure, not as a vacuous success.
        if (!issuerSignedItemList.isNullOrEmpty() && !valueDigestMap.isNullOrEmpty()) {
            VSDKLogger.dLog(tagName(), "issuerSignedItemList= " + issuerSignedItemList.size)
            return doVerify(issuerSignedItemList, valueDigestMap)
        }
        VSDKLogger.dLogPII(
            tagName(), "issuerSignedItemList= $issuerSignedItemList"
        )
        VSDKLogger.d(tagName(), "Digest Mach = false")
        return false
    }

    /**
     * Verifies the digests
     */
    open fun doVerify(
        dataItems: Collection<IssuerSignedItem>,
        dataItemHashes: Map<Any, ByteArray>
    ): Boolean {
        var verifiedAny = false
        for (item in dataItems) {
            // Null entries are skipped; a list of only nulls ends with verifiedAny false.
            if (item == null) continue
            VSDKLogger.dLogPII(
                tagName(),
                "@@My hash Value =" + encodeToHex(item.dataElementBytes)
            )
            // Lookup uses the digest ID's string form, so digest ID 7 matches only the key "7"; a
            // map with non-string keys never matches.
            if (dataItemHashes.containsKey(item.digestID.toString())) {
                val digestHashValue = dataItemHashes[item.digestID.toString()]
                VSDKLogger.dLogPII(
                    tagName(),
                    "@@Digest hash Value : " + HexUtils.encodeHexString(digestHashValue)
                )
                // Hashes the item's dataElementBytes with digestAlgorithm through
                // SecurityUtils.verifyHash and compares the result with the recorded digest.
                val isMach = SecurityUtils.verifyHash(digestAlgorithm, item.dataElementBytes, digestHashValue)
                if (!isMach) {
                    VSDKLogger.dLogPII(
                        tagName(),
                        "Digest Mach=false, " + item + ", digestHashValue="
                                + HexUtils.encodeHexString(digestHashValue)
                    )
                    // One mismatch fails the whole set at once; later items are not checked.
                    return false
                } else {
                    VSDKLogger.d(tagName(), "Digest Mach=true")
                    verifiedAny = true
                }
            } else {
                VSDKLogger.dLog(
                    message = "******DigestValue of DigestId=" + item.digestID
                            + " is not available in IssuerAuth msoCheck Map " +
                            "\nUnable to compare hash for this "
                )
                // An item with no recorded digest also fails the whole set.
                return false
            }
        }
        // Reached only when every non-null item matched; it is true if at least one was checked.
        return verifiedAny
    }
}
