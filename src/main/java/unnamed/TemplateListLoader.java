/*
 * Kotlin no-argument function object that captures a database, a content resolver and a group
 * UUID, and on each invoke returns what listTemplates yields for that group. The query is deferred
 * until invoke runs, and super(0) declares the zero arity that Function0 expects.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;

import java.util.UUID;

public final class TemplateListLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final IMorphoBioStoreDB $database;
   public final ContentResolver $resolver;
   public final UUID $groupUuid;

   public TemplateListLoader(IMorphoBioStoreDB database, ContentResolver resolver, UUID groupUuid) {
      super(0);
      this.$database = database;
      this.$resolver = resolver;
      this.$groupUuid = groupUuid;
   }

   @Override
   public final Object invoke() {
      return this.$database.listTemplates(this.$resolver, this.$groupUuid);
   }
}
