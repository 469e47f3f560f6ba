/*
 * Five log levels, listed from DEBUG through ERROR, then DISABLE.
 */
package com.jalravik.mph_bio_sdk.android.sdk.common;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    DISABLE
}
