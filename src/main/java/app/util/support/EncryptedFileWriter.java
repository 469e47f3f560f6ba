/*
 * Writes a string to a file encrypted with AES-256-GCM through the AndroidX security library,
 * keyed by a master key held in the Android keystore. Any existing file is deleted first and the
 * text is written as UTF-8. I/O failures are logged, while key errors propagate as
 * GeneralSecurityException.
 */
package app.util.support;

import android.content.Context;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.jvm.internal.Intrinsics;

public final class EncryptedFileWriter implements Taggable, Persistable {
  public final String tag;

  @Override
  public String tagName() {
    return "FileUtility";
  }

  public final void writeEncrypted(Context context, File file, String data) throws GeneralSecurityException {
    try {
      // getOrCreate returns the keystore alias of the master key and creates that key on first
      // use.
      String textExtra = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
      Intrinsics.checkNotNullExpressionValue(textExtra, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
      // EncryptedFile refuses to open output over an existing file, so the old one must be removed
      // first.
      if (file.exists()) {
        file.delete();

      }

      EncryptedFile encryptedFile = new EncryptedFile.Builder(file, context, textExtra, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build();
      Intrinsics.checkNotNullExpressionValue(encryptedFile, "Builder(\n        destina\u2026_HKDF_4KB\n      ).build()");
      FileOutputStream fileOutput = encryptedFile.openFileOutput();
      byte[] bytes = data.getBytes(kotlin.text.Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      // close in finally runs even when write or flush fails; that IOException then reaches the
      // catch below and is only logged.
      try {
        fileOutput.write(bytes);
        fileOutput.flush();
      } finally {
        fileOutput.close();
      }
    } catch (IOException exc) {
      VSDKLogger.wdLog("FileUtility", "FileWriteException:->" + exc.getMessage(), exc);
    }

  }

  public EncryptedFileWriter() {
    this.tag = "VSDKLogs";
  }
}
