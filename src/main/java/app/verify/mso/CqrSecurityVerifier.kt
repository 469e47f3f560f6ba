/*
 * Checks a credential model read from a QR code and records each outcome on one
 * OpticalInspectionAuth. verify() first compares SHA-256 digests of the portrait and the
 * issuer-signed items with the issuer's digest map, then rebuilds the DS certificate through
 * X509CertReader. That certificate drives both the IACA chain check and the issuer signature
 * check, so neither runs when it fails to load. The device signature is then checked with the key
 * carried in issuerSigned, and last the QR timestamp, TTL and issuer expiry are compared with the
 * current clock.
 */
package app.verify.mso

import android.content.Context

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.DeserializedCertificate
import dramevik.verify.sdk.compact.model.OIDLDataModel
import dramevik.verify.sdk.compact.model.OpticalInspectionAuth
import dramevik.verify.sdk.datatransfer.response.model.IACAAuth
import dramevik.verify.sdk.repository.IACARepository
import dramevik.verify.sdk.security.verification.VerifyIACA
import dramevik.verify.sdk.terminal.CertificateLoader
import dramevik.verify.sdk.versionmodel.base.IVerifiable
import dramevik.verify.sdk.versionmodel.base.Taggable
import app.security.SecurityUtils
import verify.device.model.IacaVerifier

import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Queue

