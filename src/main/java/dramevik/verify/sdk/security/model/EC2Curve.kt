package dramevik.verify.sdk.security.model

sealed class EC2Curve(val curveId: Int, val oIDs: String, val name: String, val keySize: Int = 256) {

  companion object {
    fun getById(id: Int? = 1): EC2Curve {
      return try {
        // An unmatched or null id falls back to CurveP256.
        listOf(CurveP256, CurveP384, CurveP521).single { it.curveId == id }
      } catch (e: NoSuchElementException) {
        CurveP256
      }
    }
  }
}
