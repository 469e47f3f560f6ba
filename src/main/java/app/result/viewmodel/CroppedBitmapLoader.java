/*
 * Builds a cropped Bitmap from a BarcodeViewModel's image and publishes it to the owning
 * ResultViewModel's croppedBitmap. invoke takes the raw bytes from getData, Base64-decoding
 * getValue when those are null, decodes them into a Bitmap, trims the border and posts the result.
 * It posts null when there are no bytes or decoding fails.
 */
package app.result.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import app.form.item.BarcodeViewModel;
import app.locale.alvonor.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CroppedBitmapLoader extends Lambda implements Function0 {
    public final /* synthetic */ BarcodeViewModel $image;
    public final /* synthetic */ ResultViewModel this$0;

    public CroppedBitmapLoader(BarcodeViewModel barcodeViewModel, ResultViewModel resultViewModel) {
        super(0);
        this.$image = barcodeViewModel;
        this.this$0 = resultViewModel;
    }

    @Override
    public Object invoke() {
        byte[] decode;
        System.out.println((Object) (Thread.currentThread() + " has run."));
        BarcodeViewModel barcodeViewModel = this.$image;
        byte[] bytes = barcodeViewModel.getData();
        if (bytes == null) {
            String str = barcodeViewModel.getValue();
            if (str != null) {
                AppUtils appUtils = AppUtils.instance;
                Intrinsics.checkNotNullParameter(str, "base64");
                try {
                    // Flag 2 is Base64.NO_WRAP; malformed input throws, which is caught here, so
                    // bytes stays null.
                    decode = Base64.decode(str, 2);
                } catch (Exception e) {
                    e.toString();
                    decode = null;
                }
                bytes = decode;
            }
        }
        Bitmap bitmap = null;
        Bitmap decodeByteArray = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        ResultViewModel resultViewModel = this.this$0;
        AppUtils appUtils2 = AppUtils.instance;
        if (!(decodeByteArray == null || decodeByteArray == null)) {
            // keep the central 85% of the image
            float f = (1.0f - 0.85f) / 2;
            int width = (int) (((float) decodeByteArray.getWidth()) * f);
            int height = (int) (((float) decodeByteArray.getHeight()) * f);
            // For a 1000 by 600 image, f is 0.075, giving offsets 75 and 45 and an 850 by 510
            // result.
            bitmap = Bitmap.createBitmap(decodeByteArray, width, height, decodeByteArray.getWidth() - (width * 2), decodeByteArray.getHeight() - (height * 2), (Matrix) null, true);
        }
        // postValue lets invoke run off the main thread.
        resultViewModel.croppedBitmap.postValue(bitmap);
        return Unit.INSTANCE;
    }
}
