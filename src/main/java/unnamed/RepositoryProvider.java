/*
 * Process-wide holder for the biometric content-provider wiring. Factory.getInstance builds it
 * lazily from a Context. It resolves the store authority, creates the templates and users URI
 * sources from that authority, and gives each repository its content URI plus the context's
 * ContentResolver. Later calls return the cached static instance, and the getters hand out these
 * parts, which are built once.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BiometricsDataRepository;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.UsersRepository;

public final class RepositoryProvider implements SdkComponents {

    @Override
    public final BiometricsDataRepository getBiometricsDataRepository() {
        return biometricsRepository;
    }

    @Override
    public final UsersRepository getUsersRepository() {
        return usersRepository;
    }

    @Override
    public final TemplateContentSource getComponentProvider() {
        return templateSource;
    }

    @Override
    public final String getDataDirectory() {
        // Returns the content authority the instance was built with.
        return authority;
    }

    @Override
    public final UsersUri getSettingsProvider() {
        return userSource;
    }

    public final UsersRepository usersRepository;
    public final String authority;
    public final BiometricsDataRepository biometricsRepository;
    public final TemplateContentSource templateSource;
    public final UsersUri userSource;

    public RepositoryProvider(ContentResolver contentResolver, BiometricsDataRepository biometricsRepository, UsersRepository usersRepository, TemplateContentSource templateSource, UsersUri userSource, String authority, byte b) {
        this.biometricsRepository = biometricsRepository;
        this.usersRepository = usersRepository;
        this.templateSource = templateSource;
        this.userSource = userSource;
        this.authority = authority;
    }

    public static final Factory factory = new Factory((byte) 0);
    /** The factory under the name of the Kotlin companion that MorphoBioStoreDB calls. */
    public static final Factory Companion = factory;
    public static RepositoryProvider instance;

    public static final class Factory {
        public Factory(byte b) {
        }

        /**
         * Synchronized on the Factory, so concurrent first calls build only one instance. The
         * Context is used only on the first call, so a later call with a different Context still
         * gets the first one's repositories.
         */
        public final synchronized RepositoryProvider getInstance(Context ctx) {
            if (RepositoryProvider.instance == null) {
                String authority = BioStoreAuthority.getAuthority(ctx);
                ContentResolver contentResolver = ctx.getContentResolver();
                TemplateContentSource templateContentSource = new TemplateContentSource(authority);
                UsersUri usersUri = new UsersUri(authority);
                Uri templatesUri = templateContentSource.uris.contentUri;
                BiometricsDataRepository biometricsRepository = new BiometricsDataRepository(templatesUri, contentResolver);
                Uri usersContentUri = usersUri.uris.contentUri;
                UsersRepository usersRepository = new UsersRepository(usersContentUri, contentResolver);
                RepositoryProvider.instance = new RepositoryProvider(contentResolver, biometricsRepository, usersRepository, templateContentSource, usersUri, authority, (byte) 0);
            }
            RepositoryProvider instance = RepositoryProvider.instance;
            // Reached only if other code sets the public static field back to null after it was
            // built.
            if (instance == null) {
                throw new RuntimeException("Static dependencies were erased externally");
            }
            return instance;
        }
    }
}
