/*
 * Collects debug output for one capture mode under the data directory named in DebugDataSettings.
 * The constructor prepares that directory; startSession then creates a session subdirectory and
 * the low-level and matcher log files, and sets ready. runIfReady runs an action only when ready
 * and the action's setting flag are both true, so nothing it gates reaches disk before
 * startSession. Numbered file writers share the session's counters and directory, and image saving
 * goes to o0 as a SaveImagesCoroutine together with a scope built on the IO dispatcher.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DataStoringType;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import morpho.rt.rtv.Container;

public final class UrtDataCollector implements DataCollector {
    /**
     * Built by c from the IO dispatcher; image-saving coroutines are passed to o0 together with
     * it.
     */
    public final kotlinx.coroutines.CoroutineScope scope;
    public final DebugDataSettings settings;
    public final String captureMode;
    /**
     * Shared with every action. It holds the output and session directories, the storing type, and
     * the fileCounter and sessionCounter used in file names.
     */
    public final SessionStorage session;
    /**
     * Set to true only at the end of a completed session start and never reset in this class;
     * runIfReady checks it.
     */
    public boolean ready;
    /** Cleared by the capture handlers when a capture stops. */
    public boolean capturing;
    /**
     * Both log files stay null until startSession assigns them; the append actions throw if they
     * run earlier.
     */
    public File lowLevelLogsFile;
    public File matcherLogsFile;
    /**
     * Containers created by the start recording actions and read back later, by the stop action
     * for the regular recording.
     */
    public Container rtvRecordFile;
    public Container rtvPostmortemRecordFile;

    public UrtDataCollector(DebugDataSettings settings, String captureMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settings, "settings");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(captureMode, "captureMode");
        this.settings = settings;
        this.captureMode = captureMode;
        this.scope = q5.t.i.f.c(kotlinx.coroutines.Dispatchers.getIO());
        // The session is built from the storing type, the data directory path and the capture
        // mode; its dataDirectoryPath is read back below.
        this.session = new SessionStorage(settings.getStoringType(), settings.getDataDirectoryPath(), this.captureMode);
        // the data directory path always ends with a separator and the directory is created if missing
        String dataDirectoryPath = this.session.dataDirectoryPath;
        // Example: "data/debug" becomes "data/debug/", while "data/debug/" is used unchanged.
        String path = !dataDirectoryPath.endsWith("/") ? dataDirectoryPath + "/" : dataDirectoryPath;
        File dataDirectory = new File(path);
        if (!dataDirectory.exists()) {
            dataDirectory.mkdirs();
        }
        // startSession resolves each session subdirectory against this directory.
        this.session.outputDirectory = dataDirectory;
    }

    /**
     * Setup runs only if logging, image saving, RTV recording or post-mortem recording is enabled;
     * otherwise ready stays false and every gated action is skipped. Calling it again starts a new
     * session and resets both counters.
     */
    public final void startSession() {

        /**
         * Opens a session for debug files.
         * The session must be open before writing all.
         */
        final class StartSessionAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            public StartSessionAction() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public kotlin.Unit invoke() {
                File mscLogsFileTmp;
                File rtvLogsFileTmp;
                File file;
                SessionStorage session = UrtDataCollector.this.session;
                // Both counters restart at 1, so the numbering in file names begins again in each
                // session.
                session.fileCounter = 1;
                session.sessionCounter = 1;
                DataStoringType storingType = session.storingType;
                String type;
                // LAST_SESSION_ONLY reuses one fixed SingleSession subdirectory. Any other storing
                // type gets a subdirectory named from the current local time down to milliseconds,
                // so earlier sessions keep their own folders.
                switch (storingType) {
                    case LAST_SESSION_ONLY:
                        type = "SingleSession/";
                        break;
                    default:
                        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss.SSS/");
                        Calendar calendar = Calendar.getInstance();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        type = formatter.format(calendar.getTime());
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(type, "formatter.format(calendar.time)");
                        break;
                }
                File file2 = session.outputDirectory;
                if (file2 != null) {
                    File file3 = new File(file2, type);
                    // The subdirectory is created before any log file path is built inside it.
                    file3.mkdirs();
                    session.sessionDirectory = file3;
                    SessionStorage session2 = UrtDataCollector.this.session;
                    String name = "LowLevelLogs_" + session2.captureMode + ".txt";
                    File file4 = session2.sessionDirectory;
                    if (file4 != null) {
                        File file5 = new File(file4, name);
                        // In single-session mode the previous session's log is deleted, so appends
                        // start from an empty file; timestamped sessions keep whatever is already
                        // there.
                        if (file5.exists() && session2.storingType == DataStoringType.LAST_SESSION_ONLY) {
                            file5.delete();
                        }
                        mscLogsFileTmp = file5;
                        UrtDataCollector.this.lowLevelLogsFile = mscLogsFileTmp;
                        SessionStorage session3 = UrtDataCollector.this.session;
                        UrtDataCollector urtDataCollector = UrtDataCollector.this;
                        File file6 = session3.sessionDirectory;
                        if (file6 != null) {
                            // Unlike the low-level log, the matcher log name carries no capture
                            // mode.
                            rtvLogsFileTmp = new File(file6, "LowLevelLogs_matching.dat");
                            if (rtvLogsFileTmp.exists() && session3.storingType == DataStoringType.LAST_SESSION_ONLY) {
                                rtvLogsFileTmp.delete();
                            }
                            file = rtvLogsFileTmp;
                            urtDataCollector.matcherLogsFile = file;
                            // ready is set only after both log files are assigned, so append
                            // actions gated after this point find them.
                            UrtDataCollector.this.ready = true;
                            return kotlin.Unit.INSTANCE;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dataDirectory");
                throw null;
            }
        }

        StartSessionAction action = new StartSessionAction();

        // Logging counts as enabled at any level except DISABLE; the other three options count
        // only when exactly ENABLED.
        boolean logsEnabled = settings.getLogLevel() != LogLevel.DISABLE;
        boolean bioSamplesEnabled = settings.getSaveCapturedImages() == DebugOption.ENABLED;
        boolean rtvRecordingEnabled = settings.getRecordRtv() == DebugOption.ENABLED;
        boolean rtvPostmortemRecordingEnabled = settings.getRecordPostmortemRtv() == DebugOption.ENABLED;

        if (logsEnabled || bioSamplesEnabled || rtvRecordingEnabled || rtvPostmortemRecordingEnabled) {
            action.invoke();
        }
    }

    /**
     * Runs the action directly on the caller's thread, or drops it silently when no session is
     * ready or the feature is off.
     */
    public final void runIfReady(boolean enabled, kotlin.jvm.functions.Function0<?> action) {
        if (ready && enabled) {
            action.invoke();
        }
    }

    public final void saveImages(IImage... images) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(images, "images");

        /** Asynchronously saves images to a session. */
        final class SaveImagesAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            public SaveImagesAction() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public kotlin.Unit invoke() {
                UrtDataCollector urtDataCollector = UrtDataCollector.this;
                // The list handed to the coroutine is J1 applied to the varargs array.
                List list = p.a.a.b.g.j.J1(images);
                q5.t.i.f.o0(urtDataCollector.scope, null, null, new SaveImagesCoroutine(urtDataCollector, list, null), 3, null);
                return kotlin.Unit.INSTANCE;
            }
        }

        SaveImagesAction action = new SaveImagesAction();

        // Gated on the same option that startSession checks, so images are saved only after a
        // started session with image saving ENABLED.
        runIfReady(settings.getSaveCapturedImages() == DebugOption.ENABLED, action);
    }

    /** Writes one numbered file of the session directory (Metadata_1.bin, ...). */
    public final void writeSessionFile(String prefix, byte[] data) {
        // Does nothing when there is no session directory. Otherwise the shared fileCounter is
        // read and then advanced, so a Metadata write at counter 1 followed by a FaceAnalytics
        // write yields FaceAnalytics_2.bin.
        File directory = session.sessionDirectory;
        if (directory != null) {
            com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils.writeToFile(data,
                    new File(directory, prefix + "_" + (session.fileCounter++) + ".bin"));
        }
    }

    /** Writes the metadata of a capture result to the session (the face capture handler's call). */
    public static final class WriteMetadata extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public final UrtDataCollector collector;
        public final byte[] data;

        public WriteMetadata(UrtDataCollector collector, byte[] data) {
            super(0);
            this.collector = collector;
            this.data = data;
        }

        @Override
        public kotlin.Unit invoke() {
            // Goes through writeSessionFile, so without a session it writes nothing rather than
            // throwing.
            collector.writeSessionFile("Metadata", data);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Writes the face analytics record of a capture to the session. */
    public static final class WriteFaceAnalytics extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public final UrtDataCollector collector;
        public final byte[] data;

        public WriteFaceAnalytics(UrtDataCollector collector, byte[] data) {
            super(0);
            this.collector = collector;
            this.data = data;
        }

        @Override
        public kotlin.Unit invoke() {
            // Shares the numbering of writeSessionFile, so its file number depends on every
            // earlier numbered write in the session.
            collector.writeSessionFile("FaceAnalytics", data);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Saves the captured finger images to the session on the collector's scope. */
    public static final class SaveImagesAsync extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public final UrtDataCollector collector;
        public final List<? extends IImage> images;

        public SaveImagesAsync(UrtDataCollector collector, List<? extends IImage> images) {
            super(0);
            this.collector = collector;
            this.images = images;
        }

        @Override
        public kotlin.Unit invoke() {
            // The images are copied into a new ArrayList first, so later changes to the caller's
            // list do not reach the coroutine.
            q5.t.i.f.o0(collector.scope, null, null, new SaveImagesCoroutine(collector, new java.util.ArrayList<>(images), null), 3, null);
            return kotlin.Unit.INSTANCE;
        }
    }
}
