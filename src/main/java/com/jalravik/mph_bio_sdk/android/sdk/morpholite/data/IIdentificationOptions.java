package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

/**
 * Options of a one-to-many match (none are read). Written from its implementer
 * (IdentificationOptions).
 */
public interface IIdentificationOptions {
}
