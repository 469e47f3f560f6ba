package com.dramevik.smartsdk.analytics.event

/**
 * Image compression named in a [Compression] event.
 */
enum class CompressionMethod {
    JPEG2000,
    WSQ
}
