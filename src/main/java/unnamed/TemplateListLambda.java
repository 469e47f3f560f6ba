/*
 * A deferred query that lists stored templates from an IMorphoBioStoreDB for one UUID and modality
 * through the given ContentResolver. The arguments are captured at construction, and the query
 * runs again on every invoke.
 */
package unnamed;

import android.content.ContentResolver;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.UUID;

public final class TemplateListLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IMorphoBioStoreDB db;
    public final ContentResolver resolver;
    public final UUID uuid;
    public final BiometricModality modality;

    /**
     * No argument is null-checked here, so a null value reaches listTemplates unchanged.
     */
    public TemplateListLambda(IMorphoBioStoreDB iMorphoBioStoreDB, ContentResolver contentResolver, UUID uuid, BiometricModality biometricModality) {
        super(0);
        this.db = iMorphoBioStoreDB;
        this.resolver = contentResolver;
        this.uuid = uuid;
        this.modality = biometricModality;
    }

    @Override
    public final Object invoke() {
        return this.db.listTemplates(this.resolver, this.uuid, this.modality);
    }
}
