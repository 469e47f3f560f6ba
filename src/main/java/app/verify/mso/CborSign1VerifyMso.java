package app.verify.mso;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.security.verification.VerifyMSO;

import app.util.TextHelper;

import java.security.PublicKey;
import java.util.LinkedList;

import q5.w.c.k;

public final class CborSign1VerifyMso extends VerifyMSO {

  public CborSign1VerifyMso(PublicKey publicKey, byte[] deviceAuth, byte[] mso, byte[] readers) {
    super(deviceAuth, mso, publicKey, readers, false, 16, null);
  }

  @Override public byte[] buildSign1Msg(byte[] msoBytes, byte[] objProtected) {
    k.e(objProtected, "objProtected");
    j2$e.a.a.e.b_2<j2$e.a.a.a> arrayBuilder = new j2$e.a.a.a().b();
    // The order is fixed: context "Signature1", protected header, empty external data, then
    // payload. Any other order yields bytes the signature does not cover.
    arrayBuilder.d("Signature1");
    arrayBuilder.e(objProtected);
    // The external data is always zero-length.
    arrayBuilder.e(new byte[0]);
    arrayBuilder.e(msoBytes);
    LinkedList<j2$e.a.a.h.f> builder = arrayBuilder.h().b;
    // Only the first built item is used; it is the array assembled above.
    j2$e.a.a.h.f firstChecked = (j2$e.a.a.h.f) TextHelper.getFirstChecked(builder,
        "CborBuilder().addArray()\u2026          }.end().build()", builder,
        "CborBuilder().addArray()\u2026  }.end().build().first()");
    return CBORExtentionsKt.getCborEncoded(firstChecked);
  }
}
