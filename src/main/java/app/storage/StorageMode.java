/*
 * Three storage modes; reordering them changes each constant's ordinal() value.
 */
package app.storage;

public enum StorageMode {
    STANDARD,
    OPTIMISED,
    PERSISTED_OPTIMISED
}
