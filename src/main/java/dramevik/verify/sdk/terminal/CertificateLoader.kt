/*
 * Loads certificates from a folder into a fresh IACA repository cache on an async service, and
 * reports either the number of .pem/.crt files found there or error 451. execute always builds and
 * loads the cache first, then publishes it through the shared static field, and only afterwards
 * validates the path. A null path publishes the cache but delivers neither success nor error. Both
 * outcomes reach the callback through the handler when one exists, then go to the base service.
 */
package dramevik.verify.sdk.terminal

import android.content.Context
import app.error.ErrorManager
import app.service.async.AsyncService
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.repository.IACARepositoryCache
import dramevik.verify.sdk.repository.IRepositoryCache
import java.io.File
import java.io.FileFilter
import java.util.Locale
import java.util.Queue

/**
 * Execution of loading certificates.
 *
 * This loads certificates on IACA cache.
 *
 * @see [IRepositoryCache]
 * @see [IDVerifyTerminal]
 */
internal class CertificateLoader(
    private val context: Context?,
    private val callback: SuccessCallback<Int>?
) : AsyncService<String, Int>() {
    companion object {
        @JvmField
        internal var iacaRepositoryCache: IRepositoryCache<Queue<Pair<String, ByteArray?>>>? = null
    }

    /**
     * Execute loading of certificates into the IACA cache. When [path] is a readable folder
     * holding certificate files, the number of those files is delivered, otherwise error 451.
     *
     * @param path to folder containing the certificates
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(path: String?) {
        val cache = IACARepositoryCache(context)
        // The load result is only logged; success depends on the file scan below.
        val load = cache.load(path)
        // The cache is published before validation, so an invalid path still replaces the shared
        // cache.
        iacaRepositoryCache = cache as IRepositoryCache<Queue<Pair<String, ByteArray?>>>
        path?.let {
            val file = File(path)
            if (file.canRead()
                && file.isDirectory
                && file.exists()
            ) {
                // listFiles gives null on an I/O error; that case and an empty array both fall
                // through to error 451. For example, a folder holding a.pem, b.CRT and c.txt
                // yields 2.
                val certificates = file.listFiles(CertificateFileFilter())
                if (certificates != null && certificates.isNotEmpty()) {
                    IDVerifyTerminal.certificatesPath = path
                    VSDKLogger.dTroubleshoot(
                        getTAG(), "Supplied file/folder path=$path is valid, loaded: $load"
                    )
                    onExecutionSuccess(certificates.size)
                    // Leaving the let block here skips the error report below.
                    return@let
                }
            }
            reportInvalidPath(path)
        }
    }

    private  fun reportInvalidPath(path: String) {
        VSDKLogger.dTroubleshoot(getTAG(), "Error 451:Supplied file/folder path invalid or empty:$path")
        onExecutionError(ErrorManager.buildErrorForType(ErrorType.SDK, 451, context))
    }

    override fun getTAG(): String = "CertificateLoader"

    override fun onExecutionError(error: IError?) {
        // With no handler, the elvis branch calls the callback on the current thread.
        handler?.post {
            callback?.onError(error)
        } ?: callback?.onError(error)
        super.onExecutionError(error)
    }

    override fun onExecutionSuccess(data: Int) {
        handler?.post {
            callback?.onSuccess(data)
        } ?: callback?.onSuccess(data)
        super.onExecutionSuccess(data)
    }

    /**
     * Custom file filter for acceptable certificate extension.
     */
    private class CertificateFileFilter : FileFilter {
        private val okFileExtensions = arrayOf(".pem", ".crt")

        override fun accept(file: File): Boolean {
            okFileExtensions.forEach {
                // Locale.ROOT keeps the lowercase match independent of the device locale, so
                // ".PEM" is accepted.
                if (file.name.lowercase(Locale.ROOT).endsWith(it)) return true
            }
            return false
        }
    }
}
