/*
 * Wraps a database clear as a no-argument Kotlin function. The store and content resolver are
 * captured at construction, and invoke() runs clear with that resolver and returns its result as
 * an Object.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearDatabaseAction extends Lambda implements Function0 {
  public ClearDatabaseAction(IMorphoBioStoreDB morphoBioStoreDB, ContentResolver contentResolver) {
    super(0);
    this.database = morphoBioStoreDB;
    this.resolver = contentResolver;
  }
  @Override
  public final Object invoke() {
    return this.database.clear(this.resolver);
  }

  public final IMorphoBioStoreDB database;
  public final ContentResolver resolver;
}
