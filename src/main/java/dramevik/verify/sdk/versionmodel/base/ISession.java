/*
 * Supplies a new key; AbstractEncoder.encode calls it before every encoding.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface ISession {

    byte[] generateKey();
}
