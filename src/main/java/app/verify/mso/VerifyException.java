/*
 * VSDKException that carries the verification failure message unchanged, with no prefix.
 */
package app.verify.mso;

import dramevik.verify.sdk.common.exception.VSDKException;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyException extends VSDKException {

  public VerifyException(String str) {
    super(str);
    Intrinsics.checkNotNullParameter(str, "message");
  }
}
