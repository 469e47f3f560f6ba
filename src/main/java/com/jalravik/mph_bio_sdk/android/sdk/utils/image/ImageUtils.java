/*
 * Converts, compresses and transforms images between Android Bitmaps, raw pixel buffers and the
 * IImage wrappers (MorphoImage, DocumentImage). Most IImage operations follow one path. The
 * wrapper's color space, size, stride, resolution and buffer are copied into a MicImage.
 * ImageConversionUtils.toRtImage hands it to a native MorphoImageConvert call. A wrapper of the
 * same concrete type is then rebuilt; for MorphoImage this carries over biometric location and
 * modality. Bitmap operations use Android graphics and RenderScript directly, while pure-Java
 * loops unpack YUV and packed RGB bytes into ARGB ints or pack ARGB into NV21. Native calls need
 * the libraries loaded by the static initializer, and the compression methods report input size,
 * output size and duration to AnalyticsHelper.
 */
package com.jalravik.mph_bio_sdk.android.sdk.utils.image;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import androidx.annotation.RequiresApi;

import com.dramevik.smartsdk.analytics.event.CompressionMethod;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

import morpho.rt.imageconvert.FlipType;
import morpho.rt.imageconvert.MorphoImageConvert;
import morpho.rt.imageconvert.RotationType;
import morpho.rt.imageconvert.SamplingAlgoType;

import sdk.internal.image.conversion.util.ImageConversionUtils;

import unnamed.AnalyticsEventFactory;
import unnamed.AnalyticsHelper;
import unnamed.AsyncCallbackTask;

/**
 * Utils class to manipulate Bitmap and byte[] image formats.
 */
public class ImageUtils {

	/**
	 * Multiplier that turns byte counts into bit counts for the compression analytics events; a
	 * 1000-byte buffer is reported as 8000.
	 */
	public static final int BYTE_LENGTH = 8;

	/**
	 * Default JPEG quality, the top of the 0 to 100 range. It is used whenever a Bitmap is encoded
	 * as an intermediate step before native decoding.
	 */
	public static final int JPEG_COMPRESSION_QUALITY = 100;

	static {
		// Loads the native libraries once, when the class is initialised. A missing library only
		// prints its stack trace, so the class still loads and the failure surfaces later as an
		// error from the first native call.
		try {
			System.loadLibrary("gnustl_shared");

			System.loadLibrary("MorphoImageConvert");

			System.loadLibrary("c++_shared");

			System.loadLibrary("f5_buffers");
		} catch (UnsatisfiedLinkError exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Shorthand for the quality overload, using JPEG_COMPRESSION_QUALITY.
	 */
	public static byte[] convertRAWToJPEG(ColorSpace colorSpace, long width, long height,
										  int stride, float resolution, byte[] buffer) {

		return convertRAWToJPEG(colorSpace, width, height, stride, resolution,
				buffer, ImageUtils.JPEG_COMPRESSION_QUALITY);
	}

	@SneakyThrows
	public static byte[] convertRAWToJPEG(ColorSpace colorSpace, long width, long height,
										  int stride, float resolution, byte[] buffer, int quality) {

		// Both libraries are loaded again before the native call; for a library the JVM has
		// already loaded, System.loadLibrary returns without effect.
		System.loadLibrary("MorphoImageConvert");
		System.loadLibrary("gnustl_shared");

		byte[] imgDest = null;
		long t1 = 0;

		// The flag stays true unless the native call returns. In that case the finally block logs
		// a failure event with an output size of 0 just before the wrapping Exception propagates.
		boolean error = true;
		try {
			t1 = System.currentTimeMillis();

			// width and height arrive as long and are narrowed to int. The buffer is attached
			// after construction, so the native image describes the caller's bytes with the given
			// stride.
			MicImage mic = (MicImage) ImageConversionUtils.createImage(colorSpace, (int) width, (int) height, stride,
					resolution);
			mic.setBuffer(buffer);

			imgDest = MorphoImageConvert.RAWToJPG(ImageConversionUtils.toRtImage(mic), quality);

			error = false;

		} catch (morpho.rt.imageconvert.Exception | NoSuchMethodError e) {
			throw new Exception("Error converting image");

		} finally {
			if (error) {
				long t2 = System.currentTimeMillis();

				final int sizeBeforeCompression = buffer.length * ImageUtils.BYTE_LENGTH;

				AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(sizeBeforeCompression,
						0, t2 - t1, CompressionMethod.JPEG2000));
			}
		}

		// Only reached on success. A null native result becomes an empty array, so the caller
		// never gets null and the event records 0 bytes.
		long t2 = System.currentTimeMillis();

		if (imgDest == null) {
			imgDest = new byte[0];
		}

		AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(buffer.length * ImageUtils.BYTE_LENGTH,
				imgDest.length * ImageUtils.BYTE_LENGTH, t2 - t1, CompressionMethod.JPEG2000));

		return imgDest;
	}

	/**
	 * Compresses an Image to JPEG 2000 natively and returns the encoded bytes. The finally block
	 * logs an analytics event on both success and failure. The result starts as an empty array, so
	 * a failure is reported with an output size of 0. Native failures are rethrown as a plain
	 * Exception carrying only the message.
	 */
	public static byte[] toJPG2000(Image srcImage, int quality) throws Exception {

		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		byte[] compressedImageBuffer = new byte[0];
		long t1 = System.currentTimeMillis();

		try {
			compressedImageBuffer = MorphoImageConvert.RAWToJPG2000(ImageConversionUtils.toRtImage(srcImage), quality);

		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			long t2 = System.currentTimeMillis();

			final int sizeBeforeCompression = srcImage.getBuffer().length * ImageUtils.BYTE_LENGTH;

			AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(sizeBeforeCompression,
					compressedImageBuffer != null ? compressedImageBuffer.length * ImageUtils.BYTE_LENGTH : 0, t2 - t1, CompressionMethod.JPEG2000));
		}

		if (compressedImageBuffer == null) {
			throw new NullPointerException("Compressed image image is null");
		}

