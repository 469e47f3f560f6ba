/*
 * Builds an identifier string for this SDK from the host application's package name, which is read
 * through the application context on each call.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppIdProvider implements app.event.identity.Identifiable {
  
  public final Context context;
  
  public AppIdProvider(Context context) {
    Intrinsics.checkParameterIsNotNull((Object)context, "context");
    this.context = context;
  }
  
  /**
   * For the package org.sample.app this returns "SmartSdk-org.sample.app".
   */
  @Override
  public final String getId() {
    final Context applicationContext = context.getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull((Object)applicationContext, "context.applicationContext");
    return "SmartSdk-" + applicationContext.getPackageName();
  }
}
