/*
 * Location of a quadrilateral in an image. The constructor turns eight floats into four PointF
 * corners, in order top-left, top-right, bottom-right, bottom-left, next to a location tag and the
 * image size. The fields are final, but each PointF keeps public, mutable x and y values.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results;

import android.graphics.PointF;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation;

import java.util.Objects;

/**
 * Where a document (or one of its fields) lies in the image: its four corners and, for tracked
 * regions, the size of the image they are in (-1 when none). Written from its callers
 * (DocumentCaptureHandler: new with eleven values, equals to skip duplicates).
 */
public class MorphoDocumentRegion {
    public final DocumentLocation documentLocation;
    public final PointF pointTopLeft;
    public final PointF pointTopRight;
    public final PointF pointBottomRight;
    public final PointF pointBottomLeft;
    public final int imageHeight;
    public final int imageWidth;

    /**
     * The coordinates come in corner order, x before y, and then height before width. Swapping the
     * last two silently builds a region that equals no region built the other way.
     */
    public MorphoDocumentRegion(DocumentLocation documentLocation, float topLeftX, float topLeftY,
                                float topRightX, float topRightY, float bottomRightX, float bottomRightY,
                                float bottomLeftX, float bottomLeftY, int imageHeight, int imageWidth) {
        this.documentLocation = documentLocation;
        this.pointTopLeft = new PointF(topLeftX, topLeftY);
        this.pointTopRight = new PointF(topRightX, topRightY);
        this.pointBottomRight = new PointF(bottomRightX, bottomRightY);
        this.pointBottomLeft = new PointF(bottomLeftX, bottomLeftY);
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    public DocumentLocation getDocumentLocation() {
        return documentLocation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MorphoDocumentRegion)) {
            return false;
        }
        MorphoDocumentRegion region = (MorphoDocumentRegion) other;
        // Every field must match: the location by reference, the sizes by value and each of the
        // four corners through PointF.equals. For example, two regions with the same corners but
        // image widths of 640 and 1280 are unequal.
        return documentLocation == region.documentLocation && imageHeight == region.imageHeight
                && imageWidth == region.imageWidth && pointTopLeft.equals(region.pointTopLeft)
                && pointTopRight.equals(region.pointTopRight) && pointBottomRight.equals(region.pointBottomRight)
                && pointBottomLeft.equals(region.pointBottomLeft);
    }

    @Override
    public int hashCode() {
        // Only the top-left and bottom-right corners enter the hash, next to location and size.
        // This keeps hashCode consistent with equals, and regions that differ only in the other
        // two corners just collide. Changing a corner's x or y after the region is put in a hash
        // set changes its hash.
        return Objects.hash(documentLocation, imageHeight, imageWidth, pointTopLeft.x, pointTopLeft.y,
                pointBottomRight.x, pointBottomRight.y);
    }
}
