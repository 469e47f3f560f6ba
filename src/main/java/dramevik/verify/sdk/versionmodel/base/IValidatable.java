/*
 * Checks a value of type T and reports the outcome as an int.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface IValidatable<T> {

    int validate(T t);
}
