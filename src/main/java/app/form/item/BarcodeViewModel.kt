/*
 * Holds a barcode entry's issuer, identifier, value, error code and optional raw bytes. Equality
 * and hashing use issuerId alone, and the text form lists identifier, value and errorCode.
 */
package app.form.item

class BarcodeViewModel(
  var issuerId: String? = null,
  var identifier: String?,
  var value: String?,
  val errorCode: String = "",
  val data: ByteArray? = null,
) {




  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    if (issuerId != (other as BarcodeViewModel).issuerId) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null issuerId hashes to 0, which stays consistent with equals on the same field.
    return issuerId?.hashCode() ?:0
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder("\n").append("identifier=").append(this.identifier).append(',')
    stringBuilder.append("value=").append(this.value).append(',')
    stringBuilder.append("errorCode= ").append(this.errorCode).append(',')

    return "$stringBuilder"
  }
}
