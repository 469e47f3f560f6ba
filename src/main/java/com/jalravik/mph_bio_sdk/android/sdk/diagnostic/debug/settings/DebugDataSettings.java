package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings;

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;

import java.io.Serializable;

/**
 * What the SDK records for debugging, as DebugSettingsBuilder.build() makes it. Written from its
 * builder and readers (UrtDataCollector, MorphoBioMatcher).
 */
public final class DebugDataSettings implements Serializable {
    private final LogLevel logLevel;
    private final DataStoringType storingType;
    private final String dataDirectoryPath;
    private final DebugOption recordRtv;
    private final DebugOption recordPostmortemRtv;
    private final DebugOption saveCapturedImages;

    public DebugDataSettings(LogLevel logLevel, DataStoringType storingType, String dataDirectoryPath,
                             DebugOption recordRtv, DebugOption recordPostmortemRtv, DebugOption saveCapturedImages) {
        this.logLevel = logLevel;
        this.storingType = storingType;
        this.dataDirectoryPath = dataDirectoryPath;
        this.recordRtv = recordRtv;
        this.recordPostmortemRtv = recordPostmortemRtv;
        this.saveCapturedImages = saveCapturedImages;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public DataStoringType getStoringType() {
        return storingType;
    }

    public String getDataDirectoryPath() {
        return dataDirectoryPath;
    }

    public DebugOption getRecordRtv() {
        return recordRtv;
    }

    public DebugOption getRecordPostmortemRtv() {
        return recordPostmortemRtv;
    }

    public DebugOption getSaveCapturedImages() {
        return saveCapturedImages;
    }
}
