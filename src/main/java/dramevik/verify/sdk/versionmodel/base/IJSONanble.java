/*
 * asJson serializes the implementing object with JsonUtils.toJson; its body sits in DefaultImpls,
 * which can also be called statically.
 */
package dramevik.verify.sdk.versionmodel.base;

import app.util.support.JsonUtils;

public interface IJSONanble {

    default String asJson() {
        return DefaultImpls.asJson(this);
    }

    public static final class DefaultImpls {

        public static String asJson(IJSONanble iJSONanble) {
            return JsonUtils.toJson(iJSONanble);
        }
    }
}
