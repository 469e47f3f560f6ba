package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings;

/**
 * Defers createMatcherHandler until invoked. Every invoke builds a new matcher handler and
 * initializes analytics again.
 */
public final class MatcherHandlerThunk extends q5.w.c.l implements q5.w.b.a {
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
