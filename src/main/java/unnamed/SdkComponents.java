/*
 * Interface through which callers get the biometrics and users repositories, two provider objects
 * and the data directory path as a String.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BiometricsDataRepository;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.UsersRepository;

public interface SdkComponents {
    BiometricsDataRepository getBiometricsDataRepository();

    UsersRepository getUsersRepository();

    TemplateContentSource getComponentProvider();

    UsersUri getSettingsProvider();

    String getDataDirectory();
}
