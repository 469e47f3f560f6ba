/*
 * Creates SDK matcher, capture and document handlers bound to the context held by ContextHolder.
 * Every factory method first calls analytics.initialize() and then builds its handler, so
 * analytics setup always runs before the handler exists. createCaptureHandler routes on the
 * capture mode through the WhenMappings table: face modes need face options, hand modes get finger
 * options unchanged, and authentication modes get finger options with liveness turned off.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.FingerCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.IBioCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;

public final class BioHandlerProvider {
    public final AnalyticsInitializer analytics;
    public final ContextHolder handlerFactory;

    public BioHandlerProvider(AnalyticsInitializer analyticsInitializer, ContextHolder contextHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsInitializer, "analytics");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextHolder, "handlerFactory");
        this.analytics = analyticsInitializer;
        this.handlerFactory = contextHolder;
        AsyncEngine eventDispatcher = AsyncEngine.INSTANCE;
    }

    /**
     * The settings object goes unchanged to MorphoBioMatcher along with the held context.
     */
    public final IBioMatcherHandler createMatcherHandler(IBioMatcherSettings iBioMatcherSettings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBioMatcherSettings, "settings");
        this.analytics.initialize();
        return new MorphoBioMatcher(this.handlerFactory.context, iBioMatcherSettings);
    }

    public final IBioCaptureHandler createCaptureHandler(ICaptureOptions iCaptureOptions) {
        // the SDK exceptions are checked in Java but thrown here without being declared
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iCaptureOptions, "captureOptions");
            this.analytics.initialize();
            BioCaptureMode bioCaptureMode = iCaptureOptions.getBioCaptureMode();
            // A null mode skips the switch and falls through to the final throw, whose message
            // then ends in "null".
            if (bioCaptureMode != null) {
                // WhenMappings turns the mode's ordinal into a case number: 1 to 7 for the
                // TRACK_FACE modes, 8 and 9 for the left-hand and right-hand fingerprint modes,
                // and 10 and 11 for the two fingerprint authentication modes. An ordinal with no
                // entry maps to 0, matches no case and reaches the final throw.
                switch (WhenMappings.$SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$BioCaptureMode[bioCaptureMode.ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // A face mode paired with options of another type is refused, and the
                        // message names the options' runtime class.
                        if (iCaptureOptions instanceof IFaceCaptureOptions) {
                            return new FaceCaptureHandler(this.handlerFactory.context, new FaceCaptureOptions((IFaceCaptureOptions) iCaptureOptions));
                        }
                        throw new UnsupportedParameterException("expected captureOptions to be instance of IFaceCaptureOptions but instead was : " + ((Object) iCaptureOptions.getClass()));
                    case 8:
                    case 9:
                        return new FingerCaptureHandler(this.handlerFactory.context, new FingerCaptureOptions(iCaptureOptions));
                    case 10:
                    case 11:
                        FingerCaptureOptions fingerCaptureOptions = new FingerCaptureOptions(iCaptureOptions);
                        // Authentication modes always run with FingerLiveness.NONE, whatever
                        // liveness the caller's options asked for.
                        fingerCaptureOptions.setLiveness(FingerLiveness.NONE);
                        return new FingerCaptureHandler(this.handlerFactory.context, fingerCaptureOptions);
                }
            }
            // Reached only when the mode is null or has no case in WhenMappings.
            throw new UnsupportedParameterException("unsupported capture mode : " + iCaptureOptions.getBioCaptureMode());
        } catch (Throwable thrown) {
            // Every Throwable, including the UnsupportedParameterException thrown above, leaves
            // unchanged and unwrapped. The throw keyword only tells the compiler this path ends,
            // because sneakyThrow itself never returns.
            throw sneakyThrow(thrown);
        }
    }

    public final IDocumentCaptureHandler createDocumentHandler(IDocumentCaptureOptions iDocumentCaptureOptions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iDocumentCaptureOptions, "options");
        // Document options go unchanged into DocumentCaptureHandler, with no mode checks like the
        // ones applied to capture options.
        this.analytics.initialize();
        return new DocumentCaptureHandler(this.handlerFactory.context, iDocumentCaptureOptions);
    }

    /**
     * The cast to T is erased at runtime and never checked, so any Throwable, checked or not, is
     * rethrown as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
