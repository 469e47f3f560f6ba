/*
 * Abstract base for a stored biometric template, whose face and finger subclasses expose raw
 * bytes, location, modality, source and two UUIDs; BiometricsMapper converts between these and
 * IMorphoTemplate objects.
 */
package sdk.biometrics.store;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class BiometricTemplate {
    @NotNull
    public abstract byte[] getBuffer();

    @NotNull
    public abstract BiometricLocation getLocation();

    @NotNull
    public abstract BiometricModality getModality();

    @NotNull
    public abstract TemplateSource getSource();

    public abstract UUID getUserUuid();

    public abstract UUID getUuid();

    public BiometricTemplate() {
    }

    /**
     * The marker argument is ignored; both subclasses here call this with null.
     */
    public BiometricTemplate(DefaultConstructorMarker marker) {
        this();
    }
}
