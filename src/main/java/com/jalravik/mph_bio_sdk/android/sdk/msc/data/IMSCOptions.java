/*
 * Declares MSC capture options: preset, subpreset, app type and log level with getters and
 * setters, plus a liveness flag. provideConfiguration builds an RTBuffer array for a Context and
 * plugin variant. Being Serializable, implementations need serializable non-transient fields.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import android.content.Context;

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;
import com.dramevik.plugin.core.features.validators.PluginVariant;

import java.io.Serializable;

import morpho.urt.msc.models.RTBuffer;

import unnamed.LogLevel2;
import unnamed.MscAppType;
import unnamed.MscSubpreset;
import unnamed.PresetType;

/**
 * SDK's option class for MSC capture
 */

public interface IMSCOptions extends Serializable {

    void setPreset(PresetType presetType);

    FeatureConfigurator configurator();

    RTBuffer[] provideConfiguration(Context context, PluginVariant variant);

    PresetType getPreset();

    void setSubpreset(MscSubpreset mscSubpreset);

    MscSubpreset getSubpreset();

    void setApp(MscAppType mscApp);

    MscAppType getApp();

    boolean isLivenessEnabled();

    LogLevel2 getMscLogLevel();

    void setMscLogLevel(LogLevel2 mscLogLevel);
}
