/*
 * Deferred action that writes one byte array to the fixed name Metadata.data in the session
 * directory. It leaves fileCounter untouched, so every call targets the same file.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.File;

public final class WriteMetadata extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final byte[] $bytes;
    public final UrtDataCollector this$0;

    public WriteMetadata(UrtDataCollector urtDataCollector, byte[] bArr) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$bytes = bArr;
    }

    @Override
    public final Object invoke() {
        byte[] bArr = this.$bytes;
        SessionStorage sessionStorage = this.this$0.session;
        // The session directory is read when the action runs; before startSession it is null and
        // this throws an uninitialized-property exception.
        File file = sessionStorage.sessionDirectory;
        if (file != null) {
            FileUtils.writeToFile(bArr, new File(file, "Metadata.data"));
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
        throw null;
    }
}
