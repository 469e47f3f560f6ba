package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

/**
 * Deferred removal of one user. It runs again on each invoke() call.
 */
public final class RemoveUserAction extends q5.w.c.l implements q5.w.b.a {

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
      // Any result is dropped and q5.o.a is returned, as in RemoveTemplateAction.
      this.database.removeUser(this.resolver, this.uuid);
      return q5.o.a;
   }
}
