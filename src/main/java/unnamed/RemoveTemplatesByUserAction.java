/*
 * A zero-argument function object that asks the store to remove the templates for the captured
 * user UUID. It returns the store's result unchanged, unlike the removal actions that return Unit.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

public final class RemoveTemplatesByUserAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final IMorphoBioStoreDB database;
   public final ContentResolver resolver;
   public final UUID uuid;


   public RemoveTemplatesByUserAction(IMorphoBioStoreDB database, ContentResolver resolver, UUID uuid) {
      super(0);
      this.database = database;
      this.resolver = resolver;
      this.uuid = uuid;
   }

   @Override
   public final Object invoke() {
      return this.database.removeTemplateByUserId(this.resolver, this.uuid);
   }
}
