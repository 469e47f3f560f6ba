/*
 * Deferred action that appends a byte array to the collector's matcher log file, reading that file
 * from the collector only when the action runs.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.File;

public final class AppendMatcherLog extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final UrtDataCollector this$0;
    public final byte[] $bytes;

    public AppendMatcherLog(UrtDataCollector urtDataCollector, byte[] bArr) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$bytes = bArr;
    }

    @Override
    public final kotlin.Unit invoke() {
        byte[] bArr = this.$bytes;
        File file = this.this$0.matcherLogsFile;
        // Until startSession has assigned the file, this throws an uninitialized-property
        // exception and writes nothing.
        if (file != null) {
            FileUtils.appendToFile(bArr, file);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("matcherLogsFile");
        throw null;
    }
}
