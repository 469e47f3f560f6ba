/*
 * Static entry point that loads the native libraries when the class is initialized and hands out
 * capture, document, matcher and license objects. Analytics settings live in static fields of
 * SdkInitializer. delegate reads those fields and builds a fresh BioHandlerProvider on every call,
 * so enableAnalytics or disableAnalytics affects only handlers created afterwards. The capture,
 * document and matcher creators each come in a synchronous form that returns the handler and an
 * asynchronous form. The asynchronous form wraps creation in a thunk and submits it to
 * AsyncEngine, with an adapter over the caller's callbacks.
 */
package com.jalravik.mph_bio_sdk.android.sdk;

import android.content.Context;
import android.util.Log;

import com.jalravik.mph_bio_sdk.android.sdk.common.IBioSdkInfo;
import com.jalravik.mph_bio_sdk.android.sdk.licence.ILicenseManager;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.IBioCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;

import sdk.liveness.config.ServerConfig;

import unnamed.AnalyticsInitializer;
import unnamed.AsyncCallbacks;
import unnamed.AsyncEngine;
import unnamed.BioHandlerProvider;
import unnamed.BioMatcherCallbacksAdapter;
import unnamed.CaptureHandlerThunk;
import unnamed.ContextHolder;
import unnamed.DocumentHandlerThunk;
import unnamed.InvokingSupplier;
import unnamed.LicenseManagerImpl;
import unnamed.MatcherHandlerThunk;
import unnamed.MscCallbacksAdapter;
import unnamed.ParameterChecks;
import unnamed.SdkInfo;
import unnamed.SdkInitializer;

public class BioSdk {

    public final static String TAG = "BioSdk";

    static {
        // Each library is loaded on its own. A failure is logged, and the remaining libraries
        // are still loaded.
        loadLibrary("gnustl_shared");
        loadLibrary("mscengine");
        loadLibrary("rtv");
        loadLibrary("MorphoLite");
    }

    /**
     * Catching UnsatisfiedLinkError keeps one missing library from aborting initialization of this
     * class.
     */
    private static void loadLibrary(final String name) {
        try {
            System.loadLibrary(name);
        } catch (final UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load native library " + name, e);
        }
    }

    public static void disableAnalytics() {
        // Only the flag is cleared; network and loggerFactory keep their earlier values and are
        // still passed to AnalyticsInitializer by delegate.
        SdkInitializer.enabled = false;
    }

    public static void enableAnalytics(final Network network, final ServerConfig loggerFactory) {
        // delegate reads these fields each time it builds a provider, so they apply to handlers
        // created after this call.
        SdkInitializer.network = network;
        SdkInitializer.enabled = true;
        SdkInitializer.loggerFactory = loggerFactory;
    }

    /**
     * Creates a bio capture handler.
     *
     * @param context       The activity or application context
     * @param captureOptions The options to use for capture
     * @return A bio capture handler to perform capture
     */
    public static IBioCaptureHandler createBioCaptureHandler(final Context context, final ICaptureOptions captureOptions) {
        // The handler is built on the calling thread and returned directly.
        return delegate(context).createCaptureHandler(captureOptions);
    }

    public static void createBioCaptureHandler(final Context context, final ICaptureOptions captureOptions, final MscAsyncCallbacks<IBioCaptureHandler> callbacks) {
        // callbacks is checked before anything is submitted. delegate(context) runs here on the
        // calling thread, and its provider is handed to the thunk together with the options.
        ParameterChecks.checkNotNull(callbacks, "callbacks");

        final InvokingSupplier supplier = new InvokingSupplier(new CaptureHandlerThunk(delegate(context), captureOptions));
        final AsyncCallbacks.Companion companion = AsyncCallbacks.Companion;
        AsyncEngine.submit(supplier, new MscCallbacksAdapter(callbacks));
    }

    /**
     * Creates a bio matcher handler.
     *
     * @param context The activity or application context
     * @return A bio matcher handler to perform matching
     */
    public static IBioMatcherHandler createBioMatcherHandler(final Context context, final IBioMatcherSettings matcherSettings) {
        return delegate(context).createMatcherHandler(matcherSettings);
    }

    public static void createBioMatcherHandler(final Context context, final IBioMatcherSettings matcherSettings, final BioMatcherAsyncCallbacks<IBioMatcherHandler> callbacks) {
        ParameterChecks.checkNotNull(callbacks, "callbacks");

        final InvokingSupplier supplier = new InvokingSupplier(new MatcherHandlerThunk(delegate(context), matcherSettings));
        final AsyncCallbacks.Companion companion = AsyncCallbacks.Companion;
        AsyncEngine.submit(supplier, new BioMatcherCallbacksAdapter(callbacks));
    }

    public static void createBioMatcherHandler(final Context context, final BioMatcherAsyncCallbacks<IBioMatcherHandler> callbacks) {
        // A new default BioMatcherSettings is used when the caller supplies none.
        createBioMatcherHandler(context, new BioMatcherSettings(), callbacks);
    }

    /**
     * Creates a document capture handler.
     *
     * @param context    The activity or application context
     * @param captureOptions The options to use for document capture
     * @return A document capture handler to perform capture
     */
    public static IDocumentCaptureHandler createDocumentCaptureHandler(final Context context, final IDocumentCaptureOptions captureOptions) {
        // Unlike the capture and matcher creators, this synchronous path calls
        // SdkInitializer.initialize first; the asynchronous overload below does not.
        SdkInitializer.initialize(context);
        return delegate(context).createDocumentHandler(captureOptions);
    }

    public static void createDocumentCaptureHandler(final Context context, final IDocumentCaptureOptions captureOptions, final MscAsyncCallbacks<IDocumentCaptureHandler> callbacks) {
        ParameterChecks.checkNotNull(callbacks, "callbacks");

        final InvokingSupplier supplier = new InvokingSupplier(new DocumentHandlerThunk(delegate(context), captureOptions));
        final AsyncCallbacks.Companion companion = AsyncCallbacks.Companion;
        AsyncEngine.submit(supplier, new MscCallbacksAdapter(callbacks));
    }

    public static ILicenseManager createLicenseManager(final Context context) {
        SdkInitializer.initialize(context);
        // The license manager is created lazily once. Later calls return that first instance, even
        // when given a different context.
        if (LicenseManagerImpl.instance == null) {
            LicenseManagerImpl.instance = new LicenseManagerImpl(context);
        }
        return LicenseManagerImpl.instance;
    }

    public static IBioSdkInfo getInfo() {
        // A new SdkInfo is created on every call.
        return new SdkInfo();
    }

    public static BioHandlerProvider delegate(final Context context) {
        // Nothing is cached: each call wraps the context and copies the current analytics settings
        // into a new AnalyticsInitializer.
        final ContextHolder holder = new ContextHolder(context);
        final AnalyticsInitializer analyticsInitializer = new AnalyticsInitializer(context, SdkInitializer.enabled, SdkInitializer.network, SdkInitializer.loggerFactory);
        final BioHandlerProvider sdk = new BioHandlerProvider(analyticsInitializer, holder);
        return sdk;
    }

}
