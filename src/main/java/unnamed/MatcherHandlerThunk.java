/*
 * A zero-argument function that saves a provider and matcher settings and calls
 * createMatcherHandler with them when invoked. Each call creates a new matcher and runs analytics
 * initialization again.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings;

public final class MatcherHandlerThunk extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BioHandlerProvider handler;
    public final IBioMatcherSettings settings;

    public MatcherHandlerThunk(BioHandlerProvider bioHandlerProvider, IBioMatcherSettings iBioMatcherSettings) {
        super(0);
        this.handler = bioHandlerProvider;
        this.settings = iBioMatcherSettings;
    }

    @Override
    public final Object invoke() {
        return this.handler.createMatcherHandler(this.settings);
    }
}
