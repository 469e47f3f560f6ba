/*
 * Looks up the content-provider authority of BioStoreProvider in the app's own package and caches
 * it. The search through the declared providers is handed to BioStoreAuthorityFinder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public final class BioStoreAuthority {

    public static String cachedAuthority;

    public static String getAuthority(Context ctx) {
        String authority;
        String _authority = cachedAuthority;

        // Only the first successful call queries the PackageManager. Later calls return the cached
        // string, and a failed lookup caches nothing.
        if (_authority == null) {
            try {
                Context context = ctx.getApplicationContext();
                PackageManager pm = context.getPackageManager();
                // GET_PROVIDERS is what makes info.providers get filled in.
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                ProviderInfo[] providers = info.providers;

                authority = BioStoreAuthorityFinder.findAuthority(providers);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("authority for BioStoreProvider not found");
            }
            cachedAuthority = authority;
        } else
            authority = _authority;
        return authority;
    }
}
