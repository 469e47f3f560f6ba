/*
 * Turns capture settings from the imported document and face capture types into fixed mode-name
 * strings by switching on enum constant names. Document modes map one to one. Face options take a
 * name family from the liveness setting, or from the bio capture mode when no liveness is set, and
 * then a LOW, MEDIUM or HIGH suffix from the security level. Both methods are static and keep no
 * state, and any input without a matching case ends in an exception rather than a default name.
 */
package unnamed;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

import kotlin.NoWhenBranchMatchedException;

public final class CaptureModeNames {

    /**
     * Matches on name() rather than on the constant, so only these twelve names are accepted; for
     * example GLARE_BARCODE_ONLY returns BARCODE_PDF417. A null argument fails on the name() call
     * with a NullPointerException.
     */
    public static String  documentModeName(DocumentCaptureMode captureMode) {
        switch (captureMode.name()) {
            case "FULL":
                return "MRZ";
            case "MRZ_ONLY":
                return "MRZ_IMAGE_MEDIUM";
            case "GLARE_MRZ_ONLY_RETRY":
                return "MRZ_IMAGE_STILL_MEDIUM";
            case "BARCODE_ONLY":
                return "BARCODE";
            case "GLARE_BARCODE_ONLY":
                return "BARCODE_PDF417";
            case "GLARE_BARCODE_ONLY_RETRY":
                return "BARCODE_PDF417_STILL";
            case "VERY_LOW_ID1":
                return "BARCODE_VERYLOW_ID1";
            case "VERY_LOW_ID":
                return "VERYLOW_ID";
            case "GLARE_VERY_LOW_ID1":
                return "VERYLOW_ID1";
            case "GLARE_VERY_LOW_ID":
                return "VERYLOW_A4";
            case "VERY_LOW_MEDIUM_ID1":
                return "MRZ_MEDIUM_VERYLOW_ID";
            case "GLARE_VERY_LOW_MEDIUM_ID1":
                return "MRZ_MEDIUM_VERYLOW_A4";
        }
        // Reached only when the name matches none of the cases, so a constant added to the enum
        // throws NoWhenBranchMatchedException here until a case is added for it.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Takes the bio capture mode path only when getLiveness() returns null; any non-null liveness
     * decides the result by itself and the bio capture mode is then not read. Every path either
     * returns a name or throws.
     */
    public static String faceModeName( FaceCaptureOptions  faceCaptureOptions) {
        // Shared by the three liveness groups that read the security level; the NO_LIVENESS group
        // never assigns it.
        FaceLivenessSecurityLevel faceLivenessSecurityLevel;
        if (faceCaptureOptions.getLiveness() == null) {
            BioCaptureMode bioCaptureMode = faceCaptureOptions.getBioCaptureMode();
            // Each TRACK_FACE_ mode folds into the same name as its plain counterpart, so
            // TRACK_FACE_LIVENESS_MEDIUM and LIVENESS_MEDIUM both return LIVENESS_MEDIUM; a null
            // bio capture mode fails with NullPointerException on name().
            switch (bioCaptureMode.name()) {
                case "TRACK_FACE_CR2D_LOW":
                case "CR2D_CHALLENGE_LOW":
                    return "CR2D_CHALLENGE_LOW";
                case "TRACK_FACE_CR2D_MEDIUM":
                case "CR2D_CHALLENGE_MEDIUM":
                    return "CR2D_CHALLENGE_MEDIUM";
                case "TRACK_FACE_CR2D_HIGH":
                case "CR2D_CHALLENGE_HIGH":
                    return "CR2D_CHALLENGE_HIGH";
                case "TRACK_FACE_LIVENESS_LOW":
                case "LIVENESS_LOW":
                    return "LIVENESS_LOW";
                case "TRACK_FACE_LIVENESS_MEDIUM":
                case "LIVENESS_MEDIUM":
                    return "LIVENESS_MEDIUM";
                case "TRACK_FACE_LIVENESS_HIGH":
                case "LIVENESS_HIGH":
                    return "LIVENESS_HIGH";
                case "TRACK_FACE_DEFAULT":
                case "TRACK_DEFAULT":
                    return "TRACK_DEFAULT";
                default:
                    // Any other bio capture mode, such as one not meant for faces, is rejected
                    // here instead of getting a default name.
                    throw new IllegalArgumentException("Provided capture mode is not a face capture mode");
            }
        } else {
            // Read again rather than reused from the null test, so the inner check guards the
            // value that is actually switched on.
            FaceLiveness liveness = faceCaptureOptions.getLiveness();
            if (liveness != null) {
                // Every inner switch below returns or throws on each branch, so control never
                // falls through from one liveness group into the next case label.
                switch (liveness.name()) {
                    case "HIGH": // this version's FaceLiveness names: HIGH is the CR2D challenge
                    case "CR2D_CHALLENGE":
                        faceLivenessSecurityLevel = faceCaptureOptions.getFaceLivenessSecurityLevel();
                        // Only LOW and MEDIUM get their own suffix; HIGH and every listed
                        // VERY_HIGH or screen variant collapse to the HIGH name. An unlisted level
                        // throws NoWhenBranchMatchedException, and a null level fails on name().
                        switch (faceLivenessSecurityLevel.name()) {
                            case "LOW":
                                return "CR2D_CHALLENGE_LOW";
                            case "MEDIUM":
                                return "CR2D_CHALLENGE_MEDIUM";
                            case "HIGH":
                            case "VERY_HIGH":
                            case "VERY_HIGH_PLUS_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_GREY_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_COLOR_SCREEN":
                            case "VERY_HIGH2": case "VERY_HIGH3": case "VERY_HIGH4": case "VERY_HIGH5": case "VERY_HIGH6": case "VERY_HIGH7": case "VERY_HIGH8":
                            case "HIGH_PLUS_BACK_GREY_SCREEN_HALF_FRAC_PER_SETTING":
                                return "CR2D_CHALLENGE_HIGH";
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    // MEDIUM and PASSIVE_ONLY share the LIVENESS_ family, with the same three-way
                    // split of security levels as the challenge group.
                    case "MEDIUM":
                    case "PASSIVE_ONLY":
                        faceLivenessSecurityLevel = faceCaptureOptions.getFaceLivenessSecurityLevel();
                        switch (faceLivenessSecurityLevel.name()) {
                            case "LOW":
                                return "LIVENESS_LOW";
                            case "MEDIUM":
                                return "LIVENESS_MEDIUM";
                            case "HIGH":
                            case "VERY_HIGH":
                            case "VERY_HIGH_PLUS_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_GREY_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_COLOR_SCREEN":
                            case "VERY_HIGH2": case "VERY_HIGH3": case "VERY_HIGH4": case "VERY_HIGH5": case "VERY_HIGH6": case "VERY_HIGH7": case "VERY_HIGH8":
                            case "HIGH_PLUS_BACK_GREY_SCREEN_HALF_FRAC_PER_SETTING":
                                return "LIVENESS_HIGH";
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    // Tracking without liveness ignores the security level and always gives
                    // TRACK_DEFAULT, the same name that the tracking bio capture modes produce.
                    case "NO_LIVENESS":
                    case "TRACKING_ONLY":
                        return "TRACK_DEFAULT";
                    // Worked example: liveness PASSIVE with security level VERY_HIGH2 reaches the
                    // HIGH group below and returns PASSIVE_LIVENESS_HIGH.
                    case "PASSIVE":
                    case "PASSIVE_ONLY_EXTENDED_ANALYSE":
                        faceLivenessSecurityLevel = faceCaptureOptions.getFaceLivenessSecurityLevel();
                        switch (faceLivenessSecurityLevel.name()) {
                            case "LOW":
                                return "PASSIVE_LIVENESS_LOW";
                            case "MEDIUM":
                                return "PASSUVE_LIVENESS_MEDIUM";
                            case "HIGH":
                            case "VERY_HIGH":
                            case "VERY_HIGH_PLUS_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_COLOR_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_MONOCHROME_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_GREY_SCREEN":
                            case "VERY_HIGH_PLUS_SNR_BACK_COLOR_SCREEN":
                            case "VERY_HIGH2": case "VERY_HIGH3": case "VERY_HIGH4": case "VERY_HIGH5": case "VERY_HIGH6": case "VERY_HIGH7": case "VERY_HIGH8":
                            case "HIGH_PLUS_BACK_GREY_SCREEN_HALF_FRAC_PER_SETTING":
                                return "PASSIVE_LIVENESS_HIGH";
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                }
            }

            // Reached when the liveness name matches none of the case labels; the message repeats
            // the liveness value read from the options.
            throw new IllegalArgumentException(faceCaptureOptions.getLiveness() + " liveness is not a valid value");
        }
    }

}
