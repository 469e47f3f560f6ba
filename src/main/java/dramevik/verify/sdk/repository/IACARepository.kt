/*
 * Supplies CA certificates one at a time, either from a queue of name/bytes pairs given to the
 * constructor or from files found in the "iacacerts" asset tree and the configured certificates
 * directory. Call open() first, then loop on hasNext() and readNext(), and finish with close().
 * When a queue is injected, open() scans nothing and reads come from that queue. fileName is set
 * on each read to the source just taken.
 */
package dramevik.verify.sdk.repository

import android.content.Context
import android.util.Base64
import app.security.crypto.CertUtils
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import java.io.File
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern

class IACARepository(
    val context: Context? = null,
    val mCACertQueue: Queue<Pair<String, ByteArray?>>? = null
) {
    /**
     * Stays null until open() runs with a context and no injected queue. While it is null,
     * readNext() and hasNext() fall back to mCACertQueue.
     */
    private var mFilesQueue: Queue<CertModel>? = null
    // Captures the Base64 body of a PEM certificate block
    private val CERT_PATTERN: Pattern = Pattern.compile("-+BEGIN\\s+.*CERTIFICATE[^-]*-+(?:\\s|\\r|\\n)+([a-z0-9+/=\\r\\n]+)-+END\\s+.*CERTIFICATE[^-]*-+", Pattern.CASE_INSENSITIVE)
    private val folderPath: String = IDVerifyTerminal.certificatesPath
    var fileName: String? = null

    fun open() {
        // An injected queue takes priority, so no assets or directory are scanned.
        if (context != null && mCACertQueue == null) {
            mFilesQueue = ConcurrentLinkedQueue()
            scanAssetFolder("iacacerts")
            VSDKLogger.dTroubleshoot(TAG, "mFilesQueue=$mFilesQueue")

            if (folderPath.isNotEmpty()) {
                context?.let {
                    try {
                        File(folderPath).run {
                            // Lists the directory entries as absolute paths. A missing directory,
                            // a failed listing or a thrown exception yields null, which skips the
                            // forEach.
                            if (isDirectory && this.exists() && this.listFiles() != null) {
                                this.listFiles()?.map { it.absolutePath }?.toTypedArray();
                            } else {
                                null
                            }
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        null
                    } catch (e:Exception){
                        e.printStackTrace()
                        null
                    }
                }?.forEach {
                    // Only the extension is checked here, and the contents are checked at read
                    // time. For example, "root.der" is queued and "notes.json" is only logged.
                    if (it.endsWith(".pem") || it.endsWith(".crt") || it.endsWith(".der") || it.endsWith(".txt")) {
                        mFilesQueue?.add(CertModel(it, true))
                    } else {
                        VSDKLogger.dTroubleshoot(TAG, "unsupported file type. must be .pem, .crt")
                    }

                }
            }
        }
    }


    /**
     * Walks the asset tree depth first. Any name without a certificate extension is listed again
     * as a subfolder, and a plain file lists as empty, which ends that branch.
     */
    fun scanAssetFolder(folder: String) {
        var pathList: Array<String>? = null
        if (context != null) {
            try {
                pathList = context.assets?.list(folder)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        pathList?.forEach {
            if (it.endsWith(".pem") || it.endsWith(".crt") || it.endsWith(".der") || it.endsWith(".txt")) {
                // Asset paths stay relative to the assets root, for example "iacacerts/sub/a.pem".
                mFilesQueue?.add(CertModel("$folder${File.separator}$it", false))
            } else {
                scanAssetFolder("$folder${File.separator}$it")
            }
        }
    }

    fun buildCertFromBytes(bytes: ByteArray?): X509Certificate? {
        return CertUtils.parseCertificate(bytes) as? X509Certificate?
    }

    /**
     * Returns null when the active queue is empty or the bytes do not parse as an X.509
     * certificate. IOException from an asset read reaches the caller.
     */
    @Throws(IOException::class)
    fun readNext(): Certificate? {
        if (mFilesQueue == null) {
            // With no file queue, reads come from the injected queue, and an empty queue gives
            // null.
            mCACertQueue?.let {
                if (mCACertQueue.isEmpty()){
                    return null
                }
            }
            val h = mCACertQueue?.remove()
            val certificateBytes = h?.second
            fileName = h?.first
            val cert : X509Certificate?  =  CertUtils.parseCertificate(certificateBytes) as? X509Certificate
            VSDKLogger.dTroubleshoot("mCACertQueue", "readNextCert=${cert?.type}, fileName=${h?.first}")
            return cert
        }
        if (mFilesQueue!!.size == 0) {
            return null
        }

        val h: Pair<String, ByteArray>? = mFilesQueue?.remove()?.let {
                        fileName = it.fileName
                        // Storage entries hold absolute paths from open(), and asset entries hold
                        // relative paths.
                        if (it.isFromStorage) {
                            readFromStorage(fileName ?: "")
                        } else {
                            readFromAssets(fileName!!)
                        }

        }

        var certificateBytes: ByteArray?
        try {
            // PEM text is tried first: the regex captures the Base64 body between the BEGIN and
            // END lines and decodes it. If find() fails, group(1) throws, and the catch falls back
            // to the raw bytes, which is how binary DER content is read.
            val matcher = CERT_PATTERN.matcher(h?.first)
            if (!matcher.find()) {
                VSDKLogger.dTroubleshoot(TAG, "Cert not found- matcher.find()=false, go to next file")
            }
            certificateBytes = Base64.decode(matcher.group(1), Base64.DEFAULT)
        } catch (e: Exception) {
            VSDKLogger.dTroubleshoot("IaCaRepo", e.message, e)
            certificateBytes = h?.second
        }

        val cert : X509Certificate?  =  CertUtils.parseCertificate(certificateBytes) as? X509Certificate
        return cert
    }

    /**
     * Returns the file as UTF-8 text together with its raw bytes. A missing context or a read
     * failure gives null, and the failure is logged.
     */
    private fun readFromStorage(filePath : String): Pair<String, ByteArray>? {
        if (context == null) return null
        val certPair: Pair<String, ByteArray>? = null
        var bytes: ByteArray? = null
        try {
            bytes = File(filePath).readBytes()
        } catch (e: Exception) {
            VSDKLogger.w(e = e)
        }

        return if (bytes != null) {
            Pair(bytes!!.toString(Charsets.UTF_8), bytes!!)
        } else {
            certPair
        }
    }

    /**
     * Unlike readFromStorage, an error opening the asset propagates to the caller of readNext.
     */
    @Throws(IOException::class)
    private fun readFromAssets(filePath : String): Pair<String, ByteArray>? {
        val context = context ?: return null
        val stream = context.assets.open(filePath)
        val bytes = stream.readBytes()
        stream.close()
        return Pair(bytes.toString(Charsets.UTF_8), bytes)
    }


    /**
     * Empties both queues and drops the file queue. Until open() runs again, hasNext() checks only
     * the now-empty injected queue and returns false.
     */
    fun close() {
        mFilesQueue?.clear()
        mCACertQueue?.clear()
        mFilesQueue = null
    }

    /**
     * Uses the same source as readNext: the file queue when open() built one, otherwise the
     * injected queue, and false when neither exists.
     */
    fun hasNext(): Boolean {
        return if (mFilesQueue == null) {
            mCACertQueue?.let { it.size > 0 }?:false
        } else {
            mFilesQueue!!.size > 0
        }
    }

    fun getFileQueue(): Queue<CertModel>? {
        return mFilesQueue
    }

    companion object {
        private const val TAG = "IACARepository"
    }
}
