/*
 * Keeps an in-memory cache of certificates grouped by key identifier and answers lookups with
 * copies of the matching entries. load fills the cache from supplied models, or else from files in
 * an external directory, falling back to the bundled iacacerts assets when that yields no files,
 * and every route ends in addCert. addCert files each certificate under its subject key
 * identifier, or its common name, in one of two maps chosen by origin. search reads the external
 * map first and uses the internal one only when the external map is empty.
 */
package dramevik.verify.sdk.repository

import android.content.Context
import android.util.Base64
import app.security.crypto.CertUtils
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.terminal.VIDUtils
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.cert.X509Certificate
import java.util.HashMap
import java.util.HashSet
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern
import org.bouncycastle.asn1.x509.Extension

class IACARepositoryCache(
    private val context: Context? = null,
    val suppliedCerts: List<CertModel>? = null
) : IRepositoryCache<Queue<Pair<String, ByteArray?>>>, Taggable {
    /**
     * Certificates with neither a subject key identifier nor a common name all share this one
     * bucket key.
     */
    private val emptyCNPlaceholder = "noCommonName"
    /**
     * Each map holds lookup key to the set of models under that key; this one holds files read
     * from storage, and the next one holds assets and supplied models not marked as from storage.
     */
    private val mCACertExternal = hashMapOf<String, HashSet<CertModel>>()
    private val mCACertInternal = hashMapOf<String, HashSet<CertModel>>()
    /**
     * Group 1 captures the Base64 body between the BEGIN and END CERTIFICATE markers, line breaks
     * included, which loadCert decodes to DER bytes.
     */
    private val CERT_PATTERN = Pattern.compile(
        "-+BEGIN\\s+.*CERTIFICATE[^-]*-+(?:\\s|\\r|\\n)+([a-z0-9+/=\\r\\n]+)-+END\\s+.*CERTIFICATE[^-]*-+",
        Pattern.CASE_INSENSITIVE
    )
    var countFromStorage = 0
        internal set
    var countFromAssets = 0
        internal set

    /*
        Instantiate X509Certificate from CertModel instance & map it by its subject key identifier
        (or Certificate.commonName when absent) to form {"label": CertModel} dictionary for search() lookup
     */

    fun addCert(model: CertModel) {
        val cert = CertUtils.parseCertificate(model.certificateBytes) as? X509Certificate
        val certInfo = CertUtils.toCertInfo(cert, model.fileName)
        // Keying by subject key identifier lets search(certificate) match an issued certificate's
        // authority key identifier against its issuer.
        val commonName = VIDUtils.getCertExtensionValue(cert, Extension.subjectKeyIdentifier) ?: certInfo?.commonName
        val mCACertList = if (model.isFromStorage) mCACertExternal else mCACertInternal
        val key = commonNameOrPlaceholder(commonName)
        // Adds to the existing bucket for this key, or creates a one-element set when the key is
        // new.
        mCACertList[key]?.let {
            it.add(model)
        } ?: run {
            mCACertList[key] = hashSetOf(model)
        }
    }

    fun loadCert(path: String, fromStorage: Boolean): CertModel? {
        // Holds the file as text for the PEM match and as raw bytes; the bytes are swapped for the
        // decoded Base64 body when a PEM block is found.
        var rawCertDataPair: Pair<String?, ByteArray?>? = null
        context?.let {
            rawCertDataPair = if (fromStorage) {
                var bytes: ByteArray? = null
                try {
                    bytes = File(path).readBytes()
                } catch (e: Exception) {
                    VSDKLogger.w(e = e)
                }

                if (bytes != null) {
                    String(bytes!!) to bytes!!
                } else null
            } else {
                val stream: InputStream = context.assets.open(path)
                val bytes = stream.readBytes()
                stream.close()
                String(bytes) to bytes
            }
        }

        // Any failure in this block leaves the raw bytes read from the file in place, which is how
        // binary files with no PEM block keep their content.
        try {
            val matcher = CERT_PATTERN.matcher(rawCertDataPair?.run { first })
            if (!matcher.find()) {
                VSDKLogger.d(tagName(), "Cert not found- matcher.find()=false")
            }
            val certBase64 = matcher.group(1)
            rawCertDataPair = Pair(rawCertDataPair?.first, Base64.decode(certBase64, Base64.DEFAULT))
        } catch (e: Exception) {
            VSDKLogger.w(e = e)
        }

        // A model is built and cached on every call, even when no bytes were read because the
        // context is null or the storage read failed.
        val model: CertModel = CertModel(path, fromStorage)
            .apply { this.certificateBytes = rawCertDataPair?.second }
            .also { addCert(model = it) }

        return model
    }

    /**
     * Counts models, not keys: external buckets of 3 and 1 plus an internal bucket of 2 give 4
     * from storage, 2 from assets and a result of 6, logged as Success.
     */
    fun tallyCerts(externalCertsPath: String?): Int {
        // Counts start from zero on each tally, then sum every bucket.
        countFromStorage = 0
        countFromAssets = 0
        mCACertExternal.forEach { countFromStorage += it.value.size }
        mCACertInternal.forEach { countFromAssets += it.value.size }
        val result = countFromStorage.plus(countFromAssets)
        val bannerText = when {
            result > 0 -> "Success"
            else -> "Failure"
        }
        return result.also {
            VSDKLogger.dLog(
                tagName(),
                StringBuilder().append(bannerText).append(": ").append(countFromStorage)
                    .append(" certs loaded from path=")
                    .append(externalCertsPath)
                    .append(", ").append(countFromAssets).append(" certs loaded from assets.").toString()
            )
        }
    }

    /*
        Map look-uo helper.
     */

    fun commonNameOrPlaceholder(commonName: String?) = if (commonName.isNullOrEmpty()) emptyCNPlaceholder else commonName

    /*
        Looks up mCACertMap for matching certs by mapped key.
        If not found, return empty mCACerts
     */

    @Throws(CloneNotSupportedException::class)
    fun copyCertsFor(certMap: HashMap<String, HashSet<CertModel>>, commonName: String?): Queue<Pair<String, ByteArray?>> {
        // Each entry pairs the file name with a copy of the cached bytes, so callers cannot alter
        // what the cache holds.
        val mCACerts: Queue<Pair<String, ByteArray?>> = ConcurrentLinkedQueue()
        val key = commonNameOrPlaceholder(commonName)
        certMap[key]
            ?.takeIf { it.isNotEmpty() }?.let {
                VSDKLogger.dLog(
                    tagName(),
                    StringBuilder().append("Success: Found cert(s) for cert map key=").append(key).append(", queueSize=")
                        .append(mCACerts.size).toString()
                )
                it.forEach { cert: CertModel ->
                    mCACerts.add(cert.fileName to cert.certificateBytes?.copyOf())
                }
            } ?: VSDKLogger.dTroubleshoot(
            tagName(),
            "Err:No IACA cert is found in cert cache list is empty..key=${key}"
        )

        return mCACerts
    }

    fun dispose() {
        mCACertExternal.clear()
        mCACertInternal.clear()
    }

    /*
        Recursively loops through /iacacerts path in assets
     */

    fun loadCertsFromAssets(assetsPath: String) {
        // Names ending in a certificate extension are loaded as files; any other name is treated
        // as a subdirectory and listed recursively.
        var filesFromAssets: Array<out String>? = null
        try {
            filesFromAssets = context?.assets?.list(assetsPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        filesFromAssets?.forEach {
            if (it.endsWith(".pem") || it.endsWith(".crt")) {
                loadCert(StringBuilder().append(assetsPath).append(File.separator).append(it).toString(), fromStorage = false)
            } else if (it.endsWith(".txt") || it.endsWith(".cer") || it.endsWith(".der")) {
                loadCert(StringBuilder().append(assetsPath).append(File.separator).append(it).toString(), fromStorage = false)
            } else {
                loadCertsFromAssets(StringBuilder().append(assetsPath).append(File.separator).append(it).toString())
            }
        }
    }

    override fun tagName(): String {
        return "IACARepositoryCache"
    }

    override fun load(externalCertsPath: String?): Int {
        // Clearing first makes each load replace the previous contents instead of adding to them.
        dispose()
        // Supplied models take priority; when there are any, no storage or asset files are read.
        suppliedCerts?.takeIf { it.isNotEmpty() }?.let { certs ->
            certs.forEach {
                addCert(it)
            }
            return tallyCerts(externalCertsPath)
        }
        VSDKLogger.dLog(tagName(), "Loading all certificates from given path or assets location..")

        var filesFromStorage: Array<out String>?
        filesFromStorage = externalCertsPath?.let {
            try {
                var data = mutableListOf<String>()
                val folder = File(externalCertsPath)
                // Only the directory's direct entries are collected; subdirectories are not
                // walked, unlike the assets path.
                if (folder.isDirectory && folder.exists() && folder.listFiles() != null) {
                    folder.listFiles()?.forEach {
                        data.add(it.absolutePath)
                    }
                }
                data.toTypedArray()
            } catch (e: SecurityException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        filesFromStorage?.forEach { filename ->
            loadCert(path = filename, fromStorage = true)
        }

        // Assets are the fallback when no external path is given or the directory gave no entries.
        if (externalCertsPath.isNullOrEmpty() || filesFromStorage.isNullOrEmpty()) {
            loadCertsFromAssets(assetsPath = "iacacerts")
        }
        return tallyCerts(externalCertsPath)
    }

    @Throws(CloneNotSupportedException::class)
    override fun search(commonName: String?): Queue<Pair<String, ByteArray?>> {
        // When the external map is empty the internal map is used, and if that is empty too,
        // load() with no path runs first to fill it from supplied models or assets.
        return copyCertsFor(certMap = mCACertExternal.takeIf { it.isNotEmpty() } ?: mCACertInternal.apply { if (this.isEmpty()) this@IACARepositoryCache.load() }, commonName = commonName)
    }

    @Throws(CloneNotSupportedException::class)
    override fun search(certificate: X509Certificate?): Queue<Pair<String, ByteArray?>> {
        val certInfo = CertUtils.buildCertInfo(certificate, certificate?.issuerDN, null)
        // Uses the authority key identifier, or the issuer's common name, so the lookup finds the
        // issuer filed under its subject key identifier.
        val commonName = VIDUtils.getCertExtensionValue(certificate, Extension.authorityKeyIdentifier) ?: certInfo?.commonName
        return search(commonName = commonName)
    }
}
