package dramevik.verify.sdk.versionmodel.model.v02

import dramevik.verify.sdk.versionmodel.base.Taggable
import dramevik.verify.sdk.versionmodel.model.V01ResponseModel

/** Response model of ISO version N1938, which adds the errors of whole documents. */
class V02ResponseModel : V01ResponseModel(), Taggable {
    /** Error code of each document that was not returned. */
    val documentError: HashMap<String, Int> = HashMap()

    override fun tagName(): String = "V02ResponseModel"
}
