/*
 * Receives the result of a PDF417 generation started by ResultActivity2 and hands the barcode
 * bitmap to that activity's ResultViewModel. Only a Pdf417Result response is used; any other
 * ResponseItem is ignored.
 */
package app.ui.dialog;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.Pdf417Result;

import app.result.viewmodel.ResultViewModel;

public final class PdfCallback implements SuccessCallback {
    public final ResultActivity2 activity;

    public PdfCallback(ResultActivity2 resultActivity2) {
        this.activity = resultActivity2;
    }

    @Override
    public void onError(IError iError) {
        String str = this.activity.logTag;
        String.valueOf(iError);
    }

    @Override
    public void onSuccess(Object obj) {
        // A result that is not a ResponseItem throws ClassCastException here.
        ResponseItem responseItem = (ResponseItem) obj;
        if (responseItem instanceof Pdf417Result) {
            ResultViewModel resultViewModel = this.activity.viewModel;
            if (resultViewModel != null) {
                MutableLiveData<Bitmap> mutableLiveData = resultViewModel.originalBitmap;
                if (mutableLiveData != null) {
                    // postValue lets the callback run on any thread; observers receive the bitmap
                    // on the main thread, and a later post before delivery replaces it.
                    mutableLiveData.postValue(((Pdf417Result) responseItem).getBitmapImage());
                }
            }
        }
    }
}
