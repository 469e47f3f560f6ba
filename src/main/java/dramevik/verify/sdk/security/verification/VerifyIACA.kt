/*
 * Checks a document signer (DS) certificate against root certificates read one at a time from an
 * IACARepository and reports the outcome as an IACAAuth. verify() parses the DS bytes, derives
 * dsCertInfo and checks the DS validity period, then walks the repository calling matchCert for
 * each entry until a result reports status. matchCert compares certificate info, checks the root's
 * validity, verifies the DS signature with the root's public key, and compares the document's
 * issuing country and jurisdiction with the DS certificate info. iacaAuthResult is shared state:
 * it holds the latest result and is what verify() returns.
 */
package dramevik.verify.sdk.security.verification

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.CertInfo
import dramevik.verify.sdk.datatransfer.response.model.IACAAuth
import dramevik.verify.sdk.repository.IACARepository
import dramevik.verify.sdk.versionmodel.base.IVerifiable
import dramevik.verify.sdk.versionmodel.base.Taggable
import dramevik.verify.sdk.versionmodel.model.DocResponse
import app.security.crypto.CertUtils
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

abstract class VerifyIACA(private val dsCertBytes: ByteArray?, val iacaRepo: IACARepository, val docType: String, val docResponse: DocResponse? = null) : IVerifiable<IACAAuth>, Taggable
{
    // Default result: empty CertInfo, not matched; verify() returns it unchanged when no
    // repository entry gets tried.
    var iacaAuthResult: IACAAuth = IACAAuth(CertInfo(), docType, false)
    var dsCertInfo: CertInfo? = null
    var dsCertificate: X509Certificate?= null
    var iacaCert: X509Certificate?= null

    override fun tagName(): String {
        return VerifyIACA::class.java.simpleName
    }

    internal fun matchCert(rootCert: Certificate?, fileName: String?): IACAAuth
    {
        // A root that is not an X509Certificate becomes null, so the validity check and key lookup
        // below are skipped for it.
        iacaCert = if (rootCert is X509Certificate){
                        rootCert
                    }else{
                        null
                    }
        try
        {
            val iacaCertInfo: CertInfo? = if (fileName!=null) {
                CertUtils.toCertInfo(iacaCert,fileName)
            }else{
                    null
            }
            // Without a fileName no CertInfo is built, so matching is always false in that case.
            val matching = iacaCertInfo!=null && iacaCertInfo==dsCertInfo
            try {
                iacaCert?.checkValidity()
            }catch (iex:java.security.cert.CertificateExpiredException){
                VSDKLogger.dTroubleshoot(tagName(), "certFile=$fileName, CertificateExpiredException:IACA has expired.:${iex.message}")
                // An expired root returns a fresh result flagged isExpired and skips the signature
                // check entirely.
                return IACAAuth(CertInfo(isExpired = true), docType, false)
            }
            // Throws a CertificateException or other exception when the DS certificate was not
            // signed by this root's key; the catches below then fall through to the shared result.
            dsCertificate?.verify(iacaCert?.publicKey)

            val stateCountry = matchIssuingCountryAndState()
            VSDKLogger.dTroubleshoot(tagName(),"**Matching:$matching** CA CertInfo=$iacaCertInfo, rootCert?.notAfter?=${
                                            iacaCert?.notAfter} , fileName=$fileName")

            return IACAAuth(certInfo = iacaCertInfo,
                            docType = docType,
                            iacaMatched = matching,
                            countryMatched = stateCountry.first,
                            stateMatched = stateCountry.second)
        }catch (cee: CertificateException) {
            VSDKLogger.dTroubleshoot(tagName(),"CertificateException:certFile=$fileName, exception in cert match:${cee.message}, continue next iaca cert\"",cee)
        }catch (e: Exception)
        {
            VSDKLogger.dLog(tagName(),"certFile=$fileName, exception in cert match:${e.message}, continue next iaca cert")
            VSDKLogger.dTroubleshoot(tagName(),"certFile=$fileName, exception in cert match:${e.message}, continue next iaca cert",e)
        }
        // Returning the shared result means a failing entry leaves the previous entry's outcome in
        // place inside verify()'s loop.
        return iacaAuthResult
    }

