/*
 * A zero-argument function object that writes the captured user through the store's updateUser,
 * using the captured ContentResolver. It returns the store's result as it is, and each invoke()
 * repeats the update.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;

public final class UpdateUserAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final IMorphoBioStoreDB database;
   public final ContentResolver resolver;
   public final IUser user;


   public UpdateUserAction(IMorphoBioStoreDB database, ContentResolver resolver, IUser user) {
      super(0);
      this.database = database;
      this.resolver = resolver;
      this.user = user;
   }

   @Override
   public final Object invoke() {
      return this.database.updateUser(this.resolver, this.user);
   }
}
