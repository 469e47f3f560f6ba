/*
 * A zero-argument function that saves a provider and capture options and calls
 * createCaptureHandler with them when invoked. Each call builds a new handler and runs analytics
 * initialization again.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;

public final class CaptureHandlerThunk extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BioHandlerProvider handler;
    public final ICaptureOptions options;

    public CaptureHandlerThunk(BioHandlerProvider bioHandlerProvider, ICaptureOptions iCaptureOptions) {
        super(0);
        this.handler = bioHandlerProvider;
        this.options = iCaptureOptions;
    }

    @Override
    public final Object invoke() {
        return this.handler.createCaptureHandler(this.options);
    }
}
