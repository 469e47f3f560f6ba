/*
 * Defers a user lookup by UUID as a no-argument Kotlin function. The store, resolver and UUID are
 * fixed at construction, and each invoke() repeats the query and returns the store's result
 * unchanged.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GetUserAction extends Lambda implements Function0 {
  public GetUserAction(IMorphoBioStoreDB morphoBioStoreDB, ContentResolver contentResolver, UUID uuid) {
    super(0);
    this.database = morphoBioStoreDB;
    this.resolver = contentResolver;
    this.uuid = uuid;
  }

  @Override
  public final Object invoke() {
    return this.database.getUser(this.resolver, this.uuid);
  }

  public final IMorphoBioStoreDB database;
  public final ContentResolver resolver;
  public final UUID uuid;
}