    /**
     * Method to verify Issuing country and Jurisdiction State should come in NameSpace
     * compare with Issuing cert info
     * **/
    fun matchIssuingCountryAndState(): Pair<Boolean, Boolean> {
        // extract issuing country and state here
        var issuingCountry:String?= null
        var issuingState:String?= null
        // Namespaces are scanned in map order and the first value found for each element wins;
        // once both are found, later namespaces are skipped.
        docResponse?.namespaceMap?.forEach{namespace ->
            if (issuingCountry==null || issuingState==null){
                val items = namespace.value
                issuingCountry = issuingCountry ?: items?.find { de -> de?.dataElementIdentifier == "issuing_country" }?.dataElementValue
                issuingState = issuingState ?: items?.find { de -> de?.dataElementIdentifier == "issuing_jurisdiction" }?.dataElementValue
            }
        }
        // A missing element yields false, e.g. issuing_country "US" matching dsCertInfo.country
        // "US" with no jurisdiction gives Pair(true, false).
        val stateMatched = issuingState?.let { issuingState == dsCertInfo?.issuingState } ?: false
        val countryMatched = issuingCountry?.let{ issuingCountry == dsCertInfo?.country } ?: false
        return Pair(countryMatched,stateMatched)
    }

    @Throws(IOException::class)
    override fun verify(): IACAAuth {
        VSDKLogger.dLogPII(tagName(), "DSCert-bytesHex=${encodeToHex(dsCertBytes)}")
        // An already parsed certificate is reused; bytes that do not parse to an X509Certificate
        // leave it null, which sends control to the null branch below.
        dsCertificate = if (dsCertificate ==null)CertUtils.parseCertificate(dsCertBytes) as? X509Certificate else dsCertificate

        dsCertificate?.let {
            dsCertInfo = CertUtils.toCertInfo(it,null)
            VSDKLogger.dLog(tagName(), "dsCertInfo=$dsCertInfo, dsCert?.notAfter?=${dsCertificate?.notAfter}")

            // The repository is opened before any read and must be closed on every path, which
            // repoClosed and the finally block below ensure.
            iacaRepo.open()
            var repoClosed = false
            dsCertificate?.let {
                try{
                    it.checkValidity()
                    // do-while reads at least one entry even if hasNext() would already be false.
                    do {
                        val nextItem = iacaRepo.readNext()
                        if (nextItem != null) {
                            iacaAuthResult = matchCert(nextItem, iacaRepo.fileName)
                            // Stops at the first entry whose result reports status, closing the
                            // repository right away so the finally block skips a second close.
                            if (iacaAuthResult.status){
                                iacaRepo.close()
                                repoClosed = true
                                break
                            }
                        }
                    } while (iacaRepo.hasNext())
                }catch (ce: java.security.cert.CertificateExpiredException){
                    VSDKLogger.dTroubleshoot(tagName(), "CertificateExpiredException:DS cert received has expired...:${ce.message}",ce)
                    // Marks the DS as expired on the current result's CertInfo; if the DS check
                    // failed before the loop ran, this is the default result.
                    iacaAuthResult.certInfo?.isDSExpired = true
                }catch (cex: CertificateException) {
                    VSDKLogger.dTroubleshoot(tagName(), "CertificateException:DS cert:${cex.message}",cex)
                    iacaAuthResult.certInfo?.isDSExpired = true
                }catch (ike: java.security.InvalidKeyException) {
                    VSDKLogger.dTroubleshoot(tagName(), "InvalidKeyException:${ike.message}",ike)
                }finally {
                    // Closes only when the successful-match path did not already close.
                    if (!repoClosed) iacaRepo.close()
                }
            }
        }?:let{
            // Runs when no DS certificate is available, so the default result is returned.
            VSDKLogger.dTroubleshoot(tagName(), "******dsCertificate=null, return..")
        }
        return iacaAuthResult
    }
}
