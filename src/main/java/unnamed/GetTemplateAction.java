/*
 * Defers a template lookup as a no-argument Kotlin function. The store, content resolver and
 * template UUID are captured when the action is built, and each invoke() queries the store again
 * with them and returns the store's answer as an Object.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GetTemplateAction extends Lambda implements Function0 {
  public GetTemplateAction(
      IMorphoBioStoreDB morphoBioStoreDB, ContentResolver contentResolver, UUID uuid) {
    super(0);
    this.database = morphoBioStoreDB;
    this.resolver = contentResolver;
    this.uuid = uuid;
  }

  @Override
  public final Object invoke() {
    return this.database.getTemplate(this.resolver, this.uuid);
  }

  public final IMorphoBioStoreDB database;
  public final ContentResolver resolver;
  public final UUID uuid;
}
