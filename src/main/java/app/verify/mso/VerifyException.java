package app.verify.mso;

import dramevik.verify.sdk.common.exception.VSDKException;

import q5.w.c.k;

/**
 * A verification failure that carries a message into VSDKException.
 */
public final class VerifyException extends VSDKException {

  public VerifyException(String str) {
    super(str);
    k.e(str, "message");
  }
}
