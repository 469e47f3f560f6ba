/*
 * Turns a format string into its enum constant through a table, filled when the class loads, from
 * each constant's format string to its name; UNKNOWN is the only constant.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris;

import java.util.HashMap;
import java.util.Map;

public enum MorphoIrisTemplateFormat{
    UNKNOWN("UNKNOWN");
    
    public static final Map<String, String> enum2enum = new HashMap<>();
    public final String format;

    static {
        for(MorphoIrisTemplateFormat format : values()) {
            enum2enum.put(format.getValueURT(), format.name());
        }
    }

    MorphoIrisTemplateFormat(String format) {
        this.format = format;
    }

    public static MorphoIrisTemplateFormat getEnum(String BioSDKEnum){
        // A string with no entry in the table gives a null name, so valueOf throws
        // NullPointerException.
        return valueOf(enum2enum.get(BioSDKEnum));
    }

    public final String getValueURT() {
        return format;
    }
}
