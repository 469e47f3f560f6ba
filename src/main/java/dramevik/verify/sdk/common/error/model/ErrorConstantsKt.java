/*
 * Holds the fixed strings and integer codes that the error model uses to find error codes and
 * messages in resources. The string constants are the pieces of a resource name: a shared prefix,
 * three suffixes and the two resource type names. Each int constant is a plain code whose value
 * equals the number in its name, and the codes form two groups, SDK and ISO. No number appears in
 * both groups, so an int alone tells which constant it is, and a new code must keep that true.
 */
package dramevik.verify.sdk.common.error.model;

/**
 * Collection of error constants used for
 * reading out the error codes and messages
 * from the resources.
 * */
public final class ErrorConstantsKt {
    /**
     * Shared prefix for error resource names; nothing in this class joins it with a suffix or a
     * code.
     */
    public static final String ERROR_RESOURCE_CONST = "error_code_";
    public static final String ERROR_SUFFIX_V0N1677 = "N1677_";
    public static final String ERROR_SUFFIX_V01N1818 = "N1818_";
    /**
     * The value is "N1901_", and that string is what ends up in a resource name, so match
     * resources against the value, not against the digits in the constant's name.
     */
    public static final String ERROR_SUFFIX_N1938 = "N1901_";
    /**
     * These match the type names Android uses when it looks up a resource by name: "array" for
     * array resources and "string" for string resources.
     */
    public static final String RESOURCE_DEF_TYPE_ARRAY = "array";
    public static final String RESOURCE_DEF_TYPE_STRING = "string";

    // SDK error codes
    public static final int SDK_ERROR_101 = 101;
    public static final int SDK_ERROR_102 = 102;
    public static final int SDK_ERROR_103 = 103;
    public static final int SDK_ERROR_104 = 104;
    public static final int SDK_ERROR_105 = 105;
    public static final int SDK_ERROR_106 = 106;

    public static final int SDK_ERROR_121 = 121;
    public static final int SDK_ERROR_122 = 122;
    public static final int SDK_ERROR_123 = 123;
    public static final int SDK_ERROR_124 = 124;

    public static final int SDK_ERROR_141 = 141;
    public static final int SDK_ERROR_142 = 142;
    public static final int SDK_ERROR_143 = 143;
    public static final int SDK_ERROR_144 = 144;
    public static final int SDK_ERROR_145 = 145;
    public static final int SDK_ERROR_146 = 146;
    public static final int SDK_ERROR_147 = 147;
    public static final int SDK_ERROR_148 = 148;
    public static final int SDK_ERROR_149 = 149;
    public static final int SDK_ERROR_150 = 150;
    public static final int SDK_ERROR_151 = 151;
    public static final int SDK_ERROR_152 = 152;

    public static final int SDK_ERROR_201 = 201;
    public static final int SDK_ERROR_202 = 202;
    public static final int SDK_ERROR_203 = 203;
    public static final int SDK_ERROR_204 = 204;
    public static final int SDK_ERROR_205 = 205;
    public static final int SDK_ERROR_206 = 206;
    public static final int SDK_ERROR_207 = 207;
    public static final int SDK_ERROR_208 = 208;
    public static final int SDK_ERROR_209 = 209;
    public static final int SDK_ERROR_210 = 210;
    public static final int SDK_ERROR_211 = 211;
    public static final int SDK_ERROR_212 = 212;
    public static final int SDK_ERROR_221 = 221;

    public static final int SDK_ERROR_281 = 281;
    public static final int SDK_ERROR_282 = 282;
    public static final int SDK_ERROR_283 = 283;
    public static final int SDK_ERROR_284 = 284;
    public static final int SDK_ERROR_285 = 285;
    public static final int SDK_ERROR_286 = 286;
    public static final int SDK_ERROR_287 = 287;
    public static final int SDK_ERROR_288 = 288;
    public static final int SDK_ERROR_289 = 289;
    public static final int SDK_ERROR_290 = 290;
    public static final int SDK_ERROR_291 = 291;
    public static final int SDK_ERROR_292 = 292;

    public static final int SDK_ERROR_300 = 300;
    public static final int SDK_ERROR_301 = 301;
    public static final int SDK_ERROR_302 = 302;
    public static final int SDK_ERROR_303 = 303;
    public static final int SDK_ERROR_304 = 304;
    public static final int SDK_ERROR_309 = 309;
    public static final int SDK_ERROR_310 = 310;
    public static final int SDK_ERROR_311 = 311;

    public static final int SDK_ERROR_400 = 400;
    public static final int SDK_ERROR_451 = 451;
    public static final int SDK_ERROR_500 = 500;

    public static final int SDK_ERROR_701 = 701;
    public static final int SDK_ERROR_702 = 702;
    public static final int SDK_ERROR_703 = 703;
    public static final int SDK_ERROR_704 = 704;
    public static final int SDK_ERROR_705 = 705;
    public static final int SDK_ERROR_706 = 706;
    public static final int SDK_ERROR_707 = 707;

    public static final int SDK_ERROR_751 = 751;
    public static final int SDK_ERROR_752 = 752;
    public static final int SDK_ERROR_753 = 753;
    public static final int SDK_ERROR_754 = 754;
    public static final int SDK_ERROR_755 = 755;
    public static final int SDK_ERROR_756 = 756;
    public static final int SDK_ERROR_757 = 757;
    public static final int SDK_ERROR_758 = 758;

    // ISO error codes
    public static final int ISO_ERROR_305 = 305;
    public static final int ISO_ERROR_306 = 306;
    public static final int ISO_ERROR_307 = 307;
    public static final int ISO_ERROR_308 = 308;

    public static final int ISO_ERROR_401 = 401;
    public static final int ISO_ERROR_402 = 402;
    public static final int ISO_ERROR_403 = 403;
    public static final int ISO_ERROR_404 = 404;
    public static final int ISO_ERROR_405 = 405;
    public static final int ISO_ERROR_406 = 406;
    public static final int ISO_ERROR_407 = 407;

}
