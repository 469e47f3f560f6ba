/*
 * Runs four security checks on each document of an ISO response: value digests of issuer-signed
 * items, the MSO signature with its validity dates, the document signer certificate against an
 * IACA repository, and device authentication. Each stage loops over the same document list and
 * collects one result per document or per namespace. selectStatus then reduces each stage's list
 * to one representative entry, and a default entry is used when the list is empty. The digest and
 * device-auth verifier classes are picked by isoVersion(). The response and its documents are
 * stored in fields before any stage runs, and the combined DLAuthStatus is written to resultModel
 * and returned.
 */
package app.verification

import app.security.crypto.CertUtils
import app.util.support.IsoDateUtils
import verify.device.model.DeviceNamespaceVerifier
import verify.device.model.DigestsVerifierV0
import verify.device.model.IacaVerifier
import verify.device.model.MsoVerifier
import verify.session.DeviceEmacSessionVerifier
import mdl.deviceauth.BackportDeviceVerifier
import mdl.deviceauth.DigestsVerifierV01
import dramevik.verify.sdk.common.cbor.CBORUtility
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.datatransfer.response.model.AuthStatus
import dramevik.verify.sdk.datatransfer.response.model.CertInfo
import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus
import dramevik.verify.sdk.datatransfer.response.model.DigestAuth
import dramevik.verify.sdk.datatransfer.response.model.IACAAuth
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel
import dramevik.verify.sdk.datatransfer.response.model.MDLDeviceAuth
import dramevik.verify.sdk.datatransfer.response.model.MSOAuth
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.repository.IACARepository
import dramevik.verify.sdk.security.verification.VerifyDevice
import dramevik.verify.sdk.terminal.CertificateLoader
import dramevik.verify.sdk.versionmodel.base.AbstractExecutor
import dramevik.verify.sdk.versionmodel.model.DocResponse
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * engagementModel supplies the ephemeral key pair and encoded engagement bytes to the device-auth
 * verifiers; when it is null, those verifier arguments are passed as null.
 */
internal open class VerificationExecutor(val engagementModel: DeviceEngagementModel?) : AbstractExecutor<Any?, DLAuthStatus>() {

    /**
     * Set at the start of every doExecute call and read by every stage after that; it keeps the
     * last response after the call returns.
     */
    private var isoResponse: ISOResponseModel? = null
    /**
     * Replaced on each call; every loop uses orEmpty(), so a null list is treated as having no
     * documents.
     */
    private var docResponses: List<DocResponse>? = emptyList()

