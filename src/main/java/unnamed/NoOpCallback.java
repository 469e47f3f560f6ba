package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A stateless zero-argument function that only returns Unit. The single shared INSTANCE is enough.
 * It is also the capture handlers' no-op DataDecoder (new Metadata(data, new NoOpCallback())), the
 * role that NoOpCallback.2.java adds (there as the minified n3).
 */
public final class NoOpCallback extends Lambda implements Function0, DataDecoder {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

}