class CqrSecurityVerifier(
    private val model: OIDLDataModel?,
    private val context: Context?
) : IVerifiable<OpticalInspectionAuth>,Taggable {


    /**
     * A failed check does not stop the later ones, so the result can mix passing and failing
     * fields and callers must read each one.
     */
    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun verify(): OpticalInspectionAuth {
        val isoAuth = OpticalInspectionAuth()
        val issuerSigned = model?.issuerSigned
        val issuerSignedItems = model?.payload?.issuerSignedItems
        val digestMap = issuerSigned?.dataDigestMap
        val portraitDesc = model?.payload?.portraitDescriptor
        val portraitDigestId = portraitDesc?.digestId
        val portraitDigest = digestMap?.get(portraitDigestId) as ByteArray?
        var isAttributeHashVerified = true

        // A portrait without a digest, or with a mismatch, fails at once and skips the item loop.
        // With no portrait, or a matching one, the items are checked, and with neither portrait
        // nor items the status stays true.
        if (portraitDesc != null && (portraitDigest == null ||
            !SecurityUtils.verifyHash("SHA-256", portraitDesc.itemBytes, portraitDigest))
        ) {
            isAttributeHashVerified = false
        } else if (issuerSignedItems != null) {
            for (itemEntry in issuerSignedItems) {
                val key = itemEntry.key
                // Items are matched to digests by key, and one missing digest, missing item bytes
                // or mismatch fails the whole status.
                val digest = digestMap?.get(key) as ByteArray?
                val issuerSignedItemBytes = itemEntry.value.dataElementBytes
                // the stored digest is compared with the SHA-256 hash of the item bytes
                if (issuerSignedItemBytes == null || digest == null ||
                    !SecurityUtils.verifyHash("SHA-256", issuerSignedItemBytes, digest)
                ) {
                    isAttributeHashVerified = false
                    break
                }
            }
        }
        isoAuth.attributesHashStatus = isAttributeHashVerified

        val x509Cert: DeserializedCertificate?

        val dsCertBytes = issuerSigned?.certificateMap?.values?.first()

        // Failures in read() and a CertificateException from buildX509Cert arrive here as
        // VerifyException and become null, while buildX509Cert itself returns null on its other
        // errors.
        val dsCertificate = try {
            if (dsCertBytes != null) {
                val dsCertReader = X509CertReader(dsCertBytes)
                dsCertReader.read()
                x509Cert = dsCertReader.deserializedCertificate
                    ?: throw VerifyException("deserializedCert is null,  must call read() before calling buildX509Cert()")
                dsCertReader.buildX509Cert(x509Cert)
            } else {
                null
            }
        } catch (ed: VerifyException) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "exception in loading dsCertificate=${ed.localizedMessage}\n dsCertBytes${dsCertBytes.encodeToHex()}",
                ed
            )
            null
        }

        var cqrCertificateInfo: IACAAuth? = null
        // With no context, certificateStatus is a failed IACAAuth carrying the doc type or an
        // empty string, and with a context but no DS certificate it stays null.
        if (context == null) {
            VSDKLogger.dTroubleshoot(tagName(), "Context is null, can't proceed further")
            cqrCertificateInfo =
                IACAAuth(null, issuerSigned?.docType.orEmpty(), false)
        } else if (dsCertificate != null) {
            val iacaRepo = IACARepository(
                context,
                CertificateLoader.iacaRepositoryCache?.search(dsCertificate) as Queue<Pair<String, ByteArray?>>?
            )
            val iacaVerifier: VerifyIACA =
                IacaVerifier(ByteArray(0), iacaRepo, issuerSigned?.docType.orEmpty(), 0)
            iacaVerifier.dsCertificate = dsCertificate
            cqrCertificateInfo = iacaVerifier.verify()
        }

        isoAuth.certificateStatus = cqrCertificateInfo

        if (dsCertificate != null) {

            // Uses the rebuilt DS certificate's public key, and without a certificate
            // issuerSignedSignatureStatus is not assigned here.
            var vm = CborSign1VerifyMso(
                dsCertificate.publicKey,
                issuerSigned?.payloadBytes,
                issuerSigned?.signature,
                issuerSigned?.protectedHeader
            )
            val certIssuerSignedVerified = vm.verify()

            isoAuth.issuerSignedSignatureStatus = certIssuerSignedVerified
        }

        val deviceCOSEKey = issuerSigned?.deviceCOSEKey
        var deviceAuthenticationSignature = false

        // The device key comes from issuerSigned, but the signed bytes and the signature are the
        // model's own, and without issuerSigned or the key the status is false.
        if (issuerSigned != null && deviceCOSEKey != null) {
            deviceAuthenticationSignature = RawSign1VerifyMso(
                model?.payloadAsBytes,
                model?.deviceSignedSignature,
                deviceCOSEKey.asPubKey(),
                issuerSigned.protectedHeader
            ).verify()
        }
        isoAuth.deviceSignedSignatureStatus = deviceAuthenticationSignature

        //check timestamp and TTL of QR and expiryTimestamp of IssuerSigned to validate constraints

        val qrTimestamp = model?.payload?.timestamp
        val qrTimeToLive = model?.payload?.timeToLive
        val issuerSignedExpiryTimestamp = model?.issuerSigned?.expirationTimestamp

        //QR timestamp validation
        //1. QR Timestamp should not be greater than current timestamp
        //2. Current timestamp - QR Timestamp should be less than QRTTL

        val currentDate = Calendar.getInstance().time
        // The timestamp is read as epoch milliseconds, and a missing one falls back to now, which
        // gives isValidTimestamp false and a zero difference that passes any positive TTL.
        val qrTimestampDate = if (qrTimestamp != null) {
            Date(qrTimestamp.toLong())
        } else {
            currentDate
        }

        // True only when the QR time is strictly before now, so a QR time in the future fails.
        val expiryStatus = qrTimestampDate.before(currentDate)

        // Truncated toward zero, so 90 500 ms gives 90 s and a future QR time gives a negative
        // value.
        val differenceInSeconds = (currentDate.time - qrTimestampDate.time) / 1000

        // The test is strict, so with a TTL of 120 an elapsed 90 s passes and 120 s fails. A
        // missing TTL counts as 0, so only a QR time at least one second in the future passes.
        val ttlStatus = differenceInSeconds < (qrTimeToLive ?: 0L)


        //Check expired ISSUERSIGNED
        val issuerSignedExpiryDate = if (issuerSignedExpiryTimestamp != null) {
            Date(issuerSignedExpiryTimestamp.toLong())
        } else {
            currentDate
        }

        // Here true means expired, the expiry being strictly before now, and a missing expiry
        // falls back to now and counts as not expired.
        val issuerSignedExpiryStatus = issuerSignedExpiryDate.before(currentDate)

        VSDKLogger.dLog(tagName(),"QR timestampDate=${qrTimestampDate}")
        VSDKLogger.dLog(tagName(),"issuerSigned expiry timestamp=${issuerSignedExpiryDate}")

        isoAuth.isValidTimestamp = expiryStatus
        isoAuth.isValidTtl = ttlStatus
        isoAuth.isExpiredIssuerSigned = issuerSignedExpiryStatus


        return isoAuth
    }

    override fun tagName() = "CQRSecurityVerifier"
}
