/*
 * Abstract base for elliptic curves holding an id, OID text, name and key size, with lookup by id.
 */
package dramevik.verify.sdk.security.model

abstract class EC2Curve(val curveId: Int, val oIDs: String, val name: String, val keySize: Int = 256) {

  companion object {
    fun getById(id: Int? = 1): EC2Curve {
      return try {
        listOf(CurveP256.INSTANCE, CurveP384.INSTANCE, CurveP521.INSTANCE).single { it.curveId == id }
      } catch (e: NoSuchElementException) {
        // Reached when no curve matches, including a null id.
        CurveP256.INSTANCE
      }
    }
  }
}
