/*
 * Binds each known plugin to its .dat file name. Names starting with FACE_INIT_ or initBlock_ are
 * treated by the validators as face init and init block plugins.
 */
package com.dramevik.plugin.core.features.validators;

public enum ValidPluginNames {
    FACE("FACE.dat"),
    FACE_NORMAL("FACE_INIT_NORMAL.dat"),
    FACE_LITE("FACE_INIT_MOBILE.dat"),
    FACE_CR2DMATCHING("FACE_INIT_CR2DMATCHING.dat"),
    FINGER("FINGER.dat"),
    DOC("DOC.dat"),
    MRZ("MRZ.dat"),
    BARCODE("BARCODE.dat"),
    ALGORITHM_F5_0_VID81("initBlock_STANDARD_FACE_F5_0_VID81.dat"),
    ALGORITHM_F5_4_LOW75("initBlock_STANDARD_FACE_F5_4_LOW75.dat"),
    ALGORITHM_FINGERV9("initBlock_FingerV9.dat");

    public final String pluginName;

    private ValidPluginNames(final String pluginName) {
        this.pluginName = pluginName;
    }

    public final String getPluginName() {
        return pluginName;
    }
}
