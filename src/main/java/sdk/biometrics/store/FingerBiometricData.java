/*
 * Immutable finger template record holding template bytes, location, modality, source, finger
 * position, format and two UUIDs. BiometricTemplate's getters return those fields.
 * BiometricsMapper builds it from a MorphoFingerTemplate and reads it back when creating a new
 * one.
 */
package sdk.biometrics.store;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IFingerPosition;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FingerBiometricData extends BiometricTemplate {
    @NotNull
    public final byte[] buffer;

    @NotNull
    public final IFingerPosition fingerPosition;

    @NotNull
    public final MorphoFingerTemplateFormat format;

    @NotNull
    public final BiometricLocation location;

    @NotNull
    public final BiometricModality modality;

    @NotNull
    public final TemplateSource source;

    /**
     * Not annotated, but non-null in every constructed instance because the constructor checks it.
     */
    public final UUID uuid;

    public final UUID uuidUser;

    /**
     * Unlike in FaceBiometricData, all eight arguments are checked, so both UUIDs are guaranteed
     * non-null. The uuid and uuidUser checks report the names id and userId.
     */
    public FingerBiometricData(@NotNull UUID uuid, @NotNull UUID uuidUser, @NotNull byte[] buffer, @NotNull BiometricLocation biometricLocation, @NotNull BiometricModality biometricModality, @NotNull TemplateSource templateSource, @NotNull IFingerPosition fingerPosition, @NotNull MorphoFingerTemplateFormat morphoFingerTemplateFormat) {
        // Passes null as the ignored DefaultConstructorMarker to reach the no-argument base
        // constructor.
        super(null);
        Intrinsics.checkParameterIsNotNull(uuid, "id");
        Intrinsics.checkParameterIsNotNull(uuidUser, "userId");
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        Intrinsics.checkParameterIsNotNull(biometricLocation, "location");
        Intrinsics.checkParameterIsNotNull(biometricModality, "modality");
        Intrinsics.checkParameterIsNotNull(templateSource, "source");
        Intrinsics.checkParameterIsNotNull(fingerPosition, "fingerPosition");
        Intrinsics.checkParameterIsNotNull(morphoFingerTemplateFormat, "format");
        this.uuid = uuid;
        this.uuidUser = uuidUser;
        // The caller's array is kept rather than copied, so writes to it after construction change
        // this record.
        this.buffer = buffer;
        this.location = biometricLocation;
        this.modality = biometricModality;
        this.source = templateSource;
        // BiometricsMapper.toTemplate reads this field directly and passes it to
        // setFingerPosition.
        this.fingerPosition = fingerPosition;
        this.format = morphoFingerTemplateFormat;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final byte[] getBuffer() {
        // Returns the stored array itself, so writing into the result alters this record's
        // template bytes.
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
    @NotNull
    public final UUID getUserUuid() {
        // Never null, since the constructor rejects a null user UUID.
        return this.uuidUser;
    }

    @Override // sdk.biometrics.store.BiometricTemplate
    @NotNull
    public final UUID getUuid() {
        return this.uuid;
    }
}
