/*
 * Maps Network ordinals to the case numbers used by the analytics configuration switch. WIFI gives
 * 1 and DEFAULT gives 2, written at fixed indices 0 and 1, so the table relies on that declaration
 * order.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.Network;

public final class NetworkSwitchMap {
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$Network = new int[Network.values().length];

    static {
        Network wifi = Network.WIFI;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$Network[0] = 1;
        Network defaultNetwork = Network.DEFAULT;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$Network[1] = 2;
    }
}
