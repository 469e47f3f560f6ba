/*
 * Kotlin function-reference object standing for BiometricsMapper.toBiometricData, so the
 * single-item conversion can be passed as a Function1 value to ListMapper.
 */
package sdk.biometrics.store;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

public final class ToBiometricDataFunction extends FunctionReference implements Function1 {
    /**
     * Shared instance that BiometricsMapper's static initializer passes to ListMapper.
     */
    public static final ToBiometricDataFunction instance = new ToBiometricDataFunction();

    @Override
    @NotNull
    public final String getName() {
        // getName, getOwner and getSignature return fixed reflection metadata about the referenced
        // function; invoke does not use them.
        return "toBiometricData";
    }

    @Override
    @NotNull
    public final KDeclarationContainer getOwner() {
        return new PackageReference(BiometricsMapper.class, "AndroidBiometricSDK_lkmsBiometryRelease");
    }

    @Override
    @NotNull
    public final String getSignature() {
        return "toBiometricData(Lcom/jalravik/mph_bio_sdk/android/sdk/morpholite/data/templates/IMorphoTemplate;)Lcom/dramevik/smartsdk/experimental/api/biostore/BiometricsData;";
    }

    public ToBiometricDataFunction() {
        // Arity 1, since the referenced function takes one argument.
        super(1);
    }

    // kotlin.jvm.functions.Function1, typed; invoke(Object) below is the override
    @NotNull
    public final BiometricTemplate invoke(@NotNull IMorphoTemplate template) {
        Intrinsics.checkParameterIsNotNull(template, "p1");
        return BiometricsMapper.toBiometricData(template);
    }

    @Override
    public final Object invoke(Object template) {
        // Entry point through the untyped Function1 interface. A non-IMorphoTemplate argument
        // fails the cast with ClassCastException, while null passes the cast and is rejected by
        // the p1 check in the typed overload.
        return invoke((IMorphoTemplate) template);
    }
}
