/*
 * Marker interface with no members; EncryptedFileWriter implements it.
 */
package app.util.support;

public interface Persistable {
}
