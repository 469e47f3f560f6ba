/*
 * Reports the ISOVersion that applies to the implementing object.
 */
package dramevik.verify.sdk.versionmodel.base;

import dramevik.verify.sdk.config.ISOVersion;

public interface IVersionable {

    ISOVersion isoVersion();
}
