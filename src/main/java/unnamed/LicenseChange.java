/*
 * The two license changes passed to reportExpiration: expiry on a failed check, renewal after
 * creation.
 */
package unnamed;

public enum LicenseChange {
    EXPIRED,
    RENEWED
}
