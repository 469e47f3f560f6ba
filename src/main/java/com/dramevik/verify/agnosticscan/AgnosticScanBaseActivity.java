/*
 * Turns a finished barcode scan into a call on the verification terminal or into an error, while a
 * countdown timer limits how long the scan screen may stay open. onCreate creates the ScanTimer
 * with this activity as its TimeoutListener and starts its countdown. onScanFinished and onStop
 * stop the timer, and onTimeout stops it and reports error 501. onScanFinished takes the barcode
 * result from ScanResultHolder and the success frame from the first recognizer in the bundle, then
 * hands both to a HandleScanTask run through h.r2. The scanFinished flag, set by that task and
 * cleared by back, stop and destroy, decides whether the toolbar's navigation button sends a user
 * cancel or acts as back.
 */
package com.dramevik.verify.agnosticscan;

import a0.a.a.b.g.h;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.core.scan.activity.TerminalScanActivity;
import app.core.scan.result.ScanResultHolder;
import app.core.scan.timer.ScanCountDownTimer;
import app.core.scan.timer.ScanTimer;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;

import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import y5.l;
import y5.s.c.i;
import y5.s.c.j;

public class AgnosticScanBaseActivity extends TerminalScanActivity implements Taggable, ScanTimer.TimeoutListener {

    private static final String TAG = "BlibnkIDBaseActivity";
    public ScanTimer timer;
    /**
     * Set true once HandleScanTask has read the scan result, and cleared on back, stop and
     * destroy. While it is true and no result has been delivered, the toolbar navigation button
     * cancels instead of going back.
     */
    public boolean scanFinished = false;

