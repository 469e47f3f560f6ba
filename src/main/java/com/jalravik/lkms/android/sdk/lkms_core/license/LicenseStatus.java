package com.jalravik.lkms.android.sdk.lkms_core.license;

/**
 * Enum representing the license status.
 */
public enum LicenseStatus {
    /**
     * Parcelled by name(), so renaming a constant breaks valueOf when reading.
     */
    CREATED,

    ACTIVE,

    INVALID
}
