/*
 * Holds lookup arrays that turn an enum constant's ordinal into a small positive case number. They
 * are filled once by the field initializer and static block when the class is first initialized.
 * Each array is sized to its enum's values().length and indexed by ordinal(), so a listed constant
 * yields its number, counting from 1 up to the size of that table, and any constant not listed
 * keeps Java's default 0. Several enums have more than one table, each with its own numbering and
 * coverage, so a reader must use the array whose numbers match the cases it expects.
 */
package unnamed;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;

/**
 * Lookup tables that map enum ordinals to the case numbers used by switch statements on those enums.
 */
public final class EnumSwitchMaps {
    /**
     * This FaceLiveness table is created in its declaration rather than in the static block. Field
     * initializers and the static block run in source order, so the array exists before the writes
     * below fill it. A caller indexing with x.ordinal() must check x for null first, since calling
     * ordinal() on null throws NullPointerException.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness = new int[FaceLiveness.values().length];
    /**
     * This field and every other table below are blank finals, so each must be assigned exactly
     * once inside the static block or the class does not compile. Final fixes only the array
     * reference: the entries stay writable, and every reader shares the same arrays.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$;
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel;
    /**
     * DocumentCaptureMode has three tables. The first two list the same twelve constants but swap
     * the numbers of READ_MRZ_DOCUMENT_IMAGE_MEDIUM and READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM, and
     * the third orders the groups differently again, so the tables are not interchangeable.
     */
    public static final int[] $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode;
    public static final int[] $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$;
    public static final int[] $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$;
    /**
     * MscSubpreset is referenced without an import because it sits in this same package.
     */
    public static final int[] $SwitchMap$unnamed$MscSubPreset;
    /**
     * This is the fourth FaceLivenessSecurityLevel table. Unlike the other three, it leaves LOW,
     * MEDIUM and HIGH at 0.
     */
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$;

