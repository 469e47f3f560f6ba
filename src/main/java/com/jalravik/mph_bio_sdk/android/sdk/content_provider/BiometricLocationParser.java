/*
 * Exposes the enum lookup BiometricLocation.valueOf as a one-argument Kotlin function object. The
 * repository hands the shared INSTANCE to UiUtils.readColumn to turn the stored
 * "biometric_location" text back into an enum.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricLocationParser extends FunctionReference implements Function1
{
    public static final BiometricLocationParser INSTANCE;

    static {
        INSTANCE = new BiometricLocationParser();
    }

    public BiometricLocationParser() {
        // Arity 1 matches the single String that invoke accepts.
        super(1);
    }

    @Override
    public final String getName() {
        return "valueOf";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BiometricLocation.class);
    }

    @Override
    public final String getSignature() {
        return "valueOf(Ljava/lang/String;)Lcom/jalravik/mph_bio_sdk/android/sdk/msc/data/BiometricLocation;";
    }

    @Override
    public final Object invoke(final Object value) {
        final String s = (String) value;
        Intrinsics.checkNotNullParameter(s, "p1");
        return BiometricLocation.valueOf(s);
    }
}
