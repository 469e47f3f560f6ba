/*
 * Wraps one template insertion as a zero-argument Kotlin function that runs later. The constructor
 * captures the database, content resolver and template. invoke then adds the template through the
 * database and returns the template's UUID as the result.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddTemplateAction extends Lambda implements Function0 {
    public final IMorphoBioStoreDB db;
    public final ContentResolver resolver;

    public final IMorphoTemplate template;

    public AddTemplateAction(IMorphoBioStoreDB db, ContentResolver resolver, IMorphoTemplate template) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.db = db;
        this.resolver = resolver;
        this.template = template;
    }

    @Override
    public final Object invoke() {
        this.db.addTemplate(this.resolver, this.template);
        return this.template.getUuid();
    }
}
