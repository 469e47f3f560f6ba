package com.dramevik.smartsdk.analytics

/**
 * Outcome carried by the analytics events.
 */
enum class Result {
    SUCCESS,
    FAILURE
}
