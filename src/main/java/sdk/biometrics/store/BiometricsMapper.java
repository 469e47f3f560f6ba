/*
 * Converts face and finger templates in both directions between IMorphoTemplate objects and
 * BiometricTemplate subclasses. toBiometricData and toTemplate each handle one item and pick their
 * branch with instanceof, throwing for any other type. The two static Function1 fields wrap the
 * singletons ToBiometricDataFunction and ToTemplateFunction in ListMapper objects for use on
 * lists. Those singletons call back into the two single-item methods.
 */
package sdk.biometrics.store;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IEyePosition;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IFingerPosition;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import unnamed.ListMapper;

public final class BiometricsMapper {
    /**
     * Built once in the static initializer from ToBiometricDataFunction.instance and typed to take
     * a list of templates and give a list of BiometricTemplate.
     */
    @NotNull
    public static final Function1<List<? extends IMorphoTemplate>, List<BiometricTemplate>> toBiometricDataMapper;

    /**
     * Counterpart of toBiometricDataMapper, built from ToTemplateFunction.instance.
     */
    @NotNull
    public static final Function1<List<? extends BiometricTemplate>, List<IMorphoTemplate>> toTemplateMapper;

    /**
     * Reads every field of a face or finger template into the matching immutable data class. The
     * buffer and the eye-position list returned by the getters are stored as they are.
     */
    @NotNull
    public static final BiometricTemplate toBiometricData(@NotNull IMorphoTemplate template) {
        Intrinsics.checkParameterIsNotNull(template, "template");
        // Face UUIDs are not checked here and may be null, which FaceBiometricData accepts; each
        // other face field must be non-null, or its check throws.
        if (template instanceof MorphoFaceTemplate) {
            UUID uuid = ((MorphoFaceTemplate) template).getUuid();
            UUID uuidUser = ((MorphoFaceTemplate) template).getUuidUser();
            byte[] buffer = ((MorphoFaceTemplate) template).getBuffer();
            Intrinsics.checkExpressionValueIsNotNull(buffer, "template.buffer");
            BiometricLocation biometricLocation = ((MorphoFaceTemplate) template).getBiometricLocation();
            Intrinsics.checkExpressionValueIsNotNull(biometricLocation, "template.biometricLocation");
            BiometricModality biometricModality = ((MorphoFaceTemplate) template).getBiometricModality();
            Intrinsics.checkExpressionValueIsNotNull(biometricModality, "template.biometricModality");
            TemplateSource source = ((MorphoFaceTemplate) template).getSource();
            Intrinsics.checkExpressionValueIsNotNull(source, "template.source");
            List<IEyePosition> eyesPosition = ((MorphoFaceTemplate) template).getEyesPosition();
            Intrinsics.checkExpressionValueIsNotNull(eyesPosition, "template.eyesPosition");
            MorphoFaceTemplateFormat format = ((MorphoFaceTemplate) template).getFormat();
            Intrinsics.checkExpressionValueIsNotNull(format, "template.format");
            return new FaceBiometricData(uuid, uuidUser, buffer, biometricLocation, biometricModality, source, eyesPosition, format);
        } else if (!(template instanceof MorphoFingerTemplate)) {
            // A template of neither type fails with its class in the message, for example "type
            // class a.b.Other is not supported".
            throw new RuntimeException("type " + String.valueOf(template.getClass()) + " is not supported");
        } else {
            // Unlike in the face branch, both UUIDs are checked here because FingerBiometricData
            // requires them. A null value throws, naming template.uuid or template.uuidUser.
            UUID uuid2 = ((MorphoFingerTemplate) template).getUuid();
            Intrinsics.checkExpressionValueIsNotNull(uuid2, "template.uuid");
            UUID uuidUser2 = ((MorphoFingerTemplate) template).getUuidUser();
            Intrinsics.checkExpressionValueIsNotNull(uuidUser2, "template.uuidUser");
            byte[] buffer2 = ((MorphoFingerTemplate) template).getBuffer();
            Intrinsics.checkExpressionValueIsNotNull(buffer2, "template.buffer");
            BiometricLocation biometricLocation2 = ((MorphoFingerTemplate) template).getBiometricLocation();
            Intrinsics.checkExpressionValueIsNotNull(biometricLocation2, "template.biometricLocation");
            BiometricModality biometricModality2 = ((MorphoFingerTemplate) template).getBiometricModality();
            Intrinsics.checkExpressionValueIsNotNull(biometricModality2, "template.biometricModality");
            TemplateSource source2 = ((MorphoFingerTemplate) template).getSource();
            Intrinsics.checkExpressionValueIsNotNull(source2, "template.source");
            IFingerPosition fingerPosition = ((MorphoFingerTemplate) template).getFingerPosition();
            Intrinsics.checkExpressionValueIsNotNull(fingerPosition, "template.fingerPosition");
            MorphoFingerTemplateFormat format2 = ((MorphoFingerTemplate) template).getFormat();
            Intrinsics.checkExpressionValueIsNotNull(format2, "template.format");
            return new FingerBiometricData(uuid2, uuidUser2, buffer2, biometricLocation2, biometricModality2, source2, fingerPosition, format2);
        }
    }

