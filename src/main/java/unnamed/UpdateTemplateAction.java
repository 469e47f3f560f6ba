/*
 * A zero-argument function object that writes the captured template through the store's
 * updateTemplate, using the captured ContentResolver. It returns whatever the store returns, and
 * each invoke() repeats the update.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

public final class UpdateTemplateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final IMorphoBioStoreDB database;
   public final ContentResolver resolver;
   public final IMorphoTemplate template;


   public UpdateTemplateAction(IMorphoBioStoreDB database, ContentResolver resolver, IMorphoTemplate template) {
      super(0);
      this.database = database;
      this.resolver = resolver;
      this.template = template;
   }

   @Override
   public final Object invoke() {
      return this.database.updateTemplate(this.resolver, this.template);
   }
}
