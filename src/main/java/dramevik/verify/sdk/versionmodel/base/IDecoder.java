/*
 * Decodes T into R and exposes the result through Readable. The default methods take the ISO
 * version from the current VSDKConfigs and report compact mode as always off.
 */
package dramevik.verify.sdk.versionmodel.base;

import dramevik.verify.sdk.common.cbor.InvalidInputException;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.config.VSDKConfigs;

public interface IDecoder<T, R> extends Readable<R> {

    R decode(T t) throws InvalidInputException;

    final static class DefaultImpls {

        public static <T, R> ISOVersion isoVersion(IDecoder<T, R> decoder) {
            ISOVersion isoVersion = VSDKConfigs.getCurrent().getISOVersion();
            // When the configuration holds no version, N1677 takes its place, so this method does
            // not return null.
            return isoVersion == null ? ISOVersion.N1677 : isoVersion;
        }


        public static <T, R> boolean isCompactMode(IDecoder<T, R> decoder){
            return false;
        }


    }

    default ISOVersion isoVersion() {
        return DefaultImpls.isoVersion(this);
    }

    default boolean isCompactMode() {
        return DefaultImpls.isCompactMode(this);
    }

}
