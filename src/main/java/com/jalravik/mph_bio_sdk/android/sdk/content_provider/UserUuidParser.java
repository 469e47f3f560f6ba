/*
 * Wraps UUID.fromString as a one-argument Kotlin function object. The repository uses it to read
 * the "uuid_user" column.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class UserUuidParser extends FunctionReference implements Function1
{
    public static final UserUuidParser INSTANCE;

    static {
        INSTANCE = new UserUuidParser();
    }

    public UserUuidParser() {
        super(1);
    }

    @Override
    public final String getName() {
        return "fromString";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UUID.class);
    }

    @Override
    public final String getSignature() {
        return "fromString(Ljava/lang/String;)Ljava/util/UUID;";
    }

    @Override
    public final Object invoke(final Object value) {
        return UUID.fromString((String) value);
    }
}