    override fun doExecute(obj: Any?): DLAuthStatus {
        // The unchecked cast requires obj to be an ISOResponseModel; a null or any other type
        // throws here before any check runs.
        val response = obj as ISOResponseModel
        VSDKLogger.dTiming("SecurityChecksStart", "Security Verification Start......")
        isoResponse = response

        docResponses = response.getDocResponse(false)

        //Digests check
        val valueDigestAuthList = HashMap<String, ArrayList<DigestAuth>>()
        // Digest stage: for each document, each namespace's received items are compared against
        // the value-digest list the response holds for the same docType and namespace, using the
        // issuer auth's digest algorithm.
        for (docResponse in docResponses.orEmpty()) {
            val listResult = ArrayList<DigestAuth>()
            val issuerAuth = isoResponse?.getIssuerAuth(docResponse.docType)
            val digestAlgo = issuerAuth?.digestAlgo

            for ((namespace, items) in docResponse.namespaceMap) {
                VSDKLogger.dLogPII(tagName(), "validateIssuerItems: namespace=$namespace,itemsList:$items}")

                val digestList = isoResponse?.getValueDigestList(
                    docResponse.docType,
                    namespace
                )
                // A namespace where either side is null or empty is skipped and yields no
                // DigestAuth, so it counts neither as a pass nor as a fail.
                if (!items.isNullOrEmpty() && !digestList.isNullOrEmpty()) {
                    // N1818 and N1938 use DigestsVerifierV01; every other version falls back to
                    // DigestsVerifierV0.
                    val verifier = when (isoVersion()) {
                        ISOVersion.N1818, ISOVersion.N1938 -> DigestsVerifierV01(
                            items,
                            digestList,
                            digestAlgo
                        )
                        else -> DigestsVerifierV0(items, digestList, digestAlgo)
                    }
                    val isStatus = verifier.verify()
                    listResult.add(DigestAuth(isStatus, docResponse.docType, namespace))
                }
            }
            // A docType with no verified namespaces is left out of the map entirely, not stored
            // with an empty list.
            if (listResult.isNotEmpty()) {
                valueDigestAuthList[docResponse.docType] = listResult
            }
        }

        // False when nothing was verified; otherwise true only if no DigestAuth failed. Example:
        // doc A [true, true] and doc B [true, false] gives a non-null digestAuth from B, the loop
        // breaks and the result is false.
        val isSuccess: Boolean = if (valueDigestAuthList.isEmpty()) {
            false
        } else {
            var digestAuth: DigestAuth? = null
            for (digestAuths in valueDigestAuthList.values) {
                digestAuth = digestAuths.firstOrNull { it.status == false }
                if (digestAuth != null) {
                    break
                }
            }
            digestAuth == null
        }

        VSDKLogger.dLog(tagName(), "validateIssuerItems:$isSuccess}")

        VSDKLogger.dTiming("SecurityChecksInfo", "MSO check start")
        val msoList = ArrayList<MSOAuth>()

        //MSO signed check
        for (docResponse in docResponses.orEmpty()) {
            val mso = isoResponse?.getMobileSecurityObject(docResponse.docType)
            val issuerAuth = isoResponse?.getIssuerAuth(docResponse.docType)

            val dataElements = isoResponse?.findAttributes(
                docResponse.docType,
                "expiry_date",
                "issue_date"
            )
            // expiry_date and issue_date are matched by identifier among the attributes found for
            // this docType; each stays null when absent, and the date checks below treat an absent
            // value as not restricting.
            val expiryDate = dataElements?.find { it?.dataElementIdentifier.equals("expiry_date") }?.dataElementValue
            var issueDate = dataElements?.find { it?.dataElementIdentifier.equals("issue_date") }?.dataElementValue

            // A document lacking either the MSO or the issuer auth adds no MSOAuth, so it cannot
            // make the MSO check fail.
            if (mso != null && issuerAuth != null) {

                //Check  msoSignatureCheck
                val objProtected = CBORUtility.getProtectedHeader(issuerAuth)
                val msoBytes = mso.msoBytes
                val signatureReceived = issuerAuth.msoSignReceived
                val publicKey = issuerAuth.pubKeyFromDsCert
                VSDKLogger.dLogPII(
                    tagName(),
                    "msoBytes => ${encodeToHex(msoBytes)} \n signatureReceived => ${encodeToHex(
                        signatureReceived
                    )} \n publicKey => ${encodeToHex(publicKey?.encoded)} \n objProtected => ${encodeToHex(
                        objProtected
                    )}"
                )
                val msoSignatureCheck: Boolean =
                    MsoVerifier(msoBytes, signatureReceived, publicKey, objProtected).let {
                        it.verify()
                    }

                //check valid from and valid till
                val msoValidityInfo = mso.validityInfo
                // The date checks run only when validityInfo exists; their outcome is stored on
                // that object as isValidTimestamp and read back when the MSOAuth is built.
                if (msoValidityInfo != null) {
                    // Current time truncated to seconds through the zulu pattern
                    val currentTime = Calendar.getInstance().time
                    val zuluFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    // Formatting and re-parsing drops the milliseconds, so equality tests against
                    // dates parsed at second precision can match; a time of 10:15:30.742 becomes
                    // 10:15:30.000.
                    val currentDate = zuluFormat.parse(zuluFormat.format(currentTime))?.clone() as Date
                    val checkedInfo = mso.validityInfo
                    val isTimestampValid = if (checkedInfo == null) {
                        false
                    } else {
                        VSDKLogger.dTroubleshoot("ValidityInfoUtils", checkedInfo.toString())
                        val validFromDate = IsoDateUtils.parseDate(checkedInfo.validFrom)
                        val signedDate = IsoDateUtils.parseDate(checkedInfo.singedDate)
                        val validTillDate = IsoDateUtils.parseDate(checkedInfo.validTill)
                        val issueDateValue = IsoDateUtils.parseDate(issueDate)
                        val expiryDateValue = IsoDateUtils.parseDate(expiryDate)
                        VSDKLogger.dTroubleshoot(
                            "ValidityInfoUtils",
                            "currentDate=${currentDate}validFromDate=$validFromDate,signedDate=$signedDate" +
                                ",validTillDate=$validTillDate,issueDate=$issueDateValue,expiryDate=$expiryDateValue"
                        )

                        // Every comparison is written as after-or-equal or before-or-equal, so
                        // boundary instants count as valid, and any null date makes its term
                        // false. This group requires validFrom <= now <= validTill and validFrom
                        // <= validTill; for example, validFrom an hour ago and validTill tomorrow
                        // passes all three terms.
                        val isValidTillCurrent = (validTillDate?.after(currentDate) ?: false) or
                            (validTillDate?.equals(currentDate) ?: false)
                        val isValidFromCurrent = (validFromDate?.before(currentDate) ?: false) or
                            (validFromDate?.equals(currentDate) ?: false)
                        val checkValidTillFrom = (validTillDate?.after(validFromDate) ?: false) or
                            (validTillDate?.equals(validFromDate) ?: false)
                        VSDKLogger.dTroubleshoot(
                            "ValidityInfoHelper",
                            "checkValidFromAndTill()=>isValidTillCurrent=$isValidTillCurrent" +
                                ",isValidFromCurrent=$isValidFromCurrent, checkValidTillFrom=$checkValidTillFrom"
                        )
                        val checkValidFromAndTill = isValidTillCurrent and isValidFromCurrent and checkValidTillFrom

                        // This group requires validFrom <= now, signed <= now and signed <=
                        // validFrom; a missing signed date fails it.
                        val isFromDateValidFromCurrent = (validFromDate?.before(currentDate) ?: false) or
                            (validFromDate?.equals(currentDate) ?: false)
                        val isSignedValidFromCurrent = (signedDate?.before(currentDate) ?: false) or (signedDate?.equals(currentDate) ?: false)
                        val checkValidFromSigned = (validFromDate?.equals(signedDate) ?: false) ||
                            (validFromDate?.after(signedDate) ?: false)
                        VSDKLogger.dTroubleshoot(
                            "ValidityInfoHelper",
                            "checkValidFromAndSigned()=>isFromDateValidFromCurrent=$isFromDateValidFromCurrent" +
                                ",isSignedValidFromCurrent=$isSignedValidFromCurrent, checkValidFromSigned=$checkValidFromSigned"
                        )
                        val checkValidFromAndSigned =
                            isFromDateValidFromCurrent and isSignedValidFromCurrent and checkValidFromSigned

                        // Starts as validFrom <= now. Only when issue_date is present does it also
                        // require issue <= now and issue <= validFrom, so an absent issue_date
                        // never fails this group.
                        var checkValidFromAndIssued = (validFromDate?.before(currentDate) ?: false) or
                            (validFromDate?.equals(currentDate) ?: false)
                        if (issueDateValue != null) {
                            val isValidIssueDateFromCurrent =
                                issueDateValue.before(currentDate) or issueDateValue.equals(currentDate)
                            val checkValidFromIssued = (validFromDate?.equals(issueDateValue) ?: false) ||
                                (validFromDate?.after(issueDateValue) ?: false)
                            VSDKLogger.dTroubleshoot(
                                "ValidityInfoHelper",
                                "checkValidIssueAndVurrent()=>isFromDateValidFromCurrent=$checkValidFromAndIssued" +
                                    ",isValidIssueDateFromCurrent=$isValidIssueDateFromCurrent" +
                                    ", checkValidFromIssued=$checkValidFromIssued"
                            )
                            checkValidFromAndIssued =
                                checkValidFromAndIssued and isValidIssueDateFromCurrent and checkValidFromIssued
                        }

                        // Requires validTill >= now, and expiry_date either absent or >= now; an
                        // expiry one second in the past fails.
                        val tillDateValidFromCurrent = (validTillDate?.equals(currentDate) ?: false) ||
                            (validTillDate?.after(currentDate) ?: false)
                        val isExpiryValidFrom = expiryDateValue == null || expiryDateValue.equals(currentDate) ||
                            expiryDateValue.after(currentDate)
                        VSDKLogger.dTroubleshoot(
                            "ValidityInfoHelper",
                            "isExpiryValidFrom Current date: $isExpiryValidFrom" +
                                ", tillDateValidFromCurrent valid from current=$tillDateValidFromCurrent"
                        )
                        val checkValidTillAndExpiry = tillDateValidFromCurrent && isExpiryValidFrom
                        VSDKLogger.dTroubleshoot(
                            "ValidityInfoHelper",
                            "checkValidFromAndTill: $checkValidFromAndTill,checkValidFromAndSigned: $checkValidFromAndSigned" +
                                ", checkValidFromAndIssued:$checkValidFromAndIssued, checkValidTillAndExpiry=$checkValidTillAndExpiry"
                        )
                        // All four groups must hold; if any single term is false, the MSO
                        // timestamp is marked invalid.
                        checkValidTillAndExpiry and (checkValidFromAndTill and checkValidFromAndSigned and checkValidFromAndIssued)
                    }
                    msoValidityInfo.isValidTimestamp = isTimestampValid
                }

                val validityInfo = mso.validityInfo
                val isoVersions = isoVersion()
                when (isoVersions) {
                    // For N1677 the timestamp flag is reported as true and the overall result
                    // depends only on the signature, so the date checks stored above do not affect
                    // this version.
                    ISOVersion.N1677 -> {
                        VSDKLogger.dLogPII(tagName(), "validityInfo=$validityInfo, msoSignature=$msoSignatureCheck, isoVersion=$isoVersions")
                        msoList.add(
                            MSOAuth(
                                docResponse.docType,
                                true,
                                msoSignatureCheck,
                                msoSignatureCheck
                            )
                        )
                    }
                    else -> {
                        // A missing validityInfo reads as false, so for non-N1677 versions the MSO
                        // result fails even with a valid signature.
                        val isValidTimestamp = validityInfo?.isValidTimestamp ?: false
                        VSDKLogger.dLogPII(tagName(), "result (msoSignature + isValidTimestamp) = ${msoSignatureCheck && isValidTimestamp}" +
                                " validityInfo=$validityInfo msoSignature=$msoSignatureCheck isoVersion=$isoVersions")
                        msoList.add(
                            MSOAuth(
                                docResponse.docType,
                                isValidTimestamp,
                                msoSignatureCheck,
                                isValidTimestamp && msoSignatureCheck
                            )
                        )
                    }
                }
            }
        }

        // When no document produced an MSOAuth, a placeholder with an empty docType and false
        // signature and combined flags is used, following the argument order used above.
        val msoAuthStatus: AuthStatus = selectStatus(msoList) ?: MSOAuth("", true, false, false)

        VSDKLogger.dLog("SecurityChecksInfo", "MSO check end,checkMSO:${msoAuthStatus}")
        val msoCheck = msoAuthStatus.status

        //Certificate chain check
        VSDKLogger.dTiming("SecurityChecksInfo", "IACA check start")
        val iacaList = ArrayList<IACAAuth>()
        for (docResponse in docResponses.orEmpty()) {

            // Without a context, every document gets a failing IACAAuth with no certificate info,
            // and the chain is not checked.
            if (context == null) {
                iacaList.add(
                    IACAAuth(
                        null,
                        docResponse.docType,
                        false
                    )
                )
                continue
            }

            val dsCertificate = isoResponse?.getIssuerAuth(docResponse.docType)?.getDSCertificate()

            val executorContext = context
                ?: throw VSDKException("VerificationExecutor verifyIACACert: Context must not be null")
            // The DS certificate is parsed and, if it is an X509Certificate, used to look up
            // candidate IACA entries in the loader's cache; a non-X509 certificate or a missing
            // cache leaves the queue null.
            val certificate: Certificate? = CertUtils.parseCertificate(dsCertificate)
            val x509Certificate = certificate as? X509Certificate
            val queue = CertificateLoader.iacaRepositoryCache?.search(x509Certificate)
            val repository = IACARepository(executorContext, queue)

            // The verifier gets the raw DS certificate, the repository built from the context and
            // queue, and the document; it returns the IACAAuth for this document.
            val verifier = IacaVerifier(
                dsCertificate,
                repository, docResponse.docType,
                docResponse
            )
            iacaList.add(verifier.verify())
        }

        // The fallback IACAAuth with an empty CertInfo and a false flag covers the case where no
        // documents were present.
        val iacaAuth: IACAAuth =
            selectStatus(iacaList) as IACAAuth? ?: IACAAuth(
                CertInfo(),
                "",
                false
            )
        VSDKLogger.dTiming("SecurityChecksInfo", "mDL Auth check end,verifyIACACert:${iacaAuth}")

        //MDL device authentication check
        VSDKLogger.dTiming("SecurityChecksInfo", "mDL Auth check start")

        val mdlDeviceList = ArrayList<MDLDeviceAuth>()

        // Device-auth stage: a document without a device-signed part is skipped and adds no
        // MDLDeviceAuth.
        for (docResponse in docResponses.orEmpty()) {
            val mso = isoResponse?.getMobileSecurityObject(docResponse.docType)
            val deviceSigned = isoResponse?.getDeviceSigned(docResponse.docType)

            VSDKLogger.dLogPII(tagName(), "MSOBytes= ${encodeToHex(mso?.msoBytes)}")

            if (deviceSigned == null) continue
            val isoVersions: ISOVersion = isoVersion()

            VSDKLogger.dLog(
                tagName(),
                "isoVersion => $isoVersions \n deviceKey => " +
                    "${encodeToHex(mso?.deviceKey?.toEngagmentCbor()?.getCborEncoded())}" +
                    " \n deviceAuth => ${deviceSigned.deviceAuth} \ndocType=> ${docResponse.docType}" +
                    " \n deSignedNameSpace=>${encodeToHex(deviceSigned.deSignedNameSpace?.getCborEncoded())}"
            )

            // N1818 uses BackportDeviceVerifier, N1938 uses DeviceEmacSessionVerifier, which also
            // receives the whole engagement model, and every other version uses
            // DeviceNamespaceVerifier. All three get the MSO device key, the ephemeral private
            // key, deviceAuth, docType, the device-signed namespaces, the ephemeral COSE key and
            // the engagement bytes.
            val verifier: VerifyDevice = when (isoVersions) {
                ISOVersion.N1818 -> BackportDeviceVerifier(
                    mso?.deviceKey?.bsi,
                    engagementModel?.ephKeyPair?.privateKey,
                    deviceSigned.deviceAuth,
                    docResponse.docType,
                    deviceSigned.deSignedNameSpace,
                    engagementModel?.ephKeyPair?.toCOSEKeyCbor,
                    engagementModel?.deEncodedBytes,
                    null
                )

                ISOVersion.N1938 -> DeviceEmacSessionVerifier(
                    mso?.deviceKey?.bsi,
                    engagementModel?.ephKeyPair?.privateKey,
                    deviceSigned.deviceAuth,
                    docResponse.docType,
                    deviceSigned.deSignedNameSpace,
                    engagementModel?.ephKeyPair?.toCOSEKeyCbor,
                    engagementModel?.deEncodedBytes,
                    null,
                    engagementModel
                )
                else -> DeviceNamespaceVerifier(
                    mso?.deviceKey?.bsi,
                    engagementModel?.ephKeyPair?.privateKey,
                    deviceSigned.deviceAuth,
                    docResponse.docType,
                    deviceSigned.deSignedNameSpace,
                    engagementModel?.ephKeyPair?.toCOSEKeyCbor,
                    engagementModel?.deEncodedBytes
                )
            }

            // The curve ID is set only when the MSO's device key provides one, and it must be set
            // before verify() runs.
            mso?.deviceKey?.curvId?.let { verifier.setCurveID(it.toInt()) }
            mdlDeviceList.add(verifier.verify())
        }

        // When no document had a device-signed part, a default MDLDeviceAuth built with false
        // flags and an empty string is used.
        val mdlDeviceAuth: MDLDeviceAuth =
            selectStatus(mdlDeviceList) as MDLDeviceAuth? ?: MDLDeviceAuth(false, "", false, false, false)

        VSDKLogger.dTiming("SecurityChecksInfo", "mDL Auth check end,verifyHMAC:${mdlDeviceAuth}.status")
        // The top-level fields hold the digest flag, the MSO status and the representative IACA
        // and device results. The full per-document lists and the digest map are attached as well,
        // so callers can inspect each entry and not just the selected one.
        val result = DLAuthStatus(isSuccess, msoCheck, iacaAuth, mdlDeviceAuth)
        result.isoVersion = isoVersion()
        result.digestAuthMap.putAll(valueDigestAuthList)
        result.msoAuthList.addAll(msoList)
        result.iacaAuthList.addAll(iacaList)
        result.mdlDeviceAuthList.addAll(mdlDeviceList)

        // Stored in the inherited resultModel, and the return reads it back from there.
        resultModel = result
        VSDKLogger.dLog("SecurityChecksInfo", "Security checks:${result.asString()}")

        VSDKLogger.dLog("SecurityChecksInfo", "IssuerItems-ValueDigest check- ${toStatusText(result.digestsCheck)}")
        VSDKLogger.dLog("SecurityChecksInfo", "MSO check- ${toStatusText(result.msoCheck)}")
        VSDKLogger.dLog("SecurityChecksInfo", "IACA Cert check- ${toStatusText(result.iacaAuth?.status)}")
        VSDKLogger.dLog(
            "SecurityChecksInfo",
            "DeviceAuth(${result.deviceAuth?.verifierName}) check- ${toStatusText(result.deviceAuth?.status ?: false)}"
        )
        VSDKLogger.dTiming("SecurityChecksEnd", "Security Verification End....")
        return resultModel as DLAuthStatus
    }

    /**
     * A null status is reported as Fail, the same as false.
     */
    private fun toStatusText(status: Boolean?) = if (status == null)  "Fail" else if (status) "Success" else "Fail"

    /**
     * Returns the first entry whose status equals false; if there is none, it returns the first
     * entry; an empty list gives null, and callers supply their own default. Example: [A pass, B
     * fail, C fail] gives B, and [A pass, B pass] gives A.
     */
    private fun selectStatus(list: Collection<AuthStatus>): AuthStatus? {
        var status = list.firstOrNull { it.status == false }
        if (status == null && list.isNotEmpty()) {
            status = list.first()
        }
        return status
    }

    /**
     * Tag used by this executor's log calls.
     */
    override fun tagName() = "VerificationExec"

}
