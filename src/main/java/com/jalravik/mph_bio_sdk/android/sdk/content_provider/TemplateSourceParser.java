/*
 * Exposes TemplateSource.valueOf as a one-argument Kotlin function object. The repository gives
 * the shared INSTANCE to UiUtils.readColumn so the stored "source" text, written with name(),
 * becomes a TemplateSource again.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateSourceParser extends FunctionReference implements Function1
{
    public static final TemplateSourceParser INSTANCE;

    static {
        INSTANCE = new TemplateSourceParser();
    }

    public TemplateSourceParser() {
        // Arity 1 matches the single String that invoke accepts.
        super(1);
    }

    @Override
    public final String getName() {
        return "valueOf";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TemplateSource.class);
    }

    @Override
    public final String getSignature() {
        return "valueOf(Ljava/lang/String;)Lcom/jalravik/mph_bio_sdk/android/sdk/morpholite/data/templates/TemplateSource;";
    }

    @Override
    public final Object invoke(final Object value) {
        final String s = (String) value;
        Intrinsics.checkNotNullParameter(s, "p1");
        return TemplateSource.valueOf(s);
    }
}
