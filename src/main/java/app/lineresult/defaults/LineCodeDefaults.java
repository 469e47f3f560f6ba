/*
 * Holds a shared, immutable empty result list that the result screen posts as its starting value.
 */
package app.lineresult.defaults;

import java.util.Collections;
import java.util.List;

import app.lineresult.model.LineCodeResponseModel;

public final class LineCodeDefaults {

    public static final LineCodeDefaults INSTANCE = null;

    public static List<LineCodeResponseModel> emptyLines = Collections.emptyList();
}
