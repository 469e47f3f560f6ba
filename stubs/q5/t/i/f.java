// Stand-in under a minified name: hands each call on to kotlin.io, kotlin.collections,
// kotlin.text, kotlin.math and kotlinx.coroutines.
package q5.t.i;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class f {
    private f() {
    }

    public static <T> List<T> A0(Collection<? extends T> items, T element) {
        return kotlin.collections.CollectionsKt.plus(items, element);
    }

    /**
     * Always cancels with a null cause, ignoring cause and mask, unlike a Kotlin default-argument
     * call, which passes the given cause on when bit 1 of the mask is clear.
     */
    public static void B(ReceiveChannel<?> channel, Object cause, int mask, Object marker) {
        channel.cancel(null);
    }

    public static void C(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    public static Double X0(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }

    public static <T> List<T> Y0(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    public static CoroutineScope c(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job o0(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                         Function2 block, int mask, Object marker) {
        return BuildersKt.launch(scope,
                (mask & 1) != 0 || context == null ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start, block);
    }

    public static float q0(float value) {
        return (float) Math.log10(value);
    }

    public static void v(CoroutineContext context, Object cause, int mask, Object marker) {
        JobKt.cancel(context, null);
    }
}
