/*
 * Holds one license validation result, with the expiration date kept as text.
 */
package com.dramevik.smartsdk.analytics.event

import unnamed.LicenseChange

data class LicenseValidation(
    val id: String,
    val expirationDate: String,
    val status: LicenseChange
)
