package dramevik.verify.sdk.common.model.api;

import q5.c0.i;

public final class ParamsExtKt {
    /**
     * Params to identifier ISO constant names converter
     *
     * @param identifier
     * @return ISO names for found elements
     */
    public static final String getIdentifier(String identifier) {
        // Checks run top to bottom and the first hit wins, so their order decides the result.
        if (i.d(identifier, "age_over_", false, 2)) {
            return "age_over_NN";
        } else if (i.d(identifier, "biometric_template", false, 2)) {
            return "biometric_template_xx";
        } else if (i.d(identifier, "birth_date", false, 2)) {
            return "birthdate";
        } else if (i.d(identifier, "birth_place", false, 2)) {
            return "birthplace";
        } else if ("name_national_character".equals(identifier)) {
            return "name_nat_char";
        } else if (identifier.equals("eye_colour")) {
            return "eye_color";
        } else if (identifier.equals("hair_colour")) {
            return "hair_color";
        } else if (i.h(identifier, "sex", true)) {
            return "gender";
        }
        // Unmatched names come back as given; for example "family_name" stays "family_name".
        return identifier;
    }
}
