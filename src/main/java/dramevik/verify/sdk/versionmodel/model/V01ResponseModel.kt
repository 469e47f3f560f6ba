package dramevik.verify.sdk.versionmodel.model

import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel

/** Response model of ISO version N1818. */
open class V01ResponseModel : ISOResponseModel()
