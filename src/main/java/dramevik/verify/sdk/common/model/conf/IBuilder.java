/*
 * Declares a builder whose build method produces a configured instance of T.
 */
package dramevik.verify.sdk.common.model.conf;

public interface IBuilder<T> {
    T build();
}
