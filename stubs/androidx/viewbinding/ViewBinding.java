// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime is not served by the
// registries here): the one method that generated bindings implement.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
