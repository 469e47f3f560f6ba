/*
 * Holds the engagement type, possibly null, reported for an NFC handover.
 */
package dramevik.verify.sdk.common.model.api.v2

import androidx.annotation.Keep
import dramevik.verify.sdk.common.model.EngagementType

@Keep
data class NFCHandoverInfo(val engagementType: EngagementType?)
