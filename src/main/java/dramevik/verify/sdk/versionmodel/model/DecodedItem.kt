package dramevik.verify.sdk.versionmodel.model

/**
 * Holds an input together with its decoded and decrypted forms.
 */
class DecodedItem<I, O> {
    @JvmField
    var input: I? = null

    @JvmField
    var decoded: O? = null

    @JvmField
    var decrypted: O? = null
}
