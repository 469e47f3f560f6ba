/*
 * BaseConnection built from a Context alone, passing null first, and tagged
 * "IConnectionWrapperV2".
 */
package app.connection.base;

import android.content.Context;

public final class ConnectionWrapperV2 extends BaseConnection {

    public ConnectionWrapperV2(Context context) {
        super(null, context);
    }

    @Override public String tagName() {
        return "IConnectionWrapperV2";
    }
}
