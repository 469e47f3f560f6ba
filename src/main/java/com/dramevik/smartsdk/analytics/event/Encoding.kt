package com.dramevik.smartsdk.analytics.event

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality

/**
 * Analytics event sent in case of an encoding.
 *
 * @property quality The quality of the image obtained from encoding.
 * @property modality Modality of the image used for encoding.
 * @property duration Time taken to complete encoding.
 * @property datFiles List of recorded biometric files during the biometric capture.
 */
data class Encoding(
    val quality: Int = 0,
    val modality: BiometricModality,
    val duration: Long,
    val datFiles: List<String>
)
