/*
 * Encodes a model of type R into type T; AbstractEncoder implements it.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface IEncoder<T, R> {


    T encode(R r);
}
