/*
 * A zero-argument function that saves a provider and document options and calls
 * createDocumentHandler with them on each invoke. Every call creates a new handler and runs
 * analytics initialization again.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;

public final class DocumentHandlerThunk extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BioHandlerProvider handler;
    public final IDocumentCaptureOptions options;

    public DocumentHandlerThunk(BioHandlerProvider bioHandlerProvider, IDocumentCaptureOptions iDocumentCaptureOptions) {
        super(0);
        this.handler = bioHandlerProvider;
        this.options = iDocumentCaptureOptions;
    }

    @Override
    public final Object invoke() {
        return this.handler.createDocumentHandler(this.options);
    }
}
