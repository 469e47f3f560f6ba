/*
 * Exposes BiometricKind.valueOf as a one-argument Kotlin function object. The repository passes
 * INSTANCE to UiUtils.readColumn for the "type" column, whose value then picks the concrete
 * template class in readTemplate.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

import unnamed.BiometricKind;

public final class TemplateTypeParser extends FunctionReference implements Function1
{
    public static final TemplateTypeParser INSTANCE;

    static {
        INSTANCE = new TemplateTypeParser();
    }

    public TemplateTypeParser() {
        super(1);
    }

    @Override
    public final String getName() {
        return "valueOf";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BiometricKind.class);
    }

    @Override
    public final String getSignature() {
        return "valueOf(Ljava/lang/String;)Lcom/jalravik/mph_bio_sdk/android/sdk/content_provider/helper/TemplateType;";
    }

    @Override
    public final Object invoke(final Object value) {
        final String s = (String) value;
        Intrinsics.checkNotNullParameter(s, "p1");
        return BiometricKind.valueOf(s);
    }
}
