/*
 * Analytics record of one compression: size before and after, duration, method.
 */
package com.dramevik.smartsdk.analytics.event

data class Compression(
    val size: Long,
    val compressedSize: Long,
    val duration: Long,
    val method: CompressionMethod,
)
