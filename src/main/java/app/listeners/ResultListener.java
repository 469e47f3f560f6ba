/*
 * Callback interface that delivers one non-null ImageOrientation per onResult call.
 */
package app.listeners;

import androidx.annotation.NonNull;

public interface ResultListener {

    void onResult(@NonNull ImageOrientation imageOrientation);
}
