// Stand-in under a minified name: the app's merged static holder. Each Kotlin member hands
// the call on to the Kotlin standard library.
package p.a.a.b.g;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import android.view.View;
import androidx.core.view.ViewKt;

public final class j {
    private j() {
    }

    /** The MSCException of an engine result code (unnamed.MscErrorCodes). */
    public static com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException k(int code) {
        return unnamed.MscErrorCodes.exceptionFor(code);
    }

    public static void G1(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static List<Byte> I1(byte[] bytes) {
        return ArraysKt.toList(bytes);
    }

    public static <T> List<T> J1(T[] items) {
        return ArraysKt.toList(items);
    }

    public static <T> int T(Iterable<? extends T> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static <T> Lazy<T> U0(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T extends Comparable<?>> int V(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static <T> List<T> V0(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> W0(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static int b1(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static Object c0(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> c1(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> void k1(Map<? super K, ? super V> map, Pair<? extends K, ? extends V>... pairs) {
        MapsKt.putAll(map, pairs);
    }

    public static <T> T t0(T[] array, int index) {
        return ArraysKt.getOrNull(array, index);
    }

    public static <T> int u0(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** Play services' Tasks.call(executor, callable) (its stand-in: k2.c.a.b.g). */
    public static <T> k2.c.a.b.g.h<T> D(Executor executor, Callable<T> callable) {
        // Unlike Play services' Tasks.call, which rejects a null executor or callable up front and
        // fails the task with a RuntimeException when the callable throws an Error, this stub
        // checks neither, and an Error escapes on the executor's thread instead of failing the
        // task.
        k2.c.a.b.g.e0<T> task = new k2.c.a.b.g.e0<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Play services' Preconditions.checkNotNull(reference, message). */
    public static <T> T L(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void w1(View view, boolean visible) {
        ViewKt.setVisible(view, visible);
    }
}
