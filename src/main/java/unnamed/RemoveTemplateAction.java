/*
 * A zero-argument function object that removes one template, chosen by UUID, from the given store
 * through a ContentResolver. It keeps its three arguments from construction and repeats the
 * removal each time invoke() runs.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

public final class RemoveTemplateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final IMorphoBioStoreDB database;
   public final ContentResolver resolver;
   public final UUID uuid;


   public RemoveTemplateAction(IMorphoBioStoreDB database, ContentResolver resolver, UUID uuid) {
      super(0);
      this.database = database;
      this.resolver = resolver;
      this.uuid = uuid;
   }

   @Override
   public final Object invoke() {
      // Any result of removeTemplate is dropped, and kotlin.Unit.INSTANCE is returned instead.
      this.database.removeTemplate(this.resolver, this.uuid);
      return kotlin.Unit.INSTANCE;
   }
}
