/*
 * Holds the storage settings for a capture session and hands out file containers for named files
 * inside the session directory. sessionDirectory must be assigned before createRtvContainer is
 * called; otherwise a Kotlin uninitialized-property exception is thrown. Both counters start at 1,
 * and both directories are public mutable fields.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DataStoringType;

import java.io.File;

import morpho.rt.rtv.FileContainer;
import kotlin.jvm.internal.Intrinsics;

public final class SessionStorage {
    public final DataStoringType storingType;
    public final String dataDirectoryPath;
    public final String captureMode;
    public int fileCounter = 1;
    public int sessionCounter = 1;
    public File sessionDirectory;
    public File outputDirectory;

    public final FileContainer createRtvContainer(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        File file = this.sessionDirectory;
        // An unset session directory throws before any file is touched.
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
            throw null;
        }
        File rtvFile = new File(file, fileName);
        // An existing file with that name is removed before the container is created for its path;
        // the boolean result of delete is not checked.
        if (rtvFile.exists()) {
            try {
                rtvFile.delete();
            } catch (Exception e) {
                new StringBuilder("Unable to remove rtv file: ").append(e.getMessage());
            }
        }
        // The path is the directory path, a slash and the file name, so /data/s1 and a.rtv give
        // /data/s1/a.rtv; both boolean flags are passed as false.
        StringBuilder sb = new StringBuilder();
        File directory = this.sessionDirectory;
        if (directory != null) {
            sb.append(directory.getPath());
            sb.append('/');
            sb.append(fileName);
            return new FileContainer(sb.toString(), false, false);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
        throw null;
    }

    /**
     * All three arguments must be non-null; the constructor leaves both directories unset.
     */
    public SessionStorage(DataStoringType dataStoringType, String dataDirectoryPath, String captureMode) {
        Intrinsics.checkNotNullParameter(dataStoringType, "storingType");
        Intrinsics.checkNotNullParameter(dataDirectoryPath, "dataDirectoryPath");
        Intrinsics.checkNotNullParameter(captureMode, "captureMode");
        this.storingType = dataStoringType;
        this.dataDirectoryPath = dataDirectoryPath;
        this.captureMode = captureMode;
    }
}
