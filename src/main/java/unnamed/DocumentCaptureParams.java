/*
 * Mutable holder of document capture settings; the constructor defaults mode to READ_MRZ, name to
 * a blank string and files to Kotlin's immutable empty list, and handle and quality start at zero.
 */
package unnamed;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;

import java.util.List;

public final class DocumentCaptureParams {
    public long handle;

    public DocumentCaptureMode mode;

    public String name;
    public int quality;

    public List<String> files;

    public DocumentCaptureParams() {
        this.mode = DocumentCaptureMode.READ_MRZ;
        this.name = "";
        this.files = kotlin.collections.CollectionsKt.emptyList();
    }
}
