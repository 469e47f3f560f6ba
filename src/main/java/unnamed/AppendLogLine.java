/*
 * Deferred action that appends one text line to the collector's low-level log file, reading the
 * file from the collector when it runs rather than when it is built.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.File;

public final class AppendLogLine extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final String $line;

    public AppendLogLine(UrtDataCollector urtDataCollector, String line) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$line = line;
    }

    @Override
    public final Object invoke() {
        String line = this.$line;
        File file = this.this$0.lowLevelLogsFile;
        // The file exists only after startSession has run, so an earlier call throws instead of
        // writing.
        if (file != null) {
            FileUtils.appendLine(line, file);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mscLogsFile");
        throw null;
    }
}
