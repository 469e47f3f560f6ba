/*
 * Holds the result lines as LiveData so they outlive the fragment's view and reach its observer.
 */
package app.lineresult.screen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.lineresult.model.LineCodeResponseModel;

public final class ResultViewModel extends ViewModel {

    public final MutableLiveData<List<LineCodeResponseModel>> lines = new MutableLiveData<>();
}
