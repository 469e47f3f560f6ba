/*
 * A zero-argument function object that removes the user with the captured UUID through the
 * captured ContentResolver each time it is invoked. Its arguments are stored unchecked, so a null
 * database fails only when invoke() runs.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

public final class RemoveUserAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final IMorphoBioStoreDB database;
   public final ContentResolver resolver;
   public final UUID uuid;


   public RemoveUserAction(IMorphoBioStoreDB database, ContentResolver resolver, UUID uuid) {
      super(0);
      this.database = database;
      this.resolver = resolver;
      this.uuid = uuid;
   }

   @Override
   public final Object invoke() {
      // Any result is dropped and kotlin.Unit.INSTANCE is returned, as in RemoveTemplateAction.
      this.database.removeUser(this.resolver, this.uuid);
      return kotlin.Unit.INSTANCE;
   }
}
