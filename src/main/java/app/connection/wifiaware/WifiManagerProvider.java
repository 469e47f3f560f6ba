/*
 * Supplier that looks up the WifiManager through the application context each time it is invoked.
 */
package app.connection.wifiaware;

import android.content.Context;
import android.net.wifi.WifiManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiManagerProvider extends
    Lambda implements Function0 {

  public final Context context;

  public WifiManagerProvider(Context context) {
    super(0);
    this.context = context;
  }

  @Override
  public Object invoke() {
    Object obj;

    Context context = this.context;
    Context applicationContext;
    // A null context or a null application context yields null instead of throwing.
    if (context == null || (applicationContext = context.getApplicationContext()) == null) {
      obj = null;
    } else {
      obj = applicationContext.getSystemService("wifi");
    }

    // The instanceof check also turns a missing or unexpected service object into null, so callers
    // must handle null.
    return (obj instanceof WifiManager) ? (WifiManager) obj : null;
  }
}
