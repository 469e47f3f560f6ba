// Stand-in under a minified name (the embedded SDK's holder): hands each Kotlin call on to
// kotlin.collections and kotlin.concurrent.
package a0.a.a.b.g;

import kotlin.jvm.functions.Function0;

public final class h {
    private h() {
    }

    public static <T> T a1(T[] array, int index) {
        return kotlin.collections.ArraysKt.getOrNull(array, index);
    }

    public static Thread r2(boolean start, boolean isDaemon, ClassLoader loader, String name, int priority,
                            Function0<kotlin.Unit> block, int mask) {
        return kotlin.concurrent.ThreadsKt.thread((mask & 1) != 0 || start, (mask & 2) == 0 && isDaemon,
                (mask & 4) != 0 ? null : loader, (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? -1 : priority, block);
    }
}
