/*
 * Exposes BiometricModality.valueOf as a one-argument Kotlin function object. The repository
 * passes the shared INSTANCE to UiUtils.readColumn so the stored "biometric_modality" text comes
 * back as an enum.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricModalityParser extends FunctionReference implements Function1
{
    public static final BiometricModalityParser INSTANCE;

    static {
        INSTANCE = new BiometricModalityParser();
    }

    public BiometricModalityParser() {
        super(1);
    }

    /**
     * Name, owner and signature only describe the referenced function for Kotlin reflection;
     * invoke does not use them.
     */
    @Override
    public final String getName() {
        return "valueOf";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BiometricModality.class);
    }

    @Override
    public final String getSignature() {
        return "valueOf(Ljava/lang/String;)Lcom/jalravik/mph_bio_sdk/android/sdk/msc/data/BiometricModality;";
    }

    @Override
    public final Object invoke(final Object value) {
        final String s = (String) value;
        Intrinsics.checkNotNullParameter(s, "p1");
        return BiometricModality.valueOf(s);
    }
}
