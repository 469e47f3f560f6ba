/*
 * Builds eight static int tables, once at class initialization, that turn an enum constant's
 * runtime ordinal into a small case number starting at 1, for switches over DocumentCaptureMode,
 * FaceLivenessSecurityLevel, BioCaptureMode and FaceLiveness values. There are no methods; every
 * table is filled in the static block. A reader indexes a table with value.ordinal() and gets
 * either its case number or 0 for a constant that table does not list. Because ordinal() is
 * evaluated at run time, the tables stay correct if an enum's constants are reordered, as long as
 * every constant named here still exists.
 */
package unnamed;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

// Tables mapping enum ordinals to switch case numbers.
public final class CaptureEnumSwitchMaps {
    /**
     * Holds 1 to 12 for twelve document capture modes, from READ_MRZ at 1 to
     * CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4 at 12. Like every table here, final fixes only
     * the reference: an element written anywhere changes the result for every reader.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness;
    /**
     * Indexed by FaceLivenessSecurityLevel ordinal, mapping the eleven levels from LOW to
     * VERY_HIGH8 onto 1 to 11 in listing order; the three tables whose names add one to three
     * trailing dollar signs are filled with the same mapping.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel;
    /**
     * Indexed by BioCaptureMode ordinal but lists only the four fingerprint modes as 1 to 4, left
     * and right hand before their authentication variants, so the face tracking modes read 0 here.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode;
    /**
     * Second BioCaptureMode table, covering only the seven face tracking modes as 1 to 7, so the
     * fingerprint modes read 0 and match no case numbered from 1.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$;
    /**
     * Indexed by FaceLiveness ordinal: HIGH 1, MEDIUM 2, NO_LIVENESS 3, PASSIVE 4.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$;
    /**
     * Same LOW to VERY_HIGH8 mapping as the undecorated FaceLivenessSecurityLevel table, but a
     * distinct array, so a write to one copy never reaches another.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$;
    /**
     * Third copy of the 1 to 11 security level mapping, with its own storage.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$;
    /**
     * Fourth copy of the 1 to 11 security level mapping, with its own storage.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$;

    static {
        int[] livenessSlots = new int[FaceLiveness.values().length];

        // Sized by DocumentCaptureMode despite its name.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness = new int[DocumentCaptureMode.values().length];
        // Case numbers follow listing order, not ordinal order: QR_CODE gets 4 whatever its
        // ordinal is, because only the slot comes from ordinal() and the stored value is the
        // literal.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.READ_MRZ.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.QR_CODE.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.QR_CODE_PDF_417.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.QR_CODE_PDF_417_STILL.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4.ordinal()] = 10;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID.ordinal()] = 11;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4.ordinal()] = 12;

        // Each table is sized by values().length, so every ordinal is a valid index, and a level
        // left out of the list reads 0 instead of throwing.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel = new int[FaceLivenessSecurityLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 7;
        // Worked case: VERY_HIGH5 comes eighth, after LOW, MEDIUM, HIGH, VERY_HIGH and VERY_HIGH2
        // to VERY_HIGH4, so its slot holds 8.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 10;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 11;

        // Sized by all BioCaptureMode values even though only four are listed, so looking up any
        // mode, face or fingerprint, stays in bounds.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode = new int[BioCaptureMode.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.FINGERPRINT_LEFT_HAND.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.FINGERPRINT_RIGHT_HAND.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.FINGERPRINT_LEFT_HAND_AUTHENTICATION.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.FINGERPRINT_RIGHT_HAND_AUTHENTICATION.ordinal()] = 4;

        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$ = new int[BioCaptureMode.values().length];
        // CR2D modes come first as 1 to 3 in LOW, MEDIUM, HIGH order, then the liveness modes as 4
        // to 6, then TRACK_FACE_DEFAULT at 7.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_CR2D_LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_CR2D_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_CR2D_HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_LIVENESS_LOW.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_LIVENESS_MEDIUM.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_LIVENESS_HIGH.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.TRACK_FACE_DEFAULT.ordinal()] = 7;

        // The order is HIGH, MEDIUM, NO_LIVENESS, PASSIVE, so HIGH's slot holds 1 whether or not
        // HIGH is the first FaceLiveness constant.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$ = new int[FaceLiveness.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$[FaceLiveness.HIGH.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$[FaceLiveness.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$[FaceLiveness.NO_LIVENESS.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness$[FaceLiveness.PASSIVE.ordinal()] = 4;

        // Refilled from scratch rather than copied from the earlier table, so each array is
        // written only by its own assignments.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$ = new int[FaceLivenessSecurityLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 10;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 11;

        // Third security level table, filled with the identical LOW 1 through VERY_HIGH8 11
        // sequence.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$ = new int[FaceLivenessSecurityLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 10;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 11;

        // Fourth security level table, again LOW 1 through VERY_HIGH8 11.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$ = new int[FaceLivenessSecurityLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 10;
        // The static block runs once, under the JVM's class initialization lock and before any
        // field can be read, so readers on any thread see fully filled tables.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 11;
    }
}
