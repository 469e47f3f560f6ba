/*
 * Derives a 16-byte key from device engagement bytes using HKDF with SHA-256 from Bouncy Castle,
 * for a BLE connection built on BaseBleConnection. The constructor hands every argument to the
 * base class and then rejects a null handler or connection callback. deriveKey keeps no state, so
 * each call with the same input returns the same bytes.
 */
package ble.connection;

import android.content.Context;
import android.os.Handler;

import ble.server.v01.BaseBleConnection;

import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.connection.interfaces.ICallback;
import dramevik.verify.sdk.connection.interfaces.TransactionCallback;

import javax.crypto.spec.SecretKeySpec;

public class BleIdentKeyDerivation extends BaseBleConnection {

  public BleIdentKeyDerivation(
      Context context,
      Handler asyncHandler,
      TransactionCallback<String> connectionCallback,
      ICallback<? super ResponseItem, ? super ProgressItem> callback) {
    super(context, asyncHandler, connectionCallback, callback);
    // These checks run only after the base constructor has already received the arguments, so a
    // null handler or callback reaches the base class before the exception is thrown.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(asyncHandler, "asyncHandler");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionCallback, "connectionCallback");
  }

  // HKDF over the input with an empty salt and "BLEIdent" as info, 16 bytes of output.
  @Override
  public byte[] deriveKey(byte[] deviceEngagementBytes) {
    byte[] salt = new byte[0];
    byte[] info = "BLEIdent".getBytes(kotlin.text.Charsets.UTF_8);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(info, "this as java.lang.String).getBytes(charset)");
    byte[] result = new byte[16];
    org.bouncycastle.crypto.digests.SHA256Digest sha256Digest = new org.bouncycastle.crypto.digests.SHA256Digest();
    org.bouncycastle.crypto.params.HKDFParameters parameters =
        new org.bouncycastle.crypto.params.HKDFParameters(deviceEngagementBytes, salt, info);
    org.bouncycastle.crypto.generators.HKDFBytesGenerator kdf = new org.bouncycastle.crypto.generators.HKDFBytesGenerator(sha256Digest);
    kdf.init(parameters);
    // Sixteen bytes is well under the HKDF-SHA256 limit of 255 × 32 bytes, so this single call
    // always fills the whole result array.
    kdf.generateBytes(result, 0, 16);
    // SecretKeySpec does not check the algorithm string for a raw key. Wrapping the bytes and
    // reading them back with getEncoded returns the same 16 key bytes.
    SecretKeySpec key = new SecretKeySpec(result, "HkdfSHA256");
    byte[] hkdfSSKey = key.getEncoded();
    return hkdfSSKey;
  }

}
