/*
 * Deferred action that writes one byte array into the session directory as
 * Face_Analytics_<n>.data, taking n from the session's shared fileCounter and then advancing it by
 * one.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.File;

public final class WriteFaceAnalytics extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final byte[] $bytes;

    public WriteFaceAnalytics(UrtDataCollector urtDataCollector, byte[] bArr) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$bytes = bArr;
    }

    @Override
    public final Object invoke() {
        byte[] bArr = this.$bytes;
        SessionStorage sessionStorage = this.this$0.session;
        File file = sessionStorage.sessionDirectory;
        if (file != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Face_Analytics_");
            sb.append(sessionStorage.fileCounter);
            sb.append(".data");
            File file2 = new File(file, sb.toString());
            // The counter advances before the write; with counter 2 this writes
            // Face_Analytics_2.data, and the next numbered file gets 3.
            sessionStorage.fileCounter++;
            FileUtils.writeToFile(bArr, file2);
            return kotlin.Unit.INSTANCE;
        }
        // Without a session directory this throws, where writeSessionFile would skip.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
        throw null;
    }
}
