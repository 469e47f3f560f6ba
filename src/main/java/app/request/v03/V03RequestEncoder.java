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

import q5.q.h;
import q5.w.c.k;

import app.request.v01.V01RequestEncoder;
import app.security.SecurityUtils;

/**
 * Request encoder that reuses the V01 encoder and changes how payloads are tagged, how reader
 * authentication is built and how three parameter names are spelled.
 */
public class V03RequestEncoder extends V01RequestEncoder {
  public V03RequestEncoder(
      ECKeyPair rdrKeyPair,
      PublicKey publicKey,
      DeviceEngagementModel deviceEngagementModel,
      SESSIONKey sessionGen) {
    super(rdrKeyPair, publicKey, deviceEngagementModel, sessionGen);
  }

  @Override
  public byte[] encodeToBytes(DataItem byteData) {
    DataItem taggedData = CBORExtentionsKt.addTaggedBstr(byteData);
    return taggedData == null ? null : CBORExtentionsKt.getCborEncoded(taggedData);
  }

  @Override
  public DataItem buildReaderAuthentication() {
    // Any value that cannot be read, such as a missing key pair, engagement model or handover,
    // stays null and is still passed on below.
    byte[] deEncodedBytes = null;
    byte[] eReaderKeyBytes = null;
    DataItem nfcHandOver = null;
    EngagementType engagementType = null;
    ECKeyPair rdrPair = getRdrKeyPair();
    if (rdrPair != null) {
      DataItem cborObject = rdrPair.getToCOSEKeyCbor();
      if (cborObject != null) {
        eReaderKeyBytes = CBORExtentionsKt.getCborEncoded(cborObject);
      }
    }
    if (deviceEngagementModel != null) {
      DeviceEngagementModel deviceEngagementModel = this.deviceEngagementModel;
      deEncodedBytes = deviceEngagementModel.getDeEncodedBytes();
    }
    if (deviceEngagementModel != null) {
      DeviceEngagementModel deviceEngagementModel = this.deviceEngagementModel;
      NFCHandover nfcHandover = deviceEngagementModel.getNfcHandover();
      if (nfcHandover != null) {
        nfcHandOver = nfcHandover.getAsCborArray();
      }
    }
    if (deviceEngagementModel != null) {
      DeviceEngagementModel deviceEngagementModel = this.deviceEngagementModel;
      engagementType = deviceEngagementModel.getEngagementType();
    }
    // The array order is fixed: engagement bytes first, then the encoded reader key, then the
    // handover slot.
    co.nstant.in.cbor.CborBuilder builder = new co.nstant.in.cbor.CborBuilder();
    ArrayBuilder array = builder.b();
    array.c(CBORExtentionsKt.addTaggedBstr(deEncodedBytes));
    array.c(CBORExtentionsKt.addTaggedBstr(eReaderKeyBytes));
    // the NFC handover is only added for the second and third engagement type mapping
    switch (engagementType == null ? -1 : SecurityUtils.EngagementTypeMap.$SwitchMap$dramevik$verify$sdk$common$model$EngagementType[engagementType.ordinal()]) {
      case 1:
        array.e(null);
        break;
      case 2:
      case 3:
        array.b.d.add(nfcHandOver);
        break;
      default:
        array.e(null);
        break;
    }
    LinkedList<DataItem> cborEncodedValue = ((co.nstant.in.cbor.CborBuilder) array.h()).b;
    k.d(cborEncodedValue, "CborBuilder()\n      .add\u2026   }\n      .end().build()");
    return h.j(cborEncodedValue);
  }

  @Override
  public String mapParamName(String paramName) {
    k.e(paramName, "paramName");
    if (paramName.equals("gender")) {
      return "sex";
    }
    k.e(paramName, "paramName");
    return (paramName.equals("eye_color")) ? "eye_colour" : (paramName.equals("hair_color")) ? "hair_colour" : super.mapParamName(paramName);
  }

  @Override
  public String tagName() {
    return "V03ReqEncoder";
  }
}
