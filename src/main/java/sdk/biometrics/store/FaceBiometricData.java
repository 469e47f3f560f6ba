/*
 * Immutable face template record holding template bytes, location, modality, source, eye
 * positions, format and two UUIDs, with BiometricTemplate's getters returning those fields.
 * BiometricsMapper creates it from a MorphoFaceTemplate and turns it back into one.
 */
package sdk.biometrics.store;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IEyePosition;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FaceBiometricData extends BiometricTemplate {
    @NotNull
    public final byte[] buffer;

    @NotNull
    public final MorphoFaceTemplateFormat format;

    public final List<IEyePosition> eyesPositions;

    @NotNull
    public final BiometricLocation location;

    @NotNull
    public final BiometricModality modality;

    @NotNull
    public final TemplateSource source;

    /**
     * Either UUID may be null, since the constructor does not check them.
     */
    public final UUID uuid;

    public final UUID uuidUser;

    public FaceBiometricData(UUID uuid, UUID uuidUser, @NotNull byte[] buffer, @NotNull BiometricLocation biometricLocation, @NotNull BiometricModality biometricModality, @NotNull TemplateSource templateSource, @NotNull List<? extends IEyePosition> eyesPositions, @NotNull MorphoFaceTemplateFormat morphoFaceTemplateFormat) {
        // Passes null as the ignored DefaultConstructorMarker to reach the no-argument base
        // constructor.
        super(null);
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        Intrinsics.checkParameterIsNotNull(biometricLocation, "location");
        Intrinsics.checkParameterIsNotNull(biometricModality, "modality");
        Intrinsics.checkParameterIsNotNull(templateSource, "source");
        // The check messages use the names location, modality, source, eyesPosition and format
        // instead of the parameter names.
        Intrinsics.checkParameterIsNotNull(eyesPositions, "eyesPosition");
        Intrinsics.checkParameterIsNotNull(morphoFaceTemplateFormat, "format");
        this.uuid = uuid;
        this.uuidUser = uuidUser;
        // The caller's array is kept rather than copied, so later writes to it show up in this
        // record.
        this.buffer = buffer;
        this.location = biometricLocation;
        this.modality = biometricModality;
        this.source = templateSource;
        // The cast drops the wildcard without a runtime check. The caller's list object is kept,
        // so later changes to it are visible here.
        this.eyesPositions = (List<IEyePosition>) eyesPositions;
        this.format = morphoFaceTemplateFormat;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final byte[] getBuffer() {
        // Returns the stored array, so a caller writing into it changes this record's template
        // bytes.
        return this.buffer;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final BiometricLocation getLocation() {
        return this.location;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final BiometricModality getModality() {
        return this.modality;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final TemplateSource getSource() {
        return this.source;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    public final UUID getUserUuid() {
        // May return null, because the user UUID is never checked.
        return this.uuidUser;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    public final UUID getUuid() {
        return this.uuid;
    }
}
