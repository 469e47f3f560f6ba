/*
 * The two error sources, SDK and ISO, matching the two code groups.
 */
package dramevik.verify.sdk.common.error.model;

public enum ErrorType {
    SDK,
    ISO
}
