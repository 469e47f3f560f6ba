/*
 * Suspend lambda that writes each image's JPEG bytes into the session directory as
 * Image_<captureMode>_<n>.jpg, where n comes from the session counter and advances once per image.
 * It shares its collector's SessionStorage, so numbering continues across saves until startSession
 * resets the counter to 1. create makes a copy bound to a completion, and invoke runs that copy's
 * body directly.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;
import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.URTDataCollector$saveImages$1", f = "URTDataCollector.kt", l = {}, m = "invokeSuspend")
public final class SaveImagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final UrtDataCollector this$0;
    public final List $images;

    public SaveImagesCoroutine(UrtDataCollector urtDataCollector, List list, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = urtDataCollector;
        this.$images = list;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // The copy reuses the same collector and list references; nothing is duplicated.
        SaveImagesCoroutine saveImagesCoroutine = new SaveImagesCoroutine(this.this$0, this.$images, completion);
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) saveImagesCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveImagesCoroutine saveImagesCoroutine = (SaveImagesCoroutine) (kotlin.coroutines.Continuation) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit oVar = kotlin.Unit.INSTANCE;
        // The body runs to the end here and its return value is discarded; any exception from it
        // reaches the caller.
        saveImagesCoroutine.invokeSuspend(oVar);
        return oVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p.a.a.b.g.j.G1(obj);
        for (IImage iImage : (List<IImage>) this.$images) {
            UrtDataCollector urtDataCollector = this.this$0;
            byte[] jpegImage = iImage.getJPEGImage();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jpegImage, "image.jpegImage");
            SessionStorage session = urtDataCollector.session;
            File file = session.sessionDirectory;
            // The directory is checked for each image; without a started session the first image
            // throws and no file is written.
            if (file == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionDirectoryFile");
                throw null;
            }
            // Example: capture mode FACE with counter 3 gives Image_FACE_3.jpg, and the next image
            // then gets 4.
            String name = "Image_" + session.captureMode + '_' + session.sessionCounter + ".jpg";
            File file2 = new File(file, name);
            // The counter advances before the write, so a failing write still uses up its number.
            session.sessionCounter++;
            FileUtils.writeToFile(jpegImage, file2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
