/*
 * Encodes reader requests for this protocol version, reusing the V01 encoder for everything it
 * does not override. toCborBytes passes data through addTaggedBstr before encoding it.
 * buildReaderAuthentication builds a three-element CBOR array: the device engagement bytes, the
 * reader's COSE key bytes, then the NFC handover or a null slot, chosen by engagement type.
 * mapParamName renames three parameter names and hands every other name to the parent mapping.
 */
package app.request.v03;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.model.EngagementType;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.devicengagement.model.NFCHandover;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.DataItem;

import java.security.PublicKey;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import request.encode.v01.RequestEncoderV01;
import app.security.SecurityUtils;

public class V03RequestEncoder extends RequestEncoderV01 {
  public V03RequestEncoder(
      ECKeyPair rdrKeyPair,
      PublicKey publicKey,
      DeviceEngagementModel deviceEngagementModel,
      SESSIONKey sessionGen) {
    super(rdrKeyPair, publicKey, deviceEngagementModel, sessionGen);
  }

  @Override
  public byte[] toCborBytes(DataItem byteData) {
    DataItem taggedData = CBORExtentionsKt.addTaggedBstr(byteData);
    // If addTaggedBstr yields null, the method returns null instead of encoding.
    return taggedData == null ? null : CBORExtentionsKt.getCborEncoded(taggedData);
  }

  @Override
  public DataItem buildReaderAuthentication() {
    byte[] deEncodedBytes = null;
    byte[] eReaderKeyBytes = null;
    DataItem nfcHandOver = null;
    EngagementType engagementType = null;
    ECKeyPair rdrPair = getRdrKeyPair();
    // The key bytes stay null when the key pair or its COSE form is missing, and that null is
    // still passed to addTaggedBstr.
    if (rdrPair != null) {
      DataItem cborObject = rdrPair.getToCOSEKeyCbor();
      if (cborObject != null) {
        eReaderKeyBytes = CBORExtentionsKt.getCborEncoded(cborObject);
      }
    }
    // Each value read from the device engagement stays null when there is no engagement, so the
    // array is still built.
    if (getDeviceEngagement() != null) {
      DeviceEngagementModel deviceEngagementModel = getDeviceEngagement();
      deEncodedBytes = deviceEngagementModel.getDeEncodedBytes();
    }
    if (getDeviceEngagement() != null) {
      DeviceEngagementModel deviceEngagementModel = getDeviceEngagement();
      NFCHandover nfcHandover = deviceEngagementModel.getNfcHandover();
      if (nfcHandover != null) {
        nfcHandOver = nfcHandover.getAsCborArray();
      }
    }
    if (getDeviceEngagement() != null) {
      DeviceEngagementModel deviceEngagementModel = getDeviceEngagement();
      engagementType = deviceEngagementModel.getEngagementType();
    }
    co.nstant.in.cbor.CborBuilder builder = new co.nstant.in.cbor.CborBuilder();
    ArrayBuilder array = builder.addArray();
    array.add(CBORExtentionsKt.addTaggedBstr(deEncodedBytes));
    array.add(CBORExtentionsKt.addTaggedBstr(eReaderKeyBytes));
    // the NFC handover is only added for the second and third engagement type mapping
    switch (engagementType == null ? -1 : engagementType.ordinal() + 1) {
      // The first constant and any unmatched value still add an entry, so the array always has
      // three elements.
      case 1:
        array.add((byte[]) null);
        break;
      case 2:
      case 3:
        array.add(nfcHandOver);
        break;
      default:
        array.add((byte[]) null);
        break;
    }
    // end() returns to the top-level builder, and build() gives a list whose first item is the
    // finished array.
    LinkedList<DataItem> cborEncodedValue = (LinkedList<DataItem>) ((co.nstant.in.cbor.CborBuilder) array.end()).build();
    // The message string is only the text shown if build() returned null.
    Intrinsics.checkNotNullExpressionValue(cborEncodedValue, "CborBuilder()\n      .add\u2026   }\n      .end().build()");
    return CollectionsKt.first(cborEncodedValue);
  }

  @Override
  public String mapParamName(String paramName) {
    Intrinsics.checkNotNullParameter(paramName, "paramName");
    // "gender" becomes "sex" and the two color names take the "colour" spelling; any other name
    // goes to the parent mapping.
    if (paramName.equals("gender")) {
      return "sex";
    }
    Intrinsics.checkNotNullParameter(paramName, "paramName");
    return (paramName.equals("eye_color")) ? "eye_colour" : (paramName.equals("hair_color")) ? "hair_colour" : super.mapParamName(paramName);
  }

  @Override
  public String tagName() {
    return "V03ReqEncoder";
  }
}
