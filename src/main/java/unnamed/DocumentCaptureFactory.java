/*
 * Turns document-capture options into MSC capture options. createCaptureConfig first loads the
 * RTBuffer plugins. It then derives the app type, preset and sub-preset from the single document
 * capture mode through three switch tables, and converts the log level. All of these go to
 * MscCaptureOptions together with an empty parameter list. In the mode switches, any case number
 * outside 1 to 12 throws NoWhenBranchMatchedException.
 */
package unnamed;

import com.dramevik.plugin.core.features.PluginLoader;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;

import kotlin.NoWhenBranchMatchedException;
import morpho.urt.msc.models.RTBuffer;

public final class DocumentCaptureFactory {

    public static final MscCaptureOptions createCaptureConfig(IDocumentCaptureOptions captureOptions, PluginLoader pluginLoader) {
        // Plugins are loaded before the mode is examined, so a loader failure surfaces even when
        // the mode would later be rejected.
        RTBuffer[] plugins = (RTBuffer[]) pluginLoader.loadPlugins(new RTBufferFeatureDataConverter());
        MscAppType appType = null;
        // Each of the three switches reads a different table. A given mode can therefore carry a
        // different case number in each switch, and case 1 here need not be the same mode as case
        // 1 below.
        switch (EnumSwitchMaps.$SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[captureOptions.getDocumentCaptureMode().ordinal()]) {
            case 1: {
                appType = MscAppType.MSC_APP_MRZ;
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                appType = MscAppType.MSC_APP_DOC;
                break;
            }
            case 10:
            case 11:
            case 12: {
                appType = MscAppType.MSC_APP_BARCODE;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        PresetType preset = null;
        // Cases 1 to 9 get the tracking preset and cases 10 to 12 get the code preset, numbered by
        // this switch's own table.
        switch (EnumSwitchMaps.$SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[captureOptions.getDocumentCaptureMode().ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                preset = PresetType.MSC_PRESET_TRACK;
                break;
            }
            case 10:
            case 11:
            case 12: {
                preset = PresetType.MSC_PRESET_CODE;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        MscSubpreset subPreset = null;
        // Every case from 1 to 12 has its own sub-preset, so this table separates all twelve
        // modes, while the other two tables group them.
        switch (EnumSwitchMaps.$SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[captureOptions.getDocumentCaptureMode().ordinal()]) {
            case 1: {
                subPreset = MscSubpreset.MSC_SUBPRESET_MRZ_STILL_MEDIUM;
                break;
            }
            case 2: {
                subPreset = MscSubpreset.MSC_SUBPRESET_MRZ_MEDIUM;
                break;
            }
            case 3: {
                subPreset = MscSubpreset.MSC_SUBPRESET_DEFAULT;
                break;
            }
            case 4: {
                subPreset = MscSubpreset.MSC_SUBPRESET_QRCODE;
                break;
            }
            case 5: {
                subPreset = MscSubpreset.MSC_SUBPRESET_PDF417;
                break;
            }
            case 6: {
                subPreset = MscSubpreset.MSC_SUBPRESET_PDF417_STILL;
                break;
            }
            case 7: {
                subPreset = MscSubpreset.MSC_SUBPRESET_VERYLOW_ID1;
                break;
            }
            case 8: {
                subPreset = MscSubpreset.MSC_SUBPRESET_BARCODE_ID1;
                break;
            }
            case 9: {
                subPreset = MscSubpreset.MSC_SUBPRESET_MRZ_MEDIUM_VERYLOW_ID;
                break;
            }
            case 10: {
                subPreset = MscSubpreset.MSC_SUBPRESET_MRZ_MEDIUM_VERYLOW_A4;
                break;
            }
            case 11: {
                subPreset = MscSubpreset.MSC_SUBPRESET_VERYLOW_ID;
                break;
            }
            case 12: {
                subPreset = MscSubpreset.MSC_SUBPRESET_VERYLOW_A4;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        LogLevel logLevel = captureOptions.getLogLevel();
        LogLevel2 sdkLogLevel2 = toSdkLogLevel(logLevel);
        // No extra capture parameters are sent, because the list passed to MscCaptureOptions is
        // empty.
        java.util.List parameters = kotlin.collections.CollectionsKt.emptyList();
        return new MscCaptureOptions(appType, preset, subPreset, sdkLogLevel2, plugins, parameters);
    }

    /**
     * Maps the SDK log level through its own table. Cases 1 to 4 give DEBUG, INFO, WARNING and
     * ERROR. Any other case number returns DISABLE instead of throwing, unlike the capture-mode
     * switches.
     */
    public static LogLevel2 toSdkLogLevel(LogLevel level) {

        switch (EnumSwitchMaps.$SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel[level.ordinal()]) {
            case 1:
                return LogLevel2.DEBUG;
            case 2:
                return LogLevel2.INFO;
            case 3:
                return LogLevel2.WARNING;
            case 4:
                return LogLevel2.ERROR;
            default:
                return LogLevel2.DISABLE;
        }
    }
}
