package app.result.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.ui.dialog.AgeIndicator;
import app.ui.dialog.VerificationStatus;

/**
 * Holds result-screen state as LiveData for the UI to observe. croppedBitmap is filled by
 * CroppedBitmapLoader through postValue and may hold null when no image could be decoded.
 */
public final class ResultViewModel extends ViewModel {

    public boolean processed;
    public MutableLiveData<Bitmap> originalBitmap = new MutableLiveData<>();
    public MutableLiveData<String> base64Data = new MutableLiveData<>();
    public MutableLiveData<Bitmap> croppedBitmap;
    public MutableLiveData<AgeIndicator> ageIndicator;
    public MutableLiveData<String> resultText;
    public MutableLiveData<Boolean> resultFlag;
    public MutableLiveData<VerificationStatus> verificationStatus;
    public final String tag;
    public final MutableLiveData<Boolean> finished;

    public ResultViewModel() {
        new ArrayList<>();
        this.croppedBitmap = new MutableLiveData<>();
        this.ageIndicator = new MutableLiveData<>();
        this.resultText = new MutableLiveData<>();
        this.resultFlag = new MutableLiveData<>();
        this.verificationStatus = new MutableLiveData<>();
        this.tag = "ResultViewModel";
        this.finished = new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
