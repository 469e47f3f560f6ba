/*
 * Maps a plugin .dat file name to a short plugin key. It finds the ValidPluginNames constant whose
 * file name equals the input and switches on that constant. The mapping is exposed through a
 * single INSTANCE alongside a configuration path constant.
 */
package com.dramevik.plugin.core.features;

import com.dramevik.plugin.core.features.validators.ValidPluginNames;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class Assets {
    public static final Assets INSTANCE = new Assets();

    public static final String PLUGIN_CONFIGURATION_PATH = "feature_configuration";

    /**
     * Scans every constant in declaration order, and the first exact match returns. For example,
     * "FACE_INIT_MOBILE.dat" matches FACE_LITE and yields "faceLite". The comparison is
     * case-sensitive, so "face_init_mobile.dat" matches nothing.
     */
    public final String datFileNameToPluginName(String datFileName) {
        Intrinsics.checkNotNullParameter(datFileName, "datFileName");
        ValidPluginNames[] values = ValidPluginNames.values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            ValidPluginNames result = values[i];

            if (Intrinsics.areEqual(result.getPluginName(), datFileName)) {
                switch (result) {
                    case FACE:
                        return "face";
                    case FACE_NORMAL:
                        return "faceNormal";
                    case FACE_LITE:
                        return "faceLite";
                    case FACE_CR2DMATCHING:
                        return "faceCr2dMatching";
                    case FINGER:
                        return "finger";
                    case DOC:
                        return "doc";
                    case MRZ:
                        return "mrz";
                    case BARCODE:
                        return "barcode";
                    case ALGORITHM_F5_0_VID81:
                        return "algorithm_F5_0_VID81";
                    case ALGORITHM_F5_4_LOW75:
                        return "algorithm_F5_4_LOW75";
                    case ALGORITHM_FINGERV9:
                        return "algorithm_fingerV9";
                    default:
                        // Every current constant has its own case, so this branch is taken only if
                        // a constant is added to ValidPluginNames without a case here.
                        throw new NoWhenBranchMatchedException();
                }
            }
            i++;
        }
        // Reached when no constant's file name equals the input, which includes an empty string.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
