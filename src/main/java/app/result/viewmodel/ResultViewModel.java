/*
 * Holds the LiveData a result screen observes: original and cropped bitmaps, Base64 data,
 * processing and validation results, error messages, upload completion and a loading flag.
 * CroppedBitmapLoader fills croppedBitmap; no values are set here, so each starts empty until a
 * caller posts one.
 */
package app.result.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.ui.dialog.AgeIndicator;
import app.ui.dialog.VerificationStatus;

public final class ResultViewModel extends ViewModel {

    public boolean isReady;
    public MutableLiveData<Bitmap> originalBitmap = new MutableLiveData<>();
    public MutableLiveData<String> base64Data = new MutableLiveData<>();
    public MutableLiveData<Bitmap> croppedBitmap;
    public MutableLiveData<AgeIndicator> processingResult;
    public MutableLiveData<String> errorMessage;
    public MutableLiveData<Boolean> uploadDone;
    public MutableLiveData<VerificationStatus> validationResult;
    public final String tag;
    public final MutableLiveData<Boolean> loading;

    public ResultViewModel() {
        new ArrayList<>();
        this.croppedBitmap = new MutableLiveData<>();
        this.processingResult = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.uploadDone = new MutableLiveData<>();
        this.validationResult = new MutableLiveData<>();
        this.tag = "ResultViewModel";
        this.loading = new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
