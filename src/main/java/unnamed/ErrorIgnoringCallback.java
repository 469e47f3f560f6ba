/*
 * One-argument function that ignores its error argument and returns Unit. The shared INSTANCE
 * fills any failure-callback slot where nothing should happen.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoringCallback extends Lambda implements Function1 {
    public static final ErrorIgnoringCallback INSTANCE = new ErrorIgnoringCallback();

    public ErrorIgnoringCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object error) {
        return Unit.INSTANCE;
    }
}
