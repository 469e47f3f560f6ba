/*
 * Holds the outcome of one identification run: the candidates found, status, duration, modality
 * and related file names.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality

/**
 * No field has a default, so every value must be given.
 */
data class Identification(
    val candidates: List<IIdentificationCandidate>,
    val status: Result,
    val duration: Long,
    val modality: BiometricModality,
    val datFiles: List<String>
)
