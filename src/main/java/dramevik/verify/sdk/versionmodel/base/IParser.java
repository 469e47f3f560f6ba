/*
 * Parses T into R and exposes the parsed result through Readable.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface IParser<T, R> extends Readable<R> {

    R parse(T t);
}
