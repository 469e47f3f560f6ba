/*
 * Maps each BioCaptureMode ordinal to the case number used by the switch in BioHandlerProvider.
 * The table has one slot per mode, and any slot left unset stays 0, which no case matches, so that
 * mode is rejected as unsupported.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;

public final class WhenMappings {
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode = new int[BioCaptureMode.values().length];

    // indices are the ordinals of the capture modes
    static {
        // The face modes get cases 1 to 7, so any of them sends createCaptureHandler to the face
        // branch.
        BioCaptureMode livenessHigh = BioCaptureMode.TRACK_FACE_LIVENESS_HIGH;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[5] = 1;
        BioCaptureMode livenessMedium = BioCaptureMode.TRACK_FACE_LIVENESS_MEDIUM;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[4] = 2;
        BioCaptureMode livenessLow = BioCaptureMode.TRACK_FACE_LIVENESS_LOW;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[3] = 3;
        BioCaptureMode cr2dLow = BioCaptureMode.TRACK_FACE_CR2D_LOW;
        // TRACK_FACE_CR2D_LOW sits at ordinal 0 and maps to case 4, which takes the face branch.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[0] = 4;
        BioCaptureMode cr2dMedium = BioCaptureMode.TRACK_FACE_CR2D_MEDIUM;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[1] = 5;
        BioCaptureMode cr2dHigh = BioCaptureMode.TRACK_FACE_CR2D_HIGH;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[2] = 6;
        BioCaptureMode faceDefault = BioCaptureMode.TRACK_FACE_DEFAULT;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[6] = 7;
        // Cases 8 and 9 cover the two hand modes, which get finger options unchanged; for example,
        // FINGERPRINT_RIGHT_HAND at ordinal 7 maps to 9.
        BioCaptureMode leftHand = BioCaptureMode.FINGERPRINT_LEFT_HAND;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[8] = 8;
        BioCaptureMode rightHand = BioCaptureMode.FINGERPRINT_RIGHT_HAND;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[7] = 9;
        // Cases 10 and 11 cover the authentication modes, which run with liveness off; for
        // example, FINGERPRINT_LEFT_HAND_AUTHENTICATION at ordinal 10 maps to 11.
        BioCaptureMode rightHandAuthentication = BioCaptureMode.FINGERPRINT_RIGHT_HAND_AUTHENTICATION;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[9] = 10;
        BioCaptureMode leftHandAuthentication = BioCaptureMode.FINGERPRINT_LEFT_HAND_AUTHENTICATION;
        // These indices are correct only while the modes keep these ordinals; reordering
        // BioCaptureMode would send modes to the wrong branches.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[10] = 11;
    }
}
