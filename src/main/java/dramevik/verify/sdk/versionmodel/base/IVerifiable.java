/*
 * Performs a verification yielding T, which may fail with I/O, cloning or key errors.
 */
package dramevik.verify.sdk.versionmodel.base;

import java.io.IOException;
import java.security.InvalidKeyException;

public interface IVerifiable<T> {

    T verify() throws IOException, CloneNotSupportedException, InvalidKeyException;

}