    static {
        // Each write stores a case number in the slot given by the constant's ordinal. For
        // example, FaceLiveness.PASSIVE reads back as 3 wherever PASSIVE sits in declaration
        // order, so reordering the enum's constants does not change the number it maps to.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.MEDIUM.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.HIGH.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.PASSIVE.ordinal()] = 3;
        // NO_LIVENESS takes the last number, 4. A FaceLiveness constant not named in these four
        // writes stays 0.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.NO_LIVENESS.ordinal()] = 4;

        // Sizing by values().length puts every ordinal of this enum in range, so neither these
        // writes nor a later lookup with one of its constants can run past the end of the array.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel = new int[FaceLivenessSecurityLevel.values().length];
        // The first security-level table numbers LOW through VERY_HIGH8 as 1 to 11 in the order
        // written. The next two tables repeat exactly these eleven assignments.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 8;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 9;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 10;
        // VERY_HIGH8 ends this table at 11, the highest number in any FaceLivenessSecurityLevel
        // table.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 11;

        // The second security-level table holds the same values as the first, but it is a distinct
        // array, so a write to one does not reach the other.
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

        // The third security-level table again uses the LOW=1 through VERY_HIGH8=11 numbering of
        // the two before it.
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

        // This BioCaptureMode table covers only the TRACK_FACE_ constants. The CR2D levels take 1
        // to 3, the LIVENESS levels take 4 to 6, and TRACK_FACE_DEFAULT takes 7.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode = new int[BioCaptureMode.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_CR2D_LOW.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_CR2D_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_CR2D_HIGH.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_LIVENESS_LOW.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_LIVENESS_MEDIUM.ordinal()] = 5;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_LIVENESS_HIGH.ordinal()] = 6;
        // TRACK_FACE_DEFAULT comes after both level groups at 7, so it is not ranked among the
        // LOW/MEDIUM/HIGH numbers.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[BioCaptureMode.TRACK_FACE_DEFAULT.ordinal()] = 7;

        // The numbers follow the written order MEDIUM, LOW, VERY_LOW, NONE. The enum's own
        // declaration order decides only which slot each number lands in.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness = new int[FingerLiveness.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness[FingerLiveness.MEDIUM.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness[FingerLiveness.LOW.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness[FingerLiveness.VERY_LOW.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FingerLiveness[FingerLiveness.NONE.ordinal()] = 4;

        // This second BioCaptureMode table covers only the four FINGERPRINT_ constants. A
        // TRACK_FACE_ constant looked up here gives 0, and a FINGERPRINT_ constant looked up in
        // the table above also gives 0.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$ = new int[BioCaptureMode.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.FINGERPRINT_LEFT_HAND.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.FINGERPRINT_RIGHT_HAND.ordinal()] = 2;
        // The AUTHENTICATION variants reverse the hand order of the plain ones: right hand is 3
        // and left hand is 4, while the plain left and right hands are 1 and 2.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.FINGERPRINT_RIGHT_HAND_AUTHENTICATION.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode$[BioCaptureMode.FINGERPRINT_LEFT_HAND_AUTHENTICATION.ordinal()] = 4;

        // Only DEBUG, INFO, WARNING and ERROR get numbers, 1 to 4. Any other LogLevel constant
        // reads 0.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel = new int[LogLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel[LogLevel.DEBUG.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel[LogLevel.INFO.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel[LogLevel.WARNING.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$common$LogLevel[LogLevel.ERROR.ordinal()] = 4;

        // In the first DocumentCaptureMode table, the three READ_MRZ constants take 1 to 3, the
        // six CAPTURE_DOCUMENT_IMAGE constants take 4 to 9, and the three QR_CODE constants take
        // 10 to 12.
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode = new int[DocumentCaptureMode.values().length];
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.READ_MRZ.ordinal()] = 1;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM.ordinal()] = 3;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1.ordinal()] = 4;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1.ordinal()] = 5;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID.ordinal()] = 6;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4.ordinal()] = 7;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID.ordinal()] = 8;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4.ordinal()] = 9;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.QR_CODE.ordinal()] = 10;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.QR_CODE_PDF_417.ordinal()] = 11;
        // QR_CODE_PDF_417_STILL closes this table at 12, so every one of the twelve listed
        // constants has a distinct nonzero number.
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode[DocumentCaptureMode.QR_CODE_PDF_417_STILL.ordinal()] = 12;

        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$ = new int[DocumentCaptureMode.values().length];
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.READ_MRZ.ordinal()] = 1;
        // Here the STILL variant takes 2 and the non-still one takes 3, the reverse of the first
        // table. The other ten entries match that table.
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM.ordinal()] = 3;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1.ordinal()] = 4;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1.ordinal()] = 5;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID.ordinal()] = 6;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4.ordinal()] = 7;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID.ordinal()] = 8;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4.ordinal()] = 9;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.QR_CODE.ordinal()] = 10;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.QR_CODE_PDF_417.ordinal()] = 11;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$[DocumentCaptureMode.QR_CODE_PDF_417_STILL.ordinal()] = 12;

        // The third DocumentCaptureMode table puts the QR_CODE group at 4 to 6, ahead of the
        // image-capture group at 7 to 12, and places READ_MRZ last in its group at 3. For example,
        // QR_CODE reads 4 here but 10 in the other two tables.
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$ = new int[DocumentCaptureMode.values().length];
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM.ordinal()] = 1;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM.ordinal()] = 2;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.READ_MRZ.ordinal()] = 3;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.QR_CODE.ordinal()] = 4;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.QR_CODE_PDF_417.ordinal()] = 5;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.QR_CODE_PDF_417_STILL.ordinal()] = 6;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1.ordinal()] = 7;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1.ordinal()] = 8;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID.ordinal()] = 9;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4.ordinal()] = 10;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID.ordinal()] = 11;
        $SwitchMap$com$dramevik$plugin$core$features$configuration$document$DocumentCaptureMode$$[DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4.ordinal()] = 12;

        // Only three MscSubpreset constants are numbered. The array length comes from
        // MscSubpreset.values(), so any further constant reads 0.
        $SwitchMap$unnamed$MscSubPreset = new int[MscSubpreset.values().length];
        $SwitchMap$unnamed$MscSubPreset[MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_HIGH.ordinal()] = 1;
        $SwitchMap$unnamed$MscSubPreset[MscSubpreset.MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH.ordinal()] = 2;
        $SwitchMap$unnamed$MscSubPreset[MscSubpreset.MSC_SUBPRESET_LIVENESS_HIGH.ordinal()] = 3;

        // The last security-level table starts at VERY_HIGH, so VERY_HIGH reads 1 here but 4 in
        // the other three tables.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$ = new int[FaceLivenessSecurityLevel.values().length];
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH2.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH3.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH4.ordinal()] = 4;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH5.ordinal()] = 5;
        // VERY_HIGH7 and VERY_HIGH8 take 6 and 7, and VERY_HIGH6 comes after them at 8. Past
        // VERY_HIGH5, this table's numbers therefore do not follow the order of the level names.
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH7.ordinal()] = 6;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH8.ordinal()] = 7;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLivenessSecurityLevel$$$[FaceLivenessSecurityLevel.VERY_HIGH6.ordinal()] = 8;
    }
}
