/*
 * Pairs a name with a string value that defaults to "0" when omitted.
 */
package dramevik.verify.sdk.datatransfer.response.model

data class ErrorItem(var name: String?,
                     var value: String = "0") {
    override fun toString(): String = "name=$name, value=$value"
}
