/*
 * Copies a DeviceEngagementModel and duplicates its mutable parts. After copy(), nfcHandover is
 * copied again and both byte arrays are cloned with copyOf, while every other field keeps the
 * source's reference.
 */
package mdl.engagement

import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel

class EngagementModelCopier {
    fun copyModel(model: DeviceEngagementModel?): DeviceEngagementModel? =
        model?.copy()?.apply {
            dtMethods = model?.dtMethods
            iSOVersion = model.iSOVersion
            appSpecificItem = model.appSpecificItem
            docTypes = model.docTypes
            inputData = model?.inputData
            // A null error becomes 0 in the copy.
            error = model?.error ?: 0
            decodedModel = model?.decodedModel
            engagementType = model?.engagementType
            nfcHandover = model?.nfcHandover?.copy()
            isoDep = model?.isoDep
            ephKeyPair = model?.ephKeyPair
            mDLCoseKeyBytes = model.mDLCoseKeyBytes?.copyOf()
            deEncodedBytes = model?.deEncodedBytes?.copyOf()
        }
}
