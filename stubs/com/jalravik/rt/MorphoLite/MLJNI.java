// Stand-in for the native bridge of the biometric engine (MLJNI over libMorphoLite, which can't be
// had here). The in-tree wrapper classes of com.jalravik.rt.MorphoLite call it. It lets the code
// run without the engine: the engine reports version 2.5.2 and face capability only, finds no face
// in any image (empty template arrays, no detections) and matches nothing (no candidates); deletes
// do nothing. Any other native call throws UnsatisfiedLinkError, as a missing library would.
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class MLJNI {
    private MLJNI() {
    }

    private static <T> T call(String name, Object[] args) {
        // Because && binds tighter than ||, this returns null for every delete_ call and for every
        // Matcher_ call except identify and authenticate, so in this stub deletes free nothing and
        // matcher inserts, removals, projections and limits have no effect.
        if (name.startsWith("delete_") || name.startsWith("Matcher_")
                && !name.equals("Matcher_identify") && !name.equals("Matcher_authenticate")) {
            return null;
        }
        // The value returned is cast to each caller's T only where the caller assigns it, so a
        // caller expecting a different type fails there with ClassCastException, not inside this
        // method.
        switch (name) {
            case "MorphoLite_create":
            case "MorphoLite_create2":
            case "MorphoLite_getVersion":
            case "MorphoLite_createFaceExtractor":
            case "MorphoLite_createMatcher":
            case "MorphoLite_createConverter":
            case "FaceExtractor_extract":
            case "FaceExtractor_extractMultipleFaces":
                // Creation and extraction calls all get a new zero-capacity ByteBuffer rather than
                // anything an engine built, so no bytes can be read from what they return.
                return (T) ByteBuffer.allocate(0);
            case "Version_getMajor":
                return (T) Long.valueOf(2L);
            case "Version_getMinor":
                return (T) Long.valueOf(5L);
            case "Version_getPatch":
                return (T) Long.valueOf(2L);
            case "MorphoLite_getCapability":
                // True only when the first argument is the HAS_FACE constant itself, compared by
                // reference; any other capability, or a call with no arguments, gives false.
                return (T) Boolean.valueOf(args.length > 0 && args[0] == MorphoLite.CapabilityType.HAS_FACE);
            case "FaceTemplateArray_size":
                // Every template array reports size 0, so a caller that loops over extracted face
                // templates sees none.
                return (T) Integer.valueOf(0);
            case "FaceExtractor_detectMultipleFaces":
                return (T) new float[0];
            case "FaceExtractor_preint":
                return null;
            case "Matcher_identify":
            case "Matcher_authenticate":
                // A new empty list on each call, so identification and authentication never yield
                // a candidate.
                return (T) new ArrayList<MatchingCandidate>();
            default:
                // Names not listed above land here, among them every finger, iris,
                // TemplateConverter and new_ call and the iris and minutiae extractor creators.
                throw new UnsatisfiedLinkError("native biometric engine not available: " + name);
        }
    }

    public static <T> T AlphaFilterSet_addBinaryFilter(Object... args) {
        return call("AlphaFilterSet_addBinaryFilter", args);
    }

    public static <T> T AlphaFilterSet_addNumericFilter(Object... args) {
        return call("AlphaFilterSet_addNumericFilter", args);
    }

    public static <T> T BiometricSlot_ReleaseImage(Object... args) {
        return call("BiometricSlot_ReleaseImage", args);
    }

    public static <T> T BiometricSlot_bindImage(Object... args) {
        return call("BiometricSlot_bindImage", args);
    }

    public static <T> T FaceExtractor_detectMultipleFaces(Object... args) {
        return call("FaceExtractor_detectMultipleFaces", args);
    }

    public static <T> T FaceExtractor_extract(Object... args) {
        return call("FaceExtractor_extract", args);
    }

    public static <T> T FaceExtractor_extractMultipleFaces(Object... args) {
        return call("FaceExtractor_extractMultipleFaces", args);
    }

    public static <T> T FaceExtractor_preint(Object... args) {
        return call("FaceExtractor_preint", args);
    }

    public static <T> T FaceSet_add(Object... args) {
        return call("FaceSet_add", args);
    }

    public static <T> T FaceSlot_getTemplate(Object... args) {
        return call("FaceSlot_getTemplate", args);
    }

    public static <T> T FaceTemplateArray_get(Object... args) {
        return call("FaceTemplateArray_get", args);
    }

    public static <T> T FaceTemplateArray_size(Object... args) {
        return call("FaceTemplateArray_size", args);
    }

    public static <T> T FaceTemplate_getBinaryData(Object... args) {
        return call("FaceTemplate_getBinaryData", args);
    }

    public static <T> T FaceTemplate_getCoderQuality(Object... args) {
        return call("FaceTemplate_getCoderQuality", args);
    }

    public static <T> T FaceTemplate_getEyesPosition(Object... args) {
        return call("FaceTemplate_getEyesPosition", args);
    }

    public static <T> T FaceTemplate_isEmpty(Object... args) {
        return call("FaceTemplate_isEmpty", args);
    }

    public static <T> T FaceTemplate_set(Object... args) {
        return call("FaceTemplate_set", args);
    }

    public static <T> T FingerPrintTemplateArray_get(Object... args) {
        return call("FingerPrintTemplateArray_get", args);
    }

    public static <T> T FingerPrintTemplateArray_setTemplate(Object... args) {
        return call("FingerPrintTemplateArray_setTemplate", args);
    }

    public static <T> T FingerPrintTemplateArray_size(Object... args) {
        return call("FingerPrintTemplateArray_size", args);
    }

    public static <T> T FingerPrintTemplate_getBinaryData(Object... args) {
        return call("FingerPrintTemplate_getBinaryData", args);
    }

    public static <T> T FingerPrintTemplate_getCoderQuality(Object... args) {
        return call("FingerPrintTemplate_getCoderQuality", args);
    }

    public static <T> T FingerPrintTemplate_getFingerPosition(Object... args) {
        return call("FingerPrintTemplate_getFingerPosition", args);
    }

    public static <T> T FingerPrintTemplate_getFormat(Object... args) {
        return call("FingerPrintTemplate_getFormat", args);
    }

    public static <T> T FingerPrintTemplate_getMeanRidgeSpacing(Object... args) {
        return call("FingerPrintTemplate_getMeanRidgeSpacing", args);
    }

    public static <T> T FingerPrintTemplate_isCoderQualityPresent(Object... args) {
        return call("FingerPrintTemplate_isCoderQualityPresent", args);
    }

    public static <T> T FingerPrintTemplate_isEmpty(Object... args) {
        return call("FingerPrintTemplate_isEmpty", args);
    }

    public static <T> T FingerPrintTemplate_isMeanRidgeSpacingPresent(Object... args) {
        return call("FingerPrintTemplate_isMeanRidgeSpacingPresent", args);
    }

    public static <T> T FingerPrintTemplate_set(Object... args) {
        return call("FingerPrintTemplate_set", args);
    }

    public static <T> T FingerSet_add(Object... args) {
        return call("FingerSet_add", args);
    }

    public static <T> T FingerSlot_getTemplate(Object... args) {
        return call("FingerSlot_getTemplate", args);
    }

    public static <T> T IrisExtractor_extract2(Object... args) {
        return call("IrisExtractor_extract2", args);
    }

    public static <T> T IrisSet_add(Object... args) {
        return call("IrisSet_add", args);
    }

    public static <T> T IrisSlot_getTemplate(Object... args) {
        return call("IrisSlot_getTemplate", args);
    }

    public static <T> T IrisTemplateArray_get(Object... args) {
        return call("IrisTemplateArray_get", args);
    }

    public static <T> T IrisTemplateArray_size(Object... args) {
        return call("IrisTemplateArray_size", args);
    }

    public static <T> T IrisTemplate_getBinaryData(Object... args) {
        return call("IrisTemplate_getBinaryData", args);
    }

    public static <T> T IrisTemplate_isEmpty(Object... args) {
        return call("IrisTemplate_isEmpty", args);
    }

    public static <T> T IrisTemplate_set(Object... args) {
        return call("IrisTemplate_set", args);
    }

    public static <T> T Item_addRegistration(Object... args) {
        return call("Item_addRegistration", args);
    }

    public static <T> T Item_getAlphaFilters(Object... args) {
        return call("Item_getAlphaFilters", args);
    }

    public static <T> T Matcher_authenticate(Object... args) {
        return call("Matcher_authenticate", args);
    }

    public static <T> T Matcher_createSubBase(Object... args) {
        return call("Matcher_createSubBase", args);
    }

    public static <T> T Matcher_identify(Object... args) {
        return call("Matcher_identify", args);
    }

    public static <T> T Matcher_insertItem(Object... args) {
        return call("Matcher_insertItem", args);
    }

    public static <T> T Matcher_projectItem(Object... args) {
        return call("Matcher_projectItem", args);
    }

    public static <T> T Matcher_removeItem(Object... args) {
        return call("Matcher_removeItem", args);
    }

    public static <T> T Matcher_setBaseNbMaxUsers(Object... args) {
        return call("Matcher_setBaseNbMaxUsers", args);
    }

    public static <T> T MatchingSegmentId_RegistrationId_get(Object... args) {
        return call("MatchingSegmentId_RegistrationId_get", args);
    }

    public static <T> T MatchingSegmentId_SetId_get(Object... args) {
        return call("MatchingSegmentId_SetId_get", args);
    }

    public static <T> T MatchingSegmentId_position_get(Object... args) {
        return call("MatchingSegmentId_position_get", args);
    }

    public static <T> T MinutiaeExtractor_consolidate(Object... args) {
        return call("MinutiaeExtractor_consolidate", args);
    }

    public static <T> T MinutiaeExtractor_extract(Object... args) {
        return call("MinutiaeExtractor_extract", args);
    }

    public static <T> T MorphoLite_UpdateFingerOptions(Object... args) {
        return call("MorphoLite_UpdateFingerOptions", args);
    }

    public static <T> T MorphoLite_create(Object... args) {
        return call("MorphoLite_create", args);
    }

    public static <T> T MorphoLite_create2(Object... args) {
        return call("MorphoLite_create2", args);
    }

    public static <T> T MorphoLite_createConverter(Object... args) {
        return call("MorphoLite_createConverter", args);
    }

    public static <T> T MorphoLite_createFaceExtractor(Object... args) {
        return call("MorphoLite_createFaceExtractor", args);
    }

    public static <T> T MorphoLite_createIrisExtractor(Object... args) {
        return call("MorphoLite_createIrisExtractor", args);
    }

    public static <T> T MorphoLite_createMatcher(Object... args) {
        return call("MorphoLite_createMatcher", args);
    }

    public static <T> T MorphoLite_createMinutiaeExtractor(Object... args) {
        return call("MorphoLite_createMinutiaeExtractor", args);
    }

    public static <T> T MorphoLite_getCapability(Object... args) {
        return call("MorphoLite_getCapability", args);
    }

    public static <T> T MorphoLite_getFPFormat(Object... args) {
        return call("MorphoLite_getFPFormat", args);
    }

    public static <T> T MorphoLite_getVersion(Object... args) {
        return call("MorphoLite_getVersion", args);
    }

    public static <T> T PinList_getNumPin(Object... args) {
        return call("PinList_getNumPin", args);
    }

    public static <T> T PinList_getPin(Object... args) {
        return call("PinList_getPin", args);
    }

    public static <T> T Registration_addFaceSet(Object... args) {
        return call("Registration_addFaceSet", args);
    }

    public static <T> T Registration_addFingerSet(Object... args) {
        return call("Registration_addFingerSet", args);
    }

    public static <T> T Registration_addIrisSet(Object... args) {
        return call("Registration_addIrisSet", args);
    }

    public static <T> T Registration_getAlphaFilters(Object... args) {
        return call("Registration_getAlphaFilters", args);
    }

    public static <T> T TemplateConverter_compress(Object... args) {
        return call("TemplateConverter_compress", args);
    }

    public static <T> T TemplateConverter_concat(Object... args) {
        return call("TemplateConverter_concat", args);
    }

    public static <T> T TemplateConverter_convert(Object... args) {
        return call("TemplateConverter_convert", args);
    }

    public static <T> T TemplateConverter_split(Object... args) {
        return call("TemplateConverter_split", args);
    }

    public static <T> T Version_getMajor(Object... args) {
        return call("Version_getMajor", args);
    }

    public static <T> T Version_getMinor(Object... args) {
        return call("Version_getMinor", args);
    }

    public static <T> T Version_getPatch(Object... args) {
        return call("Version_getPatch", args);
    }

    public static <T> T delete_AlphaFilterSet(Object... args) {
        return call("delete_AlphaFilterSet", args);
    }

    public static <T> T delete_FaceExtractor(Object... args) {
        return call("delete_FaceExtractor", args);
    }

    public static <T> T delete_FaceTemplate(Object... args) {
        return call("delete_FaceTemplate", args);
    }

    public static <T> T delete_FaceTemplateArray(Object... args) {
        return call("delete_FaceTemplateArray", args);
    }

    public static <T> T delete_FingerPrintTemplate(Object... args) {
        return call("delete_FingerPrintTemplate", args);
    }

    public static <T> T delete_FingerPrintTemplateArray(Object... args) {
        return call("delete_FingerPrintTemplateArray", args);
    }

    public static <T> T delete_IrisExtractor(Object... args) {
        return call("delete_IrisExtractor", args);
    }

    public static <T> T delete_IrisTemplate(Object... args) {
        return call("delete_IrisTemplate", args);
    }

    public static <T> T delete_IrisTemplateArray(Object... args) {
        return call("delete_IrisTemplateArray", args);
    }

    public static <T> T delete_Item(Object... args) {
        return call("delete_Item", args);
    }

    public static <T> T delete_Matcher(Object... args) {
        return call("delete_Matcher", args);
    }

    public static <T> T delete_MinutiaeExtractor(Object... args) {
        return call("delete_MinutiaeExtractor", args);
    }

    public static <T> T delete_MorphoLite(Object... args) {
        return call("delete_MorphoLite", args);
    }

    public static <T> T delete_PinList(Object... args) {
        return call("delete_PinList", args);
    }

    public static <T> T delete_TemplateConverter(Object... args) {
        return call("delete_TemplateConverter", args);
    }

    public static <T> T new_AlphaFilterSet(Object... args) {
        return call("new_AlphaFilterSet", args);
    }

    public static <T> T new_FaceTemplate(Object... args) {
        return call("new_FaceTemplate", args);
    }

    public static <T> T new_FingerPrintTemplate(Object... args) {
        return call("new_FingerPrintTemplate", args);
    }

    public static <T> T new_FingerPrintTemplateArray(Object... args) {
        return call("new_FingerPrintTemplateArray", args);
    }

    public static <T> T new_IrisTemplate(Object... args) {
        return call("new_IrisTemplate", args);
    }

    public static <T> T new_Item(Object... args) {
        return call("new_Item", args);
    }

    public static <T> T setFpFormat(Object... args) {
        return call("setFpFormat", args);
    }

    public static short IrisTemplate_getQuality(Object... args) {
        // IrisTemplate_getQuality is not in the switch, so call throws UnsatisfiedLinkError before
        // any Short could be unboxed into the short result.
        return MLJNI.<Short>call("IrisTemplate_getQuality", args);
    }
}
