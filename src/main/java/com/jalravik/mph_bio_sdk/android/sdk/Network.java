/*
 * Network choice passed to enableAnalytics and stored for analytics initialization.
 */
package com.jalravik.mph_bio_sdk.android.sdk;

public enum Network {
    WIFI,
    DEFAULT
}
