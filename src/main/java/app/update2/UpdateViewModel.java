/*
 * Holds an observable LanguageModel value that lives as long as this ViewModel.
 */
package app.update2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.language.select.LanguageModel;

public final class UpdateViewModel extends ViewModel {

  public MutableLiveData<LanguageModel> updateState =
    new MutableLiveData<>();
}
