/*
 * Declares a withConfigs method that returns a configuration object of type T.
 */
package dramevik.verify.sdk.common.model.conf;

public interface IConfigurable<T> {
    T withConfigs();
}
