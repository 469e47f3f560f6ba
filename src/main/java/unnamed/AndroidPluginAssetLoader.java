/*
 * Implements PluginAssetLoader on an Android Context, giving plugin code access to packaged assets
 * and to copies of them in app internal storage. listAvailablePlugins returns the names under an
 * asset folder, and loadPluginAsset reads one asset fully into memory. prepareAsset unpacks an
 * asset into internal storage, and pathOf gives the internal-storage path for a name. Checked
 * exceptions from asset access are rethrown undeclared rather than wrapped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.dramevik.plugin.core.features.PluginAssetLoader;
import com.jalravik.mph_bio_sdk.android.sdk.utils.file.FileUtils;

import java.io.FileNotFoundException;
import java.util.List;

public final class AndroidPluginAssetLoader implements PluginAssetLoader {

   public final Context context;


   public AndroidPluginAssetLoader(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   @Override
   public List<String> listAvailablePlugins(String assetPath) {
      try {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assetPath, "path");
         Resources resources = this.context.getResources();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
         String[] assetList = resources.getAssets().list(assetPath);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(assetList, "context.resources.assets.list(path)");
         // The list is a fixed-size view over the array returned by AssetManager, so adding or
         // removing entries throws.
         return kotlin.collections.ArraysKt.asList(assetList);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public byte[] loadPluginAsset(String assetPath) {
      try {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assetPath, "path");
         byte[] configurationFile = FileUtils.OpenAssetAsByteArray(this.context, assetPath);
         // A null from FileUtils becomes a FileNotFoundException that names the path, so this
         // method never returns null.
         if(configurationFile == null) {
            throw new FileNotFoundException("Configuration file: " + assetPath + " does not exist");
         } else {
            return configurationFile;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public String pathOf(String asset) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(asset, "asset");
      return FileUtils.getInternalFilePath(this.context, asset);
   }

   @Override
   public void prepareAsset(String fromPath, String asset) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromPath, "path");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(asset, "outputFile");
      // The names in these null checks, path and outputFile, are the ones shown in the
      // NullPointerException message.
      FileUtils.unpackAssetToInternalStorage(this.context, fromPath, asset);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
