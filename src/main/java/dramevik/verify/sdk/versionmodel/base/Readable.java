/*
 * Reports whether a result is available and returns it; AbstractParser's read yields null before
 * any parse.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface Readable<R> {

    boolean isReadable();

    R read();

}
