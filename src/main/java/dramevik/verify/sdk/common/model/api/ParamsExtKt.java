/*
 * Maps data element identifiers onto the constant names used for them and returns any other
 * identifier unchanged.
 */
package dramevik.verify.sdk.common.model.api;

import kotlin.text.StringsKt;

public final class ParamsExtKt {
    /**
     * Params to identifier ISO constant names converter
     *
     * @param identifier
     * @return ISO names for found elements
     */
    public static final String getIdentifier(String identifier) {
        // Checks run in order and the first match wins. The first four match substrings, so
        // age_over_21 becomes age_over_NN and any identifier containing birth_date becomes
        // birthdate.
        if (StringsKt.contains(identifier, "age_over_", false)) {
            return "age_over_NN";
        } else if (StringsKt.contains(identifier, "biometric_template", false)) {
            return "biometric_template_xx";
        } else if (StringsKt.contains(identifier, "birth_date", false)) {
            return "birthdate";
        } else if (StringsKt.contains(identifier, "birth_place", false)) {
            return "birthplace";
        } else if ("name_national_character".equals(identifier)) {
            return "name_nat_char";
        } else if (identifier.equals("eye_colour")) {
            return "eye_color";
        } else if (identifier.equals("hair_colour")) {
            return "hair_color";
        } else if (StringsKt.equals(identifier, "sex", true)) {
            return "gender";
        }
        return identifier;
    }
}
