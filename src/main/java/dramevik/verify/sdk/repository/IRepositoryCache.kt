/*
 * Declares a cache that loads certificates from a path and looks them up by label or certificate.
 */
package dramevik.verify.sdk.repository

import java.security.cert.X509Certificate

interface IRepositoryCache<out T> {

    fun load(path: String? = null): Int

    @Throws(CloneNotSupportedException::class)
    fun search(label: String? = null): T

    @Throws(CloneNotSupportedException::class)
    fun search(certificate: X509Certificate?): T
}
