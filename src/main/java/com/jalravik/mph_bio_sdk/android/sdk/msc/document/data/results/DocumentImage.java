/*
 * Both constructors pass UNKNOWN location and modality to MorphoImage. One wraps an existing
 * Image, and the other takes a raw pixel buffer with its stride, size, colour space and
 * resolution. The measured values start at zero or null and are filled through setters after
 * construction, while the region list starts empty and grows in place.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.CodedMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.QualityReflection;

import java.util.ArrayList;
import java.util.List;

/**
 * An image of a captured document. Written from its callers (ImageUtils.toDocumentImage,
 * DocumentCaptureHandler), on the image model of MorphoImage, with the qualities the capture measured
 * and the regions of the document's fields.
 */
public class DocumentImage extends MorphoImage {
    public DocumentImage(Image image) {
        super(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, image);
    }

    /**
     * Buffer and layout values go to MorphoImage unchanged; nothing here checks them against each
     * other.
     */
    public DocumentImage(byte[] buffer, int stride, int width, int height, ColorSpace colorSpace, float resolution) {
        super(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, buffer, stride, width, height, colorSpace, resolution);
    }

    /**
     * Zero until set, and setIntegrityPercentage stores any int, so a negative value or one over
     * 100 is kept unchanged.
     */
    private int integrityPercentage;
    /**
     * Same as integrity: zero by default and stored without any range check.
     */
    private int sharpnessPercentage;
    /**
     * This field and the three below stay null for an image whose capture never set them, so
     * readers must handle null.
     */
    private QualityReflection qualityReflection;
    private DocumentLocation documentLocation;
    private CodedMode codedMode;
    private DocLevel docLevel;
    /**
     * Final and never reassigned; listDocumentRegions is the only way to reach it.
     */
    private final List<MorphoDocumentRegion> documentRegions = new ArrayList<>();

    public int getIntegrityPercentage() {
        return integrityPercentage;
    }

    public void setIntegrityPercentage(int integrityPercentage) {
        this.integrityPercentage = integrityPercentage;
    }

    public int getSharpnessPercentage() {
        return sharpnessPercentage;
    }

    public void setSharpnessPercentage(int sharpnessPercentage) {
        this.sharpnessPercentage = sharpnessPercentage;
    }

    public QualityReflection getQualityReflection() {
        return qualityReflection;
    }

    public void setQualityReflection(QualityReflection qualityReflection) {
        this.qualityReflection = qualityReflection;
    }

    public DocumentLocation getDocumentLocation() {
        return documentLocation;
    }

    public void setDocumentLocation(DocumentLocation documentLocation) {
        this.documentLocation = documentLocation;
    }

    public CodedMode getCodedMode() {
        return codedMode;
    }

    public void setCodedMode(CodedMode codedMode) {
        this.codedMode = codedMode;
    }

    public DocLevel getDocLevel() {
        return docLevel;
    }

    public void setDocLevel(DocLevel docLevel) {
        this.docLevel = docLevel;
    }

    /** The regions of the document's fields; the list itself, to which the handler adds. */
    public List<MorphoDocumentRegion> listDocumentRegions() {
        return documentRegions;
    }
}
