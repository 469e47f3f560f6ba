/*
 * Converts images between the SDK's Image type and the native converter's image, wrapping native
 * images in MicImage one way and unwrapping or rebuilding a RawImage the other, with colour spaces
 * matched by constant name.
 */
package sdk.internal.image.conversion.util;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage;

import morpho.rt.imageconvert.RawImage;

/**
 * Moves images between the SDK's Image (MicImage) and the native converter's raw image, and maps
 * the two colour-space enums by name. Written from its callers (ImageUtils, MorphoBioMatcher,
 * MicImage).
 */
public final class ImageConversionUtils {
    private ImageConversionUtils() {
    }

    /**
     * Builds a native RawImage with the colour space mapped by name and returns it wrapped in
     * MicImage.
     */
    public static Image createImage(ColorSpace colorSpace, int width, int height, int stride, float resolution) {
        return new MicImage(new RawImage(toRtColorSpace(colorSpace), width, height, stride, resolution));
    }

    public static Image fromRtImage(morpho.rt.imageconvert.Image image) {
        return new MicImage(image);
    }

    public static morpho.rt.imageconvert.Image toRtImage(Image image) {
        // A MicImage gives back its wrapped native image; any other Image is rebuilt with the same
        // geometry and its buffer.
        if (image instanceof MicImage) {
            return ((MicImage) image).micImage();
        }
        RawImage raw = new RawImage(toRtColorSpace(image.colorSpace()), image.width(), image.height(), image.stride(), image.resolutionDPI());
        raw.setBuffer(image.getBuffer());
        return raw;
    }

    /**
     * In both directions Enum.valueOf throws IllegalArgumentException when the other enum has no
     * constant of the same name.
     */
    public static ColorSpace toColorSpace(morpho.rt.imageconvert.ColorSpace colorSpace) {
        return ColorSpace.valueOf(colorSpace.name());
    }

    public static morpho.rt.imageconvert.ColorSpace toRtColorSpace(ColorSpace colorSpace) {
        return morpho.rt.imageconvert.ColorSpace.valueOf(colorSpace.name());
    }
}
