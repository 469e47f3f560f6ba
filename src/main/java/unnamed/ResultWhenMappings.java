package unnamed;

import com.dramevik.smartsdk.analytics.Result;

/**
 * The when-mappings of AnalyticsEventFactory over Result: SUCCESS is case 1 and FAILURE case 2.
 * The factory names the table with and without a trailing '$'; both are the same table. Written
 * from its callers, in the style of the in-tree NetworkSwitchMap.
 */
public final class ResultWhenMappings {
    public static final int[] $SwitchMap$com$dramevik$smartsdk$analytics$Result = new int[Result.values().length];
    public static final int[] $SwitchMap$com$dramevik$smartsdk$analytics$Result$ = $SwitchMap$com$dramevik$smartsdk$analytics$Result;

    static {
        $SwitchMap$com$dramevik$smartsdk$analytics$Result[Result.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dramevik$smartsdk$analytics$Result[Result.FAILURE.ordinal()] = 2;
    }
}