		return compressedImageBuffer;
	}

	/**
	 * Takes color space, size, stride and resolution from the buffer's own header, as read by
	 * MorphoImageConvert.GetImageInfo, rather than from parameters. fp2 is passed straight to
	 * RAWToJPG2000_FP2, and analytics are logged in finally as in toJPG2000.
	 */
	public static byte[] toJPG2000Fp(byte[] buffer, boolean fp2) throws Exception {

		if (buffer == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		long t1 = System.currentTimeMillis();
		byte[] compressedImageBuffer = new byte[0];

		try {
			morpho.rt.imageconvert.Image  rtImage = MorphoImageConvert.GetImageInfo(buffer);

			ColorSpace cs = ImageConversionUtils.toColorSpace(rtImage.getColorSpace());
			Image srcImage = ImageConversionUtils.createImage(cs, rtImage.getWidth(), rtImage.getHeight(), rtImage.getStride(),
					rtImage.getResolutionDPI());
			((MicImage)srcImage).setBuffer(buffer);
			compressedImageBuffer = MorphoImageConvert.RAWToJPG2000_FP2(ImageConversionUtils.toRtImage(srcImage), fp2);

		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			long t2 = System.currentTimeMillis();

			final int sizeBeforeCompression = buffer.length * ImageUtils.BYTE_LENGTH;

			AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(sizeBeforeCompression,
					compressedImageBuffer != null ? compressedImageBuffer.length * ImageUtils.BYTE_LENGTH : 0, t2 - t1, CompressionMethod.JPEG2000));
		}

		if (compressedImageBuffer == null) {
			throw new NullPointerException("Compressed image image is null");
		}

		return compressedImageBuffer;
	}

	/**
	 * Compresses to WSQ with the given ratio and counts, then reads the compressed buffer's header
	 * to build the result. Width, height, stride and color space therefore come from the native
	 * output, not the input. Only DocumentImage and MorphoImage inputs produce a result; any other
	 * IImage is logged with output size 0 and ends in NullPointerException.
	 */
	public static IImage toWSQ(IImage livenessImage, float ratio, byte nbMeans, byte nbVariances)
			throws Exception {

		if (livenessImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		long t1 = System.currentTimeMillis();
		IImage compressedImage = null;

		try {
			MicImage srcImage = (MicImage) ImageConversionUtils.createImage(livenessImage.getColorSpace(),
					(int) livenessImage.getWidth(), (int) livenessImage.getHeight(),
					livenessImage.getStride(), livenessImage.getResolution());
			srcImage.setBuffer(livenessImage.getBuffer());

			byte[] compressedImageBuffer = MorphoImageConvert.RAWToWSQ(ImageConversionUtils.toRtImage(srcImage), ratio,
					nbMeans, nbVariances);

			morpho.rt.imageconvert.Image  imageInfo = MorphoImageConvert.GetImageInfo(compressedImageBuffer);
			if (livenessImage instanceof DocumentImage) {
				compressedImage = new DocumentImage(compressedImageBuffer, imageInfo.getStride(), imageInfo.getWidth(),
						imageInfo.getHeight(), ImageConversionUtils.toColorSpace(imageInfo.getColorSpace()), imageInfo.getResolutionDPI());
			} else if (livenessImage instanceof MorphoImage) {
				compressedImage = new MorphoImage(((MorphoImage) livenessImage).getBiometricLocation(),
						((MorphoImage) livenessImage).getBiometricModality(), compressedImageBuffer, imageInfo.getStride(), imageInfo.getWidth(),
						imageInfo.getHeight(), ImageConversionUtils.toColorSpace(imageInfo.getColorSpace()), imageInfo.getResolutionDPI());

			}


		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			long t2 = System.currentTimeMillis();

			final int sizeBeforeCompression = livenessImage.getBuffer().length * ImageUtils.BYTE_LENGTH;

			AnalyticsHelper.logEvent(AnalyticsEventFactory.EventBuilder.createCompressionEvent(sizeBeforeCompression,
					compressedImage != null ? compressedImage.getBuffer().length * ImageUtils.BYTE_LENGTH : 0, t2 - t1, CompressionMethod.WSQ));
		}

		if (compressedImage == null) {
			throw new NullPointerException("Compressed image image is null");
		}

		return compressedImage;
	}

	/**
	 * Unpacks tightly packed 3-byte pixels into opaque 0xAARRGGBB Color ints as Bitmap.setPixels
	 * takes them: bytes 0x10, 0x20, 0x30 become 0xFF102030. pyArray needs at least
	 * width22*height22*3 bytes, with no row padding.
	 */
	public static int[] ARGB_TO_RGB24(byte[] pyArray, int width22, int height22) {

		int[] pixels = new int[width22 * height22];

		for (int index = 0; index < pixels.length; index++) {
			int red = (pyArray[(index * 3) + 0] & 0xff) << 16;

			int green = (pyArray[(index * 3) + 1] & 0xff) << 8;

			int blue = (pyArray[(index * 3) + 2] & 0xff);

			pixels[index] = (0xff << 24) | red | green | blue;
		}

		return pixels;
	}

	/**
	 * Reads 4-byte groups as A, R, G, B and repacks them with alpha in the low byte: 0x80, 0x10,
	 * 0x20, 0x30 becomes 0x10203080. The input needs width*height*4 bytes.
	 */
	public static int[] ARGB_TO_RGBA32(byte[] pyArray, int width, int height) {

		int size = width * height;

		int[] pixels = new int[size];

		for (int index = 0; index < size; index++) {
			int alpha = pyArray[(index * 4) + 0] & 0xff;

			int red = (pyArray[(index * 4) + 1] & 0xff) << 24;

			int green = (pyArray[(index * 4) + 2] & 0xff) << 16;

			int blue = (pyArray[(index * 4) + 3] & 0xff) << 8;

			pixels[index] = alpha | red | green | blue;
		}

		return pixels;
	}

	/**
	 * Reorders each 4-byte group from A, R, G, B to R, G, B, A in a new array of the input's
	 * length. Bytes beyond width*height*4 are left zero.
	 */
	public static byte[] ARGB_TO_RGBA32_BYTE(byte[] pyArray, int width, int height) {

		int size = width * height;

		byte[] pixels = new byte[pyArray.length];

		for (int index = 0; index < size; index++) {
			byte alpha = (byte) (pyArray[(index * 4) + 0] & 0xff);

			byte red = (byte) (pyArray[(index * 4) + 1] & 0xff);

			byte green = (byte) (pyArray[(index * 4) + 2] & 0xff);

			byte blue = (byte) (pyArray[(index * 4) + 3] & 0xff);

			pixels[(index * 4) + 0] = red;
			pixels[(index * 4) + 1] = green;
			pixels[(index * 4) + 2] = blue;
			pixels[(index * 4) + 3] = alpha;
		}

		return pixels;
	}

	/**
	 * Same packing as ARGB_TO_RGB24: bytes in R, G, B order, with alpha forced to 0xFF.
	 */
	public static int[] RGB24_TO_ARGB(byte[] pyArray, int width22, int height22) {

		int[] pixels = new int[width22 * height22];
		for (int index = 0; index < pixels.length; index++) {
			int red = (pyArray[(index * 3) + 0] & 0xff) << 16;

			int green = (pyArray[(index * 3) + 1] & 0xff) << 8;

			int blue = (pyArray[(index * 3) + 2] & 0xff);

			pixels[index] = (0xff << 24) | red | green | blue;
		}

		return pixels;
	}

	/**
	 * Byte 0 goes to the low 8 bits (blue in an ARGB int) and byte 2 to bits 16 to 23 (red): bytes
	 * 0x10, 0x20, 0x30 become 0xFF302010.
	 */
	public static int[] BGR24_TO_ARGB(byte[] pyArray, int width22, int height22) {

		int[] pixels = new int[width22 * height22];

		for (int index = 0; index < pixels.length; index++) {
			int alpha = (0xff << 24);

			int red = (pyArray[(index * 3) + 0] & 0xff);

			int green = (pyArray[(index * 3) + 1] & 0xff) << 8;

			int blue = (pyArray[(index * 3) + 2] & 0xff) << 16;

			pixels[index] = alpha | blue | green | red;
		}

		return pixels;
	}

	/**
	 * Reads 4-byte R, G, B, A groups; the alpha byte is ignored and every pixel comes out opaque.
	 */
	public static int[] RGBA32_TO_ARGB(byte[] pyArray, int w, int h) {

		int[] pixels = new int[w * h];

		for (int index = 0; index < pixels.length; index++) {
			int red = (pyArray[(index * 4) + 0] & 0xff) << 16;

			int green = (pyArray[(index * 4) + 1] & 0xff) << 8;

			int blue = (pyArray[(index * 4) + 2] & 0xff);

			int alpha = (0xff << 24);

			pixels[index] = alpha | red | green | blue;
		}

		return pixels;
	}

	/**
	 * Copies each 8-bit grey sample into R, G and B, so grey 0x7F becomes 0xFF7F7F7F. The input
	 * needs w*h bytes.
	 */
	public static int[] Y8_TO_ARGB(byte[] pyArray, int w, int h) {

		int[] pixels = new int[w * h];

		for (int index = 0; index < pixels.length; index++) {
			int grey = (pyArray[index] & 0xff);

			int red = grey << 16, green = grey << 8, blue = grey;

			pixels[index] = (0xff << 24) | red | green | blue;
		}

		return pixels;
	}

	/**
	 * Decodes an NV12 frame: a full-resolution Y plane of width23*height23 bytes, followed by one
	 * interleaved chroma row of width bytes for every two image rows. The input must hold at least
	 * width*height*3/2 bytes. The result holds one opaque ARGB int per pixel, in row order.
	 */
	public static int[] YUV_NV12_TO_RGB(byte[] inputData, int width23, int height23) {

		int landscapeWidth = width23, landscapeHeight = height23;

		int[] pixels = new int[landscapeWidth * landscapeHeight];

		int Y, Cr = 0, Cb = 0;
		int Ysize = landscapeWidth * landscapeHeight;

		int pixIndex = 0;
		int RGBV;
		int y = 0;
		int x = 0;
		int R, G, B;
		for (y = 0; y < landscapeHeight; y++) {
			for (x = 0; x < landscapeWidth; x++) {

				Y = inputData[x + (y * landscapeWidth)] & 0xff; // Y component

				// Get Cr Cb for pixel
				Cr = inputData[Ysize + ((y >> 1) * landscapeWidth) + (x & ~1)
						+ 0] & 0xff; // U component
				// With the read above, (y >> 1) picks the shared chroma row and (x & ~1) the start
				// of the 2-byte pair. Pixels (4,6), (5,6), (4,7) and (5,7) therefore all read the
				// pair at Ysize + 3*width + 4.
				Cb = inputData[Ysize + ((y >> 1) * landscapeWidth) + (x & ~1)
						+ 1] & 0xff; // V component

				// Lifts Y to the floor of the 16 to 235 video range, so Y - 16 never goes
				// negative.
				if (Y < 16) {
					Y = 16;
				}

				// BT.601 video-range coefficients; here the odd byte of each pair drives red and
				// the even byte drives blue. For Y=235 with both chroma bytes at 128, every
				// channel gets (int)(1.164*219) = 254.
				R = (int) (1.164f * (Y - 16) + 1.596f * (Cb - 128));

				G = (int) (1.164f * (Y - 16) - 0.813f * (Cb - 128) - 0.391f
						* (Cr - 128));
				B = (int) (1.164f * (Y - 16) + 2.018f * (Cr - 128));
				// Clamping keeps each channel within 8 bits, so the shifts below cannot spill one
				// channel into its neighbour.
				if (R < 0) {
					R = 0;
				} else if (R > 255) {
					R = 255;
				}

				if (G < 0) {
					G = 0;
				} else if (G > 255) {
					G = 255;
				}

				if (B < 0) {
					B = 0;
				} else if (B > 255) {
					B = 255;
				}

				if (pixIndex < pixels.length) {
					RGBV = 0xff000000 | R << 16 | G << 8 | B;
					pixels[pixIndex++] = RGBV;
				}
			}
		}

		return pixels;
	}

	/**
	 * Same decoding as YUV_NV12_TO_RGB with the chroma pair swapped. Here the even byte of each
	 * pair drives red and the odd byte drives blue, following NV21's V-then-U order.
	 */
	public static int[] YUV_NV21_TO_RGB(byte[] inputData, int width2, int height2) {

		int landscapeWidth = width2, landscapeHeight = height2;

		int[] pixels = new int[landscapeWidth * landscapeHeight];

		int Y, Cr = 0, Cb = 0;
		int Ysize = landscapeWidth * landscapeHeight;

		int pixIndex = 0;
		int RGBV;
		int y = 0;
		int x = 0;
		int R, G, B;
		for (y = 0; y < landscapeHeight; y++) {
			for (x = 0; x < landscapeWidth; x++) {

				Y = inputData[x + (y * landscapeWidth)] & 0xff; // Y component

				// Get Cr Cb for pixel
				Cr = inputData[Ysize + ((y >> 1) * landscapeWidth) + (x & ~1)
						+ 0] & 0xff; // V component
				Cb = inputData[Ysize + ((y >> 1) * landscapeWidth) + (x & ~1)
						+ 1] & 0xff; // U component

				if (Y < 16) {
					Y = 16;
				}

				R = (int) (1.164f * (Y - 16) + 1.596f * (Cr - 128));

				G = (int) (1.164f * (Y - 16) - 0.813f * (Cr - 128) - 0.391f
						* (Cb - 128));

				B = (int) (1.164f * (Y - 16) + 2.018f * (Cb - 128));
				if (R < 0) {
					R = 0;
				} else if (R > 255) {
					R = 255;
				}

				if (G < 0) {
					G = 0;
				} else if (G > 255) {
					G = 255;
				}

				if (B < 0) {
					B = 0;
				} else if (B > 255) {
					B = 255;
				}

				if (pixIndex < pixels.length) {
					RGBV = 0xff000000 | R << 16 | G << 8 | B;
					pixels[pixIndex++] = RGBV;
				}
			}
		}

		return pixels;
	}

	/**
	 * Runs toMorphoImage(Bitmap) off the calling thread through an AsyncCallbackTask bound to
	 * callbacks. The result is a MorphoImage with UNKNOWN modality and location. Null callbacks
	 * are rejected before any task is created.
	 */
	public static void bitmapToMorphoImageY800(final Context context, final Bitmap bitmap,
			final ImageUtilsAsyncCallbacks<MorphoImage> callbacks) {

		if (callbacks == null) {
			throw new IllegalArgumentException("callbacks may not be null");
		}

		AsyncCallbackTask task = new AsyncCallbackTask(callbacks) {

			@Override
			public final Object compute() throws MSCException {

				try {
					return ImageUtils.toMorphoImage(bitmap);
				} catch (Exception exception) {
					// Any failure, including a RuntimeException, is reported as MSCException code
					// -14, with the original exception's toString as its message.
					throw new MSCException(-14, exception.toString());
				}
			}
		};

		task.execute(new Void[0]);
	}

	/**
	 * Gaussian-blurs the bitmap with RenderScript's ScriptIntrinsicBlur into a new ARGB_8888
	 * bitmap of the same size; the intrinsic accepts radii above 0 up to 25. A RenderScript
	 * context is created per call and destroyed in finally, so even a failing call releases it.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blur(Context context, Bitmap bitmap, float radius) {

		Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		RenderScript rs = RenderScript.create(context);
		try {
			Allocation intputAllocation = Allocation.createFromBitmap(rs, bitmap);

			Allocation outputAllocation = Allocation.createFromBitmap(rs, outputBitmap);
			// U8_4 matches the four bytes per pixel of the ARGB_8888 allocations.
			ScriptIntrinsicBlur b = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

			b.setInput(intputAllocation);

			b.setRadius(radius);

			b.forEach(outputAllocation);

			outputAllocation.copyTo(outputBitmap);
		} finally {
			rs.destroy();
		}

		return outputBitmap;
	}

	/**
	 * Draws the source onto a new ARGB_8888 bitmap through a 4x5 ColorMatrix chosen by
	 * colorFilter. Each output channel is a weighted sum of input R, G, B and A, plus the row's
	 * fifth value as an offset on the 0 to 255 scale.
	 */
	public static Bitmap colorFilter(Bitmap bitmap, ColorFilter colorFilter) {

		Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		ColorMatrix colorMatrix = null;

		switch (colorFilter) {
		case INVERT:
			// Each color becomes 255 minus itself and alpha is copied, so (200, 50, 0) turns into
			// (55, 205, 255).
			float pp[] = {-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f,
					0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
			colorMatrix = new ColorMatrix(pp);
			break;
		case ALPHA_BLUE:
			// Red becomes 0, green 0.3*R + 50, blue 255, and alpha 0.2*R + 0.4*G + 0.4*B - 30.
			// Black turns fully transparent, while white becomes blue with green 126 at alpha 225.
			float colorTransform[] = {0, 0, 0, 0, 0, 0.3f, 0, 0, 0, 50, 0, 0, 0, 0, 255.0f, 0.2f,
					0.4f, 0.4f, 0f, -30f};
			colorMatrix = new ColorMatrix(colorTransform);
			break;
		case ALPHA_PINK:
			// Red is fixed at 255, green at 0, blue becomes 0.2*R + 50 and alpha 0.2*(R+G+B) - 20.
			// Black turns fully transparent, while white gets blue 101 at alpha 133.
			float transform[] = {0, 0, 0, 0, 255, 0, 0, 0, 0, 0, 0.2f, 0, 0, 0, 50, 0.2f, 0.2f,
					0.2f, 0, -20f};
			colorMatrix = new ColorMatrix(transform);
			break;
		case SEPIA:
			// Removes saturation, then scales blue by depth 0.8, leaving a grey image tinted
			// toward yellow; white becomes (255, 255, 204).
			colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			ColorMatrix tempColorMatrix = new ColorMatrix();
			float depth = 0.8f;
			tempColorMatrix.setScale(1, 1, depth, 1);
			colorMatrix.postConcat(tempColorMatrix);
			break;
		case GRAY_SCALE:
			colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			break;
		case BINARY:
			// After desaturation, each color channel becomes 255*c + A - 32640. For an opaque
			// pixel, grey 128 gives 255 and grey 127 gives 0, so opaque pixels snap to black or
			// white at 128.
			colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			ColorMatrix pp2 = new ColorMatrix(new float[]{255, 0, 0, 1, -255 * 128, 0, 255, 0, 1,
					-255 * 128, 0, 0, 255, 1, -255 * 128, 0, 0, 0, 1, 0});
			colorMatrix.postConcat(pp2);
			break;
		}

		Canvas c = new Canvas(outputBitmap);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		c.drawBitmap(bitmap, 0, 0, paint);

		return outputBitmap;
	}

	/**
	 * Encodes and decodes again, so the returned Bitmap carries the chosen format's compression
	 * artefacts. BitmapFactory returns null if the bytes cannot be decoded.
	 */
	public static Bitmap compressBitmap(Bitmap src, Bitmap.CompressFormat format,
			int quality) {

		byte[] compressedByteArray = ImageUtils
				.compressBitmapToByteArray(src, format, quality);

		return BitmapFactory.decodeByteArray(compressedByteArray, 0,
				compressedByteArray.length);
	}

	/**
	 * Same round trip, using the size-driven JPEG quality from compressBitmapToByteArray(Bitmap,
	 * int).
	 */
	public static Bitmap compressBitmap(Bitmap src, int maxSizeInKB) {

		byte[] compressedByteArray = ImageUtils
				.compressBitmapToByteArray(src, maxSizeInKB);

		return BitmapFactory.decodeByteArray(compressedByteArray, 0,
				compressedByteArray.length);
	}

	/**
	 * Chooses a JPEG quality from a size estimate; the encoded result is not checked against the
	 * limit. A 1000x1000 ARGB_8888 bitmap is estimated at 4000054 bytes. With maxSizeInKB=100, that
	 * gives 102400*100/4000054 = 2.
	 */
	public static byte[] compressBitmapToByteArray(Bitmap srcBitmap, int maxSizeInKB) {

		if (srcBitmap == null) {
			throw new IllegalArgumentException("srcBitmap is null");
		}

		if (maxSizeInKB == 0) {
			throw new IllegalArgumentException("maxSize is 0");
		}

		int maxSize = maxSizeInKB * 1024;

		int bitmapSize = sizeInBytes(srcBitmap);

		float percentageQuality = 0f;

		if (bitmapSize > maxSize) {
			// The long literal keeps maxSize*100 from overflowing int for limits above about 21
			// MB. The integer division truncates before the value is stored as float.
			percentageQuality = (maxSize * 100L) / (bitmapSize);
		}

		// A bitmap already within the limit or a negative limit ends up at quality 100; a ratio
		// that rounds to 0 keeps the lowest quality.
		if (bitmapSize <= maxSize || maxSize < 0) {
			// A zero maxSizeInKB is rejected above, so the only remaining special case is a
			// negative limit.
			percentageQuality = 100;
		}

		return compressBitmapToByteArray(srcBitmap, Bitmap.CompressFormat.JPEG,
				(int) percentageQuality);
	}

	/**
	 * Encodes with Bitmap.compress into memory. The quality range is checked for every format,
	 * although Android ignores quality for lossless PNG.
	 */
	public static byte[] compressBitmapToByteArray(Bitmap srcBitmap, Bitmap.CompressFormat format,
			int percentageQuality) {

		if (srcBitmap == null) {
			throw new IllegalArgumentException("srcBitmap is null");
		}

		if (percentageQuality < 0 || percentageQuality > 100) {
			throw new IllegalArgumentException("percentageQuality must be 0-100");
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		srcBitmap.compress(format, percentageQuality, stream);

		return stream.toByteArray();
	}

	/**
	 * Redraws src onto a new bitmap of the requested config, so the Canvas performs the
	 * pixel-format conversion; the size is unchanged.
	 */
	public static Bitmap convertColorSpace(Bitmap src, Bitmap.Config colorspace) {

		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				colorspace);

		Canvas c = new Canvas(output);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		c.drawBitmap(src, 0, 0, paint);

		return output;
	}

	/**
	 * Converts the pixel data to colorSpace natively and rewraps it as the source's concrete type,
	 * keeping biometric location and modality. An IImage of any other type ends in
	 * NullPointerException, which passes through because only native exceptions are rewrapped.
	 */
	public static IImage convertColorSpace(IImage srcImage, ColorSpace colorSpace) throws Exception {
		try {
			MicImage srcMicImage = (MicImage) ImageConversionUtils.createImage(srcImage.getColorSpace(), (int) srcImage.getWidth(),
					(int) srcImage.getHeight(), srcImage.getStride(), srcImage.getResolution());
			srcMicImage.setBuffer(srcImage.getBuffer());

			Image image = ImageConversionUtils.fromRtImage(MorphoImageConvert.RAWToRAW(ImageConversionUtils.toRtImage(srcMicImage),
					ImageConversionUtils.toRtColorSpace(colorSpace)));
			IImage outputImage = null;

			if (srcImage instanceof DocumentImage) {
				outputImage = new DocumentImage(image);
			} else if (srcImage instanceof MorphoImage) {
				outputImage = new MorphoImage(((MorphoImage) srcImage).getBiometricLocation(),
						((MorphoImage) srcImage).getBiometricModality(), image);
			}
			if (outputImage == null) {
				throw new NullPointerException("Converted image is null");
			}
			return outputImage;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Only the three pure rotation tags map to degrees; normal, flipped, transposed and unknown
	 * orientations give 0.
	 */
	public static int convertEXIFToDegrees(int exifOrientation) {

		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}

		return 0;
	}

    /**
     * Reads the color space from the buffer's own header and decodes without rotation, so the raw
     * output keeps the source's color space. A native exception from that header read is thrown
     * unchanged.
     */
    public static Image convertUnknownToRTRAW(byte[] buffer) throws Exception {
        return convertUnknownToRTRAW(
                buffer,
                ImageConversionUtils.toColorSpace(MorphoImageConvert.GetImageInfo(buffer).getColorSpace()),
                RotationType.LI_R_NONE
        );
    }

    /**
     * Decodes any format the native converter recognises into a raw Image in colorSpace, with the
     * given rotation handling. Native errors and NoSuchMethodError print their stack trace and
     * become a generic Exception with no cause attached.
     */
    public static Image convertUnknownToRTRAW(byte[] buffer, ColorSpace colorSpace, RotationType rotationType)
            throws Exception {

        System.loadLibrary("MorphoImageConvert");
        try {
            return ImageConversionUtils.fromRtImage(MorphoImageConvert.UNKNOWNToRAW(buffer,
                    ImageConversionUtils.toRtColorSpace(colorSpace), rotationType));
        } catch (morpho.rt.imageconvert.Exception | NoSuchMethodError e) {
            e.printStackTrace();
            throw new Exception("Error converting image");
        }
    }

	/**
	 * Picks a 3x3 kernel and divisor for the effect. BLUR averages the nine neighbours.
	 * EDGE_DETECTION's weights sum to 0, so flat regions turn black, while SHARPEN's sum to 1, so
	 * flat regions keep their brightness. Each kernel array is created fresh per call, which
	 * matters because the next overload divides it in place.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap convolve(Context context, Bitmap bitmap, Convolve convolve) {

		float[] matrix = null;
		int divisor = 1;

		switch (convolve) {
		case BLUR:
			float BLUR[] = {1, 1, 1, 1, 1, 1, 1, 1, 1};
			matrix = BLUR;
			divisor = 9;
			break;
		case EDGE_DETECTION:
			float EDGE_DETECTION[] = {0, 1, 0, 1, -4, 1, 0, 1, 0};
			matrix = EDGE_DETECTION;
			break;
		case FUZZY_GLASS:
			float FUZZY_GLASS[] = {0, 20, 0, 20, -59, 20, 1, 13, 0};
			matrix = FUZZY_GLASS;
			divisor = 7;
			break;
		case SHARPEN:
			float SHARPEN[] = {0, -1, 0, -1, 5, -1, 0, -1, 0};
			matrix = SHARPEN;
			break;
		}

		return convolve(context, bitmap, matrix, divisor);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap convolve(Context context, Bitmap bitmap, float[] coefficients, int divisor) {

		// Divides the caller's array in place. Divisor 1 would change nothing and 0 would divide
		// by zero, so both skip the loop. For BLUR each 1 becomes 1/9, about 0.111.
		if (divisor != 0 && divisor != 1) {
			for (int i = 0; i < coefficients.length; i++) {
				coefficients[i] /= divisor;
			}
		}

		return convolve(context, bitmap, coefficients);
	}

	/**
	 * Applies ScriptIntrinsicConvolve3x3, which takes nine row-major coefficients, into a new
	 * ARGB_8888 bitmap. The RenderScript context lives only for this call and is destroyed in
	 * finally.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap convolve(Context context, Bitmap bitmap, float[] coefficients) {

		Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		RenderScript rs = RenderScript.create(context);
		try {
			Allocation intputAllocation = Allocation.createFromBitmap(rs, bitmap);
			Allocation outputAllocation = Allocation.createFromBitmap(rs, outputBitmap);
			ScriptIntrinsicConvolve3x3 c = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));

			c.setInput(intputAllocation);

			c.setCoefficients(coefficients);

			c.forEach(outputAllocation);

			outputAllocation.copyTo(outputBitmap);
		} finally {
			rs.destroy();
		}

		return outputBitmap;
	}

	/**
	 * Cuts the rectangle between two corner points out natively and rewraps it as the source's
	 * concrete type. Coordinates truncate toward zero: corners (10.7, 20.2) and (110.2, 70.9) give
	 * width (int)99.5 = 99, height (int)50.7 = 50 and origin (10, 20). Reversed corners give a
	 * negative size and an IllegalArgumentException.
	 */
	public static IImage doCrop(IImage srcImage, double leftTopX, double leftTopY, double rightBottomX,
			double rightBottomY) throws Exception {

		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		try {
			MicImage srcMicImage = (MicImage) ImageConversionUtils.createImage(srcImage.getColorSpace(), (int) srcImage.getWidth(),
					(int) srcImage.getHeight(), srcImage.getStride(), srcImage.getResolution());
			srcMicImage.setBuffer(srcImage.getBuffer());

			int width = (int) (rightBottomX - leftTopX);
			int height = (int) (rightBottomY - leftTopY);

			if (height < 0 || width < 0) {
				throw new IllegalArgumentException("Points coordinates values or they order are wrong.");
			}

			Image image = ImageConversionUtils.fromRtImage(MorphoImageConvert.DoCrop(ImageConversionUtils.toRtImage(srcMicImage),
					width, height, (int) leftTopX, (int) leftTopY));
			IImage outputImage = null;

			if (srcImage instanceof DocumentImage) {
				outputImage = new DocumentImage(image);
			} else if (srcImage instanceof MorphoImage) {
				outputImage = new MorphoImage(((MorphoImage) srcImage).getBiometricLocation(),
						((MorphoImage) srcImage).getBiometricModality(), image);
			}
			if (outputImage == null) {
				throw new NullPointerException("Cropped image is null");
			}
			return outputImage;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Mirrors the Bitmap with a scale matrix. HORIZONTAL negates the y axis, swapping top and
	 * bottom; VERTICAL negates the x axis, swapping left and right; BOTH does both. createBitmap
	 * with filter true samples the transformed source into the result.
	 */
	public static Bitmap doFlip(Bitmap srcImage, FlipMode flipMode) {

		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		Matrix flipMatrix = new Matrix();
		switch (flipMode) {
		case NONE:
			flipMatrix.preScale(1.0f, 1.0f);
			break;
		case HORIZONTAL:
			flipMatrix.preScale(1.0f, -1.0f);
			break;
		case VERTICAL:
			flipMatrix.preScale(-1.0f, 1.0f);
			break;
		case BOTH:
			flipMatrix.preScale(-1.0f, -1.0f);
			break;
		}
		Bitmap result = Bitmap.createBitmap(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), flipMatrix, true);
		if (result == null) {
			throw new NullPointerException("Flipped image is null");
		}
		return result;
	}

	/**
	 * Native counterpart of doFlip(Bitmap). FlipMode maps one-to-one onto FlipType, starting from
	 * LI_F_NONE, and the result keeps the source's concrete type and biometric data.
	 */
	public static IImage doFlip(IImage srcImage, FlipMode flipMode) throws Exception {

		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		IImage rotatedImage = null;

		try {
			MicImage srcMicImage = (MicImage) ImageConversionUtils.createImage(srcImage.getColorSpace(), (int) srcImage.getWidth(),
					(int) srcImage.getHeight(), srcImage.getStride(), srcImage.getResolution());
			srcMicImage.setBuffer(srcImage.getBuffer());

			FlipType nativeFlipType = FlipType.LI_F_NONE;
			switch (flipMode) {
			case NONE:
				nativeFlipType = FlipType.LI_F_NONE;
				break;
			case HORIZONTAL:
				nativeFlipType = FlipType.LI_F_HORIZONTAL;
				break;
			case VERTICAL:
				nativeFlipType = FlipType.LI_F_VERTICAL;
				break;
			case BOTH:
				nativeFlipType = FlipType.LI_F_BOTH;
				break;
			}

			Image image = ImageConversionUtils.fromRtImage(MorphoImageConvert.DoFlip(ImageConversionUtils.toRtImage(srcMicImage),
					nativeFlipType));

			if (srcImage instanceof DocumentImage) {
				rotatedImage = new DocumentImage(image);
			} else if (srcImage instanceof MorphoImage) {
				rotatedImage = new MorphoImage(((MorphoImage) srcImage).getBiometricLocation(),
						((MorphoImage) srcImage).getBiometricModality(), image);
			}
			if (rotatedImage == null) {
				throw new NullPointerException("Rotated image is null");
			}
			return rotatedImage;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Rotates by angle degrees with createBitmap, which sizes the output to the rotated bounds. 90
	 * degrees on a 640x480 bitmap returns 480x640, and other angles enlarge the output to fit the
	 * rotated corners.
	 */
	public static Bitmap doRotation(Bitmap srcImage, float angle) {
		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		Matrix flipMatrix = new Matrix();
		flipMatrix.postRotate(angle);
		Bitmap result = Bitmap.createBitmap(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), flipMatrix, true);
		if (result == null) {
			throw new NullPointerException("Flipped image is null");
		}
		return result;
	}

	/**
	 * Rotates natively by any angle with nearest-neighbour sampling, so edges are not smoothed,
	 * and rewraps the result as the source's concrete type.
	 */
	public static IImage doRotation(IImage srcImage, float angle) throws Exception {

		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}

		IImage rotatedImage = null;

		try {
			MicImage srcMicImage = (MicImage) ImageConversionUtils.createImage(srcImage.getColorSpace(), (int) srcImage.getWidth(),
					(int) srcImage.getHeight(), srcImage.getStride(), srcImage.getResolution());
			srcMicImage.setBuffer(srcImage.getBuffer());

			Image image = ImageConversionUtils.fromRtImage(MorphoImageConvert.DoFreeRotation(ImageConversionUtils.toRtImage(srcMicImage),
					angle, SamplingAlgoType.LI_SAT_NEAREST));

			if (srcImage instanceof DocumentImage) {
				rotatedImage = new DocumentImage(image);
			} else if (srcImage instanceof MorphoImage) {
				rotatedImage = new MorphoImage(((MorphoImage) srcImage).getBiometricLocation(),
						((MorphoImage) srcImage).getBiometricModality(), image);
			}
			if (rotatedImage == null) {
				throw new NullPointerException("Rotated image is null");
			}
			return rotatedImage;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Packs ARGB ints into an NV21 frame in yuv420sp, which should hold width*height*3/2 bytes.
	 * Every pixel writes one Y byte. A pixel on an even row with an even running index also writes
	 * one V and one U byte, so with an even width each 2x2 block shares one chroma pair.
	 */
	public static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {

		final int frameSize = width * height;

		/*
		 * Y starts at 0, chroma starts at Y size as interleaved V and U pairs
		 */
		int yIndex = 0;
		int uIndex = frameSize;
		// Each chroma pair is written V first, then U, from frameSize upward, as NV21 expects. For
		// w=4, h=4 and a 24-byte buffer, the pairs fill bytes 16 to 23.
		int vIndex = frameSize;
		System.out.println(yuv420sp.length + " " + uIndex);

		int R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				// The alpha byte is dropped.
				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				// With the Y line above, this is integer BT.601 video range. White (255, 255, 255)
				// gives Y = (56228 >> 8) + 16 = 235 and U = V = 128; black gives Y = 16.
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				// This check and the two below end the current row early when the next write would
				// reach the array's last byte. The outer loop still moves on to the next row.
				if (yIndex + 1 == yuv420sp.length) {
					break;
				}

				yuv420sp[yIndex] = (byte) ((Y < 0) ? 0
						: ((Y > 255) ? 255 : Y));
				// One U and one V sample for every other pixel on every other scanline
				if (j % 2 == 0 && index % 2 == 0) {
					if (uIndex + 1 == yuv420sp.length) {
						yIndex++;
						break;
					}

					if (vIndex + 1 == yuv420sp.length) {
						yIndex++;
						break;
					}

					yuv420sp[uIndex++] = (byte) ((V < 0) ? 0
							: ((V > 255) ? 255 : V));
					yuv420sp[uIndex++] = (byte) ((U < 0) ? 0
							: ((U > 255) ? 255 : U));
				}

				index++;
				yIndex++;
			}
		}
	}

	/**
	 * Maps ColorSpace to the integer codes 0 to 6 used by the int-based overloads; any other value
	 * gives -1.
	 */
	public static int getColorSpace(ColorSpace colorSpace) {
		int ret = -1;
		switch (colorSpace) {
		case Y8:
			ret = 0;
			break;
		case Y16LE:
			ret = 1;
			break;
		case BGR24:
			ret = 2;
			break;
		case RGB24:
			ret = 3;
			break;
		case RGBA32:
			ret = 4;
			break;
		case NV12:
			ret = 5;
			break;
		case NV21:
			ret = 6;
			break;
		}
		return ret;
	}

	/**
	 * Inverse of the ColorSpace overload. Any unmatched code, including -1, falls back to Y8, so
	 * an unlisted ColorSpace comes back from a round trip as Y8.
	 */
	public static ColorSpace getColorSpace(int jniColorSpace) {

		switch (jniColorSpace) {
		case 0:
			return ColorSpace.Y8;
		case 1:
			return ColorSpace.Y16LE;
		case 2:
			return ColorSpace.BGR24;
		case 3:
			return ColorSpace.RGB24;
		case 4:
			return ColorSpace.RGBA32;
		case 5:
			return ColorSpace.NV12;
		case 6:
			return ColorSpace.NV21;
		default:
			return ColorSpace.Y8;
		}
	}

	/**
	 * Reads inputWidth x inputHeight pixels from scaled, which must be at least that size, and
	 * encodes them as NV21; 640x480 gives a 460800-byte array. The bitmap is recycled before
	 * returning, so the caller must not draw it or read its pixels afterwards.
	 */
	public static byte[] getNV21(int inputWidth, int inputHeight, Bitmap scaled) {

		int[] argb = new int[inputWidth * inputHeight];

		scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

		byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
		encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

		scaled.recycle();

		return yuv;
	}

	/**
	 * Resolves a MediaStore content URI to a file path through its DATA column, decodes that file,
	 * applies the EXIF rotation and returns the result as an NV21 YuvImage. A null uri, a null
	 * cursor or an undecodable file yields null. An EXIF read error keeps the unrotated bitmap.
	 */
	public static YuvImage getYuvImageFromURI(Activity activity, Uri uri) {

		Bitmap bitmap = null;

		if (uri != null) {
			String filePath = null;

			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null,
					null);

			if (cursor != null) {
				try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

					filePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}

				bitmap = BitmapFactory.decodeFile(filePath);
			}

			if (bitmap != null) {
				try {
					ExifInterface exif = new ExifInterface(filePath);

					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);

					int rotationInDegrees = convertEXIFToDegrees(orientation);

					Matrix matrix = new Matrix();

					if (orientation != 0f) {
						matrix.preRotate(rotationInDegrees);
					}

					// The rotation matrix produces a new bitmap sized to the rotated bounds, so
					// width and height swap for 90 and 270 degrees.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
							matrix, true);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		YuvImage yuvImage = null;

		if (bitmap != null) {
			byte[] yuv = getNV21(bitmap.getWidth(), bitmap.getHeight(), bitmap);

			yuvImage = new YuvImage(yuv, ImageFormat.NV21, bitmap.getWidth(), bitmap.getHeight(),
					null);
		}

		return yuvImage;
	}

	/**
	 * Decodes the MorphoImage's JPEG rendering into a Bitmap in the background. Failures,
	 * including a null JPEG array, become MSCException code -14.
	 */
	public static void morphoImageY800ToARGB8888(final Context context,
			final MorphoImage morphoImage, final ImageUtilsAsyncCallbacks<Bitmap> callbacks) {

		if (callbacks == null) {
			throw new IllegalArgumentException("callbacks may not be null");
		}

		AsyncCallbackTask task = new AsyncCallbackTask(callbacks) {

			@Override
			public final Object compute() throws MSCException {

				try {
					byte[] jPEGImage = morphoImage.getJPEGImage();

					return BitmapFactory.decodeByteArray(jPEGImage, 0, jPEGImage.length);
				} catch (Exception exception) {
					throw new MSCException(-14, exception.toString());
				}
			}
		};

		// Runs on AsyncTask's shared thread pool, so several conversions may proceed concurrently.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Builds a MorphoImage from a raw buffer with a readable header. It first runs the native
	 * RAWToRAW conversion into the header's own color space. If that fails for any reason, the
	 * original bytes are wrapped unchanged with the header's geometry, so only a failing header
	 * read reaches the caller.
	 */
	public static MorphoImage RAWToMorphoImage(byte[] buffer, BiometricLocation location, BiometricModality modality)
			throws Exception {
		try {
			morpho.rt.imageconvert.Image rtImage = MorphoImageConvert.GetImageInfo(buffer);
			ColorSpace colorSpace = ImageConversionUtils.toColorSpace(rtImage.getColorSpace());

			Image image;
			try {
				image = RAWToRAW(buffer, getColorSpace(colorSpace), rtImage.getWidth(), rtImage.getHeight(),
						rtImage.getStride(), rtImage.getResolutionDPI());
			} catch (Exception e) {
				// Conversion failed: keep the buffer as it is
				image = ImageConversionUtils.createImage(colorSpace, rtImage.getWidth(), rtImage.getHeight(),
						rtImage.getStride(), rtImage.getResolutionDPI());
				((MicImage) image).setBuffer(buffer);
			}

			return new MorphoImage(location, modality, image);
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Reads geometry and color space from the buffer's header and forwards them to the explicit
	 * overload. The color space passes through its int code and back, so one outside the seven
	 * listed arrives as Y8.
	 */
	public static Image RAWToRAW(byte[] buffer) throws Exception {
		try {
			morpho.rt.imageconvert.Image rtImage = MorphoImageConvert.GetImageInfo(buffer);
			return RAWToRAW(buffer, getColorSpace(ImageConversionUtils.toColorSpace(rtImage.getColorSpace())),
					rtImage.getWidth(), rtImage.getHeight(), rtImage.getStride(), rtImage.getResolutionDPI());
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	@SneakyThrows
	public static Image RAWToRAW(byte[] buffer, int colorSpace, int width, int height, int stride, float resolution) {
		try {
			ColorSpace srcColorSpace = getColorSpace(colorSpace);
			MicImage mic = (MicImage) ImageConversionUtils.createImage(srcColorSpace, width, height, stride, resolution);
			mic.setBuffer(buffer);
			return ImageConversionUtils.fromRtImage(MorphoImageConvert.RAWToRAW(ImageConversionUtils.toRtImage(mic),
					ImageConversionUtils.toRtColorSpace(srcColorSpace)));
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Fits the image inside a square of maxSideLengthInPixels, keeping the aspect ratio, and
	 * resizes it natively with nearest-neighbour sampling. It then asks the native encoder for a
	 * JPEG of at most maxSizeInKB*1024 bytes. For 4000x3000 and side 1000 the ratio is 1.333 and
	 * the size 1000x750; for 3000x4000 it is 750x1000.
	 */
	public static byte[] resizeAndCompressToByteArray(IImage morphoImage,
			int maxSideLengthInPixels, int maxSizeInKB) throws Exception {

		if (morphoImage == null) {
			throw new IllegalArgumentException("morphoImage is null");
		}

		if (maxSideLengthInPixels == 0) {
			throw new IllegalArgumentException("maxSideLengthInPixels is 0");
		}

		if (maxSizeInKB == 0) {
			throw new IllegalArgumentException("maxSizeInKB is 0");
		}

		try {
			float ratio = (float) ((int) morphoImage.getWidth()) /
					(int) morphoImage.getHeight();
			int scaleWidth, scaleHeigth;
			// A square image, with ratio exactly 1, takes the else branch; either branch gives
			// side x side.
			if (ratio > 1) {
				scaleWidth = maxSideLengthInPixels;
				scaleHeigth = (int) (scaleWidth / ratio);
			} else {
				scaleHeigth = maxSideLengthInPixels;
				scaleWidth = (int) (scaleHeigth * ratio);
			}

			MicImage image = (MicImage) ImageConversionUtils.createImage(morphoImage.getColorSpace(), (int) morphoImage.getWidth(),
					(int) morphoImage.getHeight(), morphoImage.getStride(), morphoImage.getResolution());
			image.setBuffer(morphoImage.getBuffer());

			morpho.rt.imageconvert.Image resizedImage = MorphoImageConvert.DoResize(ImageConversionUtils.toRtImage(image),
					scaleWidth, scaleHeigth, SamplingAlgoType.LI_SAT_NEAREST);
			byte[] resizedBuffer = MorphoImageConvert.RAWToJPG_MAXSIZE(resizedImage, maxSizeInKB * 1024);
			return resizedBuffer;

		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same fit as resizeAndCompressToByteArray, using createScaledBitmap with filtering; a bitmap
	 * smaller than the limit is enlarged to it.
	 */
	public static Bitmap resizeBitmap(Bitmap srcBitmap, int maxSideLengthInPixels) {

		if (srcBitmap == null) {
			throw new IllegalArgumentException("srcBitmap is null");
		}

		if (maxSideLengthInPixels == 0) {
			throw new IllegalArgumentException("maxSideLengthInPixels is 0");
		}

		float ratio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();

		int scaleWidth, scaleHeigth;

		if (ratio > 1) {
			scaleWidth = maxSideLengthInPixels;
			scaleHeigth = (int) (scaleWidth / ratio);
		} else {
			scaleHeigth = maxSideLengthInPixels;
			scaleWidth = (int) (scaleHeigth * ratio);
		}

		return Bitmap.createScaledBitmap(srcBitmap, scaleWidth, scaleHeigth, true);
	}

	/**
	 * Estimates an uncompressed size as width*height*bytes per pixel, plus 54; a 640x480 RGB_565
	 * bitmap gives 614454. Configs outside the four listed count 0 bytes per pixel and return just
	 * 54.
	 */
	public static int sizeInBytes(Bitmap srcBitmap) {

		int bitmapPixelSizeInBytes;
		switch (srcBitmap.getConfig()) {
		case ARGB_8888:
			bitmapPixelSizeInBytes = 4;
			break;

		case ALPHA_8:
			bitmapPixelSizeInBytes = 1;
			break;

		case RGB_565:
		case ARGB_4444:
			bitmapPixelSizeInBytes = 2;
			break;

		default:
			bitmapPixelSizeInBytes = 0;
			break;
		}

		final int bitmapHeightInPixels = srcBitmap.getHeight();

		final int bitmapWidthInPixels = srcBitmap.getWidth();

		final int bitmapSizeInByte = bitmapWidthInPixels
				* bitmapHeightInPixels
				* bitmapPixelSizeInBytes + 54/* header bytes */;

		return bitmapSizeInByte;
	}

	/**
	 * Passes the color space through its int code, and the resolution is truncated to int.
	 */
	public static Bitmap toBitmap(IImage srcImage) throws Exception {
		return toBitmap(srcImage.getBuffer(), getColorSpace(srcImage.getColorSpace()),
				(int) srcImage.getWidth(), (int) srcImage.getHeight(), srcImage.getStride(),
				(int) srcImage.getResolution());
	}

	/**
	 * Renders the raw buffer natively to JPEG at quality 100 and decodes that with BitmapFactory,
	 * so the Bitmap has been through one lossy encode. A null from BitmapFactory is returned as
	 * is.
	 */
	public static Bitmap toBitmap(byte[] raw, int colorSpace, int width, int height, int rawStride,
			int resolution) throws Exception {
		try {
			MicImage mic = (MicImage) ImageConversionUtils.createImage(getColorSpace(colorSpace), width, height, rawStride, resolution);
			mic.setBuffer(raw);
			byte[] jpeg = MorphoImageConvert.RAWToJPG(ImageConversionUtils.toRtImage(mic), 100);
			Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
			return bitmap;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Copies the bitmap's pixel memory as laid out by its config, 4 bytes per pixel for ARGB_8888,
	 * with no header or dimensions. The caller must keep width, height and config to use the bytes
	 * again.
	 */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(byteBuffer);
		byte[] byteArray = byteBuffer.array();
		return byteArray;
	}

	/**
	 * Goes from Bitmap to JPEG at quality 100, then natively to raw in the header's color space,
	 * and returns only the pixel bytes.
	 */
	public static byte[] toByteArrayRAW(Bitmap bitmap) throws Exception {
		return convertUnknownToRTRAW(compressBitmapToByteArray(bitmap, Bitmap.CompressFormat.JPEG, 100)).getBuffer();
	}

	/**
	 * Encodes the bitmap as JPEG, then decodes it natively to RGB24 with automatic rotation
	 * (LI_R_AUTO) before wrapping it as a DocumentImage.
	 */
	public static DocumentImage toDocumentImage(Bitmap bitmap) throws Exception {

		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION_QUALITY, stream);

			Image image = ImageConversionUtils.fromRtImage(MorphoImageConvert.UNKNOWNToRAW(stream.toByteArray(),
					ImageConversionUtils.toRtColorSpace(ColorSpace.RGB24), RotationType.LI_R_AUTO));
			return new DocumentImage(image);
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Chains Bitmap to JPEG, JPEG to a raw Image, then the Image overload of toJPG2000, which also
	 * logs the analytics event.
	 */
	public static byte[] toJPEG2000(Bitmap bitmap, int quality) throws Exception {
		return toJPG2000(convertUnknownToRTRAW(compressBitmapToByteArray(bitmap, Bitmap.CompressFormat.JPEG, 100)),
				quality);
	}

	/**
	 * Compresses the buffer, reads the compressed buffer's header for geometry and color space,
	 * and rebuilds the same wrapper type with its biometric data. Other IImage types end in
	 * NullPointerException. A header read failure after compression is thrown as the native
	 * exception.
	 */
	public static IImage toJPG2000(IImage srcImage, int quality) throws Exception {
		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}
		byte[] buffer = toJPG2000(srcImage.getBuffer(), quality);
		morpho.rt.imageconvert.Image  rtImage = MorphoImageConvert.GetImageInfo(buffer);

		IImage image = null;
		if (srcImage instanceof DocumentImage) {
			image = new DocumentImage(buffer, rtImage.getStride(), rtImage.getWidth(),
					rtImage.getHeight(), ImageConversionUtils.toColorSpace(rtImage.getColorSpace()),
					rtImage.getResolutionDPI());

		} else if (srcImage instanceof MorphoImage) {
			MorphoImage morphoImage = (MorphoImage) srcImage;
			image = new MorphoImage(morphoImage.getBiometricLocation(), morphoImage.getBiometricModality(),
					buffer, rtImage.getStride(), rtImage.getWidth(),
					rtImage.getHeight(), ImageConversionUtils.toColorSpace(rtImage.getColorSpace()),
					rtImage.getResolutionDPI());
		}
		if (image == null) {
			throw new NullPointerException("Compressed image image is null");
		}
		return image;
	}

	/**
	 * The buffer needs a header the native reader understands. The Image built from it goes to the
	 * Image overload, which is chosen because its static type is Image.
	 */
	public static byte[] toJPG2000(byte[] srcImage, int quality) throws Exception {
		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}
		try {
			morpho.rt.imageconvert.Image  rtImage = MorphoImageConvert.GetImageInfo(srcImage);

			ColorSpace cs = ImageConversionUtils.toColorSpace(rtImage.getColorSpace());
			Image image = ImageConversionUtils.createImage(cs, rtImage.getWidth(), rtImage.getHeight(), rtImage.getStride(),
					rtImage.getResolutionDPI());
			((MicImage)image).setBuffer(srcImage);
			byte[] buffer = toJPG2000(image, quality);
			if (buffer == null) {
				throw new NullPointerException("Compressed image image is null");
			}
			return buffer;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same rebuild as toJPG2000(IImage, int), but through the fp2 compressor, with native failures
	 * wrapped as Exception.
	 */
	public static IImage toJPG2000Fp(IImage srcImage, boolean fp2) throws Exception {
		if (srcImage == null) {
			throw new IllegalArgumentException("srcImage is null");
		}
		try {
			byte[] buffer = toJPG2000Fp(srcImage.getBuffer(), fp2);
			morpho.rt.imageconvert.Image  rtImage = MorphoImageConvert.GetImageInfo(buffer);
			IImage image = null;
			if (srcImage instanceof DocumentImage) {
				image = new DocumentImage(buffer, rtImage.getStride(), rtImage.getWidth(),
						rtImage.getHeight(), ImageConversionUtils.toColorSpace(rtImage.getColorSpace()),
						rtImage.getResolutionDPI());
			} else if (srcImage instanceof MorphoImage) {
				MorphoImage morphoImage = (MorphoImage) srcImage;
				image = new MorphoImage(morphoImage.getBiometricLocation(), morphoImage.getBiometricModality(),
						buffer, rtImage.getStride(), rtImage.getWidth(),
						rtImage.getHeight(), ImageConversionUtils.toColorSpace(rtImage.getColorSpace()),
						rtImage.getResolutionDPI());
			}
			if (image == null) {
				throw new NullPointerException("Compressed image image is null");
			}
			return image;
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Both biometric fields are set to UNKNOWN.
	 */
	public static MorphoImage toMorphoImage(Bitmap bitmap) throws Exception {
		return toMorphoImage(bitmap, BiometricModality.UNKNOWN, BiometricLocation.UNKNOWN);
	}

	/**
	 * Encodes the bitmap as JPEG at JPEG_COMPRESSION_QUALITY and decodes it back natively. The
	 * parameter order here (modality, location) differs from the MorphoImage constructor's
	 * (location, modality).
	 */
	public static MorphoImage toMorphoImage(Bitmap bitmap, BiometricModality biometricModality, BiometricLocation biometricLocation)
			throws Exception {

		try {
			return toMorphoImage(compressBitmapToByteArray(bitmap, Bitmap.CompressFormat.JPEG,
					JPEG_COMPRESSION_QUALITY), biometricModality, biometricLocation);
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Decodes any recognised format to raw in the color space from the buffer's own header, with
	 * automatic rotation, and wraps it with the given biometric data.
	 */
	public static MorphoImage toMorphoImage(byte[] buffer, BiometricModality modality, BiometricLocation location) throws Exception {
		try {
			Image image;
			morpho.rt.imageconvert.Image rtImage = MorphoImageConvert.GetImageInfo(buffer);

			image = ImageConversionUtils.fromRtImage(MorphoImageConvert.UNKNOWNToRAW(buffer, rtImage.getColorSpace(), RotationType.LI_R_AUTO));

			return new MorphoImage(location, modality, image);
		} catch (morpho.rt.imageconvert.Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
