/*
 * Builds the bytes that an MSO signature is checked against: a CBOR array of "Signature1", the
 * protected header, empty external data and the MSO payload, which is then encoded.
 */
package app.verify.mso;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.security.verification.VerifyMSO;

import app.util.TextHelper;

import java.security.PublicKey;
import java.util.LinkedList;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.DataItem;

import kotlin.jvm.internal.Intrinsics;

public final class CborSign1VerifyMso extends VerifyMSO {

  public CborSign1VerifyMso(PublicKey publicKey, byte[] deviceAuth, byte[] mso, byte[] readers) {
    // The argument order differs from the base call: deviceAuth goes first and publicKey third.
    super(deviceAuth, mso, publicKey, readers, false);
  }

  @Override public byte[] buildSign1Msg(byte[] msoBytes, byte[] objProtected) {
    Intrinsics.checkNotNullParameter(objProtected, "objProtected");
    ArrayBuilder<CborBuilder> arrayBuilder = new CborBuilder().addArray();
    arrayBuilder.add("Signature1");
    arrayBuilder.add(objProtected);
    // An empty byte string stands in the external-data slot of the Signature1 structure.
    arrayBuilder.add(new byte[0]);
    arrayBuilder.add(msoBytes);
    LinkedList<DataItem> builder = (LinkedList<DataItem>) arrayBuilder.end().build();
    // build() returns the list of top-level items; the single array is taken as its first element
    // and then encoded.
    DataItem firstChecked = (DataItem) TextHelper.getFirstChecked(builder,
        "CborBuilder().addArray()\u2026          }.end().build()", builder,
        "CborBuilder().addArray()\u2026  }.end().build().first()");
    return CBORExtentionsKt.getCborEncoded(firstChecked);
  }
}
