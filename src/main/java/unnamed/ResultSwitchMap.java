/*
 * Holds two lookup tables, indexed by Result ordinal, that map SUCCESS to 1 and FAILURE to 2 for
 * switches over Result. Both tables are filled once, when the class loads.
 */
package unnamed;

import com.dramevik.smartsdk.analytics.Result;

// Ordinal lookup tables for switches over Result
public final class ResultSwitchMap {

   public static final int[] $SwitchMap$com$dramevik$smartsdk$analytics$Result = new int[Result.values().length];
   public static final int[] $SwitchMap$com$dramevik$smartsdk$analytics$Result$;

   static {
      Result result = Result.SUCCESS;
      // The fixed indexes 0 and 1 require SUCCESS and FAILURE to be the first two constants. Any
      // further constant keeps 0, which matches no case.
      $SwitchMap$com$dramevik$smartsdk$analytics$Result[0] = 1;
      Result result1 = Result.FAILURE;
      $SwitchMap$com$dramevik$smartsdk$analytics$Result[1] = 2;
      $SwitchMap$com$dramevik$smartsdk$analytics$Result$ = new int[Result.values().length];
      Result result2 = Result.SUCCESS;
      $SwitchMap$com$dramevik$smartsdk$analytics$Result$[0] = 1;
      Result result3 = Result.FAILURE;
      $SwitchMap$com$dramevik$smartsdk$analytics$Result$[1] = 2;
   }
}