    /**
     * Builds a new template from stored data: location, modality and buffer go to the constructor
     * and the rest through setters, so the result carries the same UUIDs, source and format as the
     * input.
     */
    @NotNull
    public static final IMorphoTemplate toTemplate(@NotNull BiometricTemplate data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        if (data instanceof FaceBiometricData) {
            MorphoFaceTemplate morphoFaceTemplate = new MorphoFaceTemplate(data.getLocation(), data.getModality(), data.getBuffer());
            // Eye positions are appended to the list the new template already holds, so that
            // getter must return a mutable list; the position objects themselves are shared with
            // the input.
            morphoFaceTemplate.getEyesPosition().addAll(((FaceBiometricData) data).eyesPositions);
            morphoFaceTemplate.setSource(data.getSource());
            morphoFaceTemplate.setUuid(data.getUuid());
            morphoFaceTemplate.setUuidUser(data.getUserUuid());
            morphoFaceTemplate.setFormat(((FaceBiometricData) data).format);
            return morphoFaceTemplate;
        } else if (data instanceof FingerBiometricData) {
            MorphoFingerTemplate morphoFingerTemplate = new MorphoFingerTemplate(data.getLocation(), data.getModality(), data.getBuffer());
            // A finger template takes a single position through a setter instead of a list.
            morphoFingerTemplate.setFingerPosition(((FingerBiometricData) data).fingerPosition);
            morphoFingerTemplate.setSource(data.getSource());
            morphoFingerTemplate.setUuid(((FingerBiometricData) data).getUuid());
            morphoFingerTemplate.setUuidUser(((FingerBiometricData) data).uuidUser);
            morphoFingerTemplate.setFormat(((FingerBiometricData) data).format);
            return morphoFingerTemplate;
        } else {
            // Reached for any BiometricTemplate subclass other than the two handled above.
            throw new NoWhenBranchMatchedException();
        }
    }

    static {
        ToBiometricDataFunction toBiometricDataFunction = ToBiometricDataFunction.instance;
        Intrinsics.checkParameterIsNotNull(toBiometricDataFunction, "f");
        // ListMapper receives the function reference, and the result is cast to the fields'
        // list-to-list Function1 type. The cast is unchecked, so element types depend on the
        // wrapped function.
        toBiometricDataMapper = (Function1) new ListMapper(toBiometricDataFunction);

        ToTemplateFunction toTemplateFunction = ToTemplateFunction.instance;
        Intrinsics.checkParameterIsNotNull(toTemplateFunction, "f");
        toTemplateMapper = (Function1) new ListMapper(toTemplateFunction);
    }
}
