/*
 * Groups the plugin file names from ValidPluginNames into variants, each carrying the list of
 * names that variant may load.
 */
package com.dramevik.plugin.core.features.validators;

import java.util.List;

import p.a.a.b.g.j;

import kotlin.collections.CollectionsKt;

public enum PluginVariant {
    FACE(j.W0(new String[]{ValidPluginNames.FACE.getPluginName(), ValidPluginNames.FACE_CR2DMATCHING.getPluginName(), ValidPluginNames.FACE_LITE.getPluginName(), ValidPluginNames.FACE_NORMAL.getPluginName()})),
    DOCUMENT(j.W0(new String[]{ValidPluginNames.DOC.getPluginName(), ValidPluginNames.BARCODE.getPluginName(), ValidPluginNames.MRZ.getPluginName()})),
    FINGER(j.V0(ValidPluginNames.FINGER.getPluginName())),
    /**
     * IRIS lists no plugins, so a validator built for it returns false for every name.
     */
    IRIS(CollectionsKt.emptyList()),
    /**
     * The init block names sit in their own variant; neither FACE nor FINGER lists them.
     */
    INIT_BLOCK(j.W0(new String[]{ValidPluginNames.ALGORITHM_F5_0_VID81.getPluginName(), ValidPluginNames.ALGORITHM_F5_4_LOW75.getPluginName(), ValidPluginNames.ALGORITHM_FINGERV9.getPluginName()}));

    public final List availablePlugins;

    private PluginVariant(final List availablePlugins) {
        this.availablePlugins = availablePlugins;
    }

    public final List getAvailablePlugins() {
        return availablePlugins;
    }
}