    /**
     * Both the bundle and the timer must be non-null; otherwise the method ends with a throw
     * before the timer is stopped or any result is read.
     */
    @Override
    public void onScanFinished(int resultCode, Intent data, @NotNull final g.g.b.a.b mRecognizerBundle) {
        Image image = null;
        if (mRecognizerBundle == null) {
            i.i("mRecognizerBundle");
            throw null;
        }
        if (timer == null) {
            i.j("timmer");
            throw null;
        }
        timer.stop();
        mRecognizerBundle.c(data);
        Entity barcodeEntity = ScanResultHolder.barcodeRecognizer;
        // The barcode result comes from the shared ScanResultHolder, not from the bundle. With no
        // recognizer stored there, result stays null and the task later throws at the barcodeType
        // check.
        final BarcodeRecognizer.Result result = barcodeEntity != null ? (BarcodeRecognizer.Result) barcodeEntity.b : null;
        Recognizer<Recognizer, Recognizer.Result> recognizer = mRecognizerBundle.f[0];
        // Only the first recognizer in the bundle is checked. If it is not a
        // SuccessFrameGrabberRecognizer, no image is built and the scanned data is sent without an
        // image.
        SuccessFrameGrabberRecognizer successFrameGrabberRecognizer = (SuccessFrameGrabberRecognizer) (!((Object) recognizer instanceof SuccessFrameGrabberRecognizer) ? null : recognizer);
        // Success frame captured by the success frame grabber, if any
        if (successFrameGrabberRecognizer != null) {
            SuccessFrameGrabberRecognizer.Result successFrame = (SuccessFrameGrabberRecognizer.Result) successFrameGrabberRecognizer.b;
            if (successFrame != null) {
                long successFrameNativeGet = SuccessFrameGrabberRecognizer.Result.successFrameNativeGet(successFrame.a_5);
                // A native handle of 0 means there is no frame to wrap, so image stays null.
                if (successFrameNativeGet != 0L) {
                    image = ImageBuilder.buildImageFromNativeContext(successFrameNativeGet, true, successFrame);
                }
            }
        }
        final Image successImage = image;
        // Holds the rest of the work as a no-argument function object. It captures the final
        // successImage and result, and writes scanFinished on the enclosing activity.
        final class HandleScanTask extends j implements y5.s.b.a {
            @Override
            public Object invoke() {
                // Copy the region of interest of the success frame into a bitmap
                Bitmap convertImageToBitmap;
                if (successImage != null) {
                    long nativeContext = successImage.b;
                    if (nativeContext == 0L) {
                        throw new IllegalStateException("Cannot use disposed image!");
                    }
                    if (nativeContext == 0L) {
                        throw new IllegalStateException("Cannot use disposed image!");
                    }
                    // The region of interest is read from native code only on first use and then
                    // cached in the image's field. The four ints go to the Rect constructor in
                    // order as left, top, right and bottom.
                    if (successImage.a == null) {
                        int[] roi = new int[4];
                        Image.nativeGetRoi(nativeContext, roi);
                        successImage.a = new Rect(roi[0], roi[1], roi[2], roi[3]);
                    }
                    Rect roiRect = successImage.a;
                    Bitmap roiBitmap = Bitmap.createBitmap(roiRect.width(), roiRect.height(), Bitmap.Config.ARGB_8888);
                    // If the native copy reports failure, the bitmap is dropped and the scan
                    // continues with no image.
                    convertImageToBitmap = !Image.nativeCopyPixelsToBitmap(successImage.b, roiBitmap) ? null : roiBitmap;
                } else {
                    convertImageToBitmap = null;
                }
                // Landscape frames are rotated to portrait
                if (convertImageToBitmap != null && convertImageToBitmap.getWidth() > convertImageToBitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0F);
                    convertImageToBitmap = Bitmap.createBitmap(convertImageToBitmap, 0, 0, convertImageToBitmap.getWidth(), convertImageToBitmap.getHeight(), matrix, true);
                }
                byte[] byteArray;
                if (convertImageToBitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Encoded as JPEG at quality 70. These bytes are what the terminal receives as
                    // the image.
                    convertImageToBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    byteArray = stream.toByteArray();
                    i.b(byteArray, "stream.toByteArray()");
                } else {
                    byteArray = null;
                }
                BarcodeRecognizer.Result result3 = result;
                if (result3 != null) {
                    result3.g();
                }
                StringBuilder sb = g.c.a.a.a.k("ScanType=  barcodeType");
                StringBuilder sb1 = sb.append(result != null ? result.f() : null).append("images ");
                String images;
                if (byteArray != null) {
                    images = Arrays.toString(byteArray);
                    i.b(images, "java.util.Arrays.toString(this)");
                } else {
                    images = null;
                }
                sb1.append(images).toString();
                // Marked finished before dispatch, so from now on the toolbar navigation button
                // sends a user cancel until a result is delivered.
                scanFinished = true;
                BarcodeRecognizer.Result result4 = result;
                CharSequence scannedData = result4 != null ? result4.g() : null;
                BarcodeRecognizer.Result result5 = result;
                g.g.b.a.c.a barcodeType = result5 != null ? result5.f() : null;
                // A missing barcode type, including the case where no barcode result exists, ends
                // the task with a throw before any terminal call.
                if (barcodeType == null) {
                    i.h();
                    throw null;
                }
                tagName();
                // Empty or missing scanned text is reported as error 102 instead of being passed
                // on.
                if (scannedData != null && scannedData.length() != 0) {
                    // The scanned text and the JPEG bytes, which may be null, travel to the
                    // terminal together in one ApiConfigs.
                    ApiConfigs configs = new ApiConfigs.Builder().withData(scannedData).withImage(byteArray).build();
                    tagName();
                    String handleMessage = "doHandleScannedData " + barcodeType + " and " + configs;
                    // ordinal 1 starts device engagement, ordinal 11 is parsed as PDF417
                    int ordinal = barcodeType.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 11) {
                            // Any other barcode type is neither sent to the terminal nor reported
                            // as an error.
                            String.valueOf(barcodeType);
                        } else {
                            tagName();
                            String terminalMessage = "doHandleScannedData " + barcodeType + " and " + terminal;
                            IDVerifyTerminal scanTerminal = terminal;
                            // When no terminal is set, the call is skipped and nothing is
                            // reported.
                            if (scanTerminal != null) {
                                scanTerminal.parsePDF417(configs, terminalCallback);
                            }
                        }
                    } else {
                        IDVerifyTerminal scanTerminal = terminal;
                        if (scanTerminal != null) {
                            scanTerminal.initDeviceEngagement(configs, terminalCallback);
                        }
                    }
                } else {
                    String[] stringArray = getResources().getStringArray(dramevik.verify.sdk.R.array.error_code_102);
                    i.b(stringArray, "resources.getStringArray(R.array.error_code_102)");
                    // Error 102 is built from the first four entries of the error_code_102 string
                    // array, each passed through h.a1.
                    sendError(new VSDKError(102, h.a1(stringArray, 0), h.a1(stringArray, 1), h.a1(stringArray, 2), h.a1(stringArray, 3), null, 32, null));
                }
                return l.a;
            }

            public HandleScanTask() {
                super(0);
            }
        }
        // HandleScanTask does its work only when h.r2 invokes it. onScanFinished itself only stops
        // the timer and gathers the barcode result and the image.
        h.r2(true, false, null, null, 0, new HandleScanTask(), 30);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The timer is given this activity, which implements ScanTimer.TimeoutListener.
        ScanTimer scanTimer = new ScanTimer(this);
        timer = scanTimer;
        // Start the scan timeout timer
        (scanTimer.countDownTimer = new ScanCountDownTimer(scanTimer, 30000L, 30000L, 1000L)).start();
        toolbar.setTitle(com.dramevik.idverify.android.R.string.txt_scan);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // After a scan has finished but before a result is delivered, the button cancels
                // with CANCELED_BY_USER. In every other state it behaves like the back button.
                if (scanFinished && !resultDelivered) {
                    sendCancel(CancelReason.CANCELED_BY_USER);
                } else onBackPressed();
            }
        });

    }

    @Override
    public void onTimeout() {
        if (timer == null) {
            i.j("timmer");
            throw null;
        }
        timer.stop();
        // Uses the same four-entry layout as error 102, but reads the error_code_501 array from
        // the app's resources.
        String[] stringArray = getResources().getStringArray(com.dramevik.idverify.android.R.array.error_code_501);
        i.b(stringArray, "resources.getStringArray(R.array.error_code_501)");
        sendError(new VSDKError(501, h.a1(stringArray, 0), h.a1(stringArray, 1), h.a1(stringArray, 2), h.a1(stringArray, 3), null, 32, null));
    }

    public HashMap viewCache;

    /**
     * Looks views up by id and keeps them in viewCache, which is created on first use. A lookup
     * that finds no view stores null, and because get then returns null, the next call searches
     * again.
     */
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onBackPressed() {
        // Clearing scanFinished here, in onDestroy and in onStop makes the toolbar button fall
        // back to plain back navigation.
        scanFinished = false;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        scanFinished = false;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop needs the timer created in onCreate. Without one it throws, after super.onStop
        // has already run.
        if (timer == null) {
            i.j("timmer");
            throw null;
        }
        timer.stop();
        scanFinished = false;
    }

    @NotNull
    @Override
    public String tagName() {
        return TAG;
    }
}
