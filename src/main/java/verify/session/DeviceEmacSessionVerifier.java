/*
 * Verifies device authentication for a session with a MAC key, on top of BackportDeviceVerifier.
 * generateKey derives a session key from the reader's ephemeral private key and the device's
 * public key, with "EMacKey" as the label bytes. getSessionTransScript rebuilds the session
 * transcript from the stored engagement model. The engagement model is the only extra state these
 * two methods share. Every use of it tolerates a null model by falling back to null values.
 */
package verify.session;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.model.EngagementType;
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.devicengagement.model.NFCHandover;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

import app.security.SecurityUtils;

import session.keys.engagement.ReaderDeviceAuthHelper;

import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.DataItem;

import java.nio.charset.Charset;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.LinkedList;
import java.util.List;

import mdl.deviceauth.BackportDeviceVerifier;

import kotlin.collections.CollectionsKt;

public final class DeviceEmacSessionVerifier extends BackportDeviceVerifier {

  public DeviceEmacSessionVerifier(
      byte[] sesTransBStrBytes,
      ECPrivateKey eSKey,
      DeviceAuth devAuthElement,
      String docType,
      DataItem devAuthNameSpaces,
      DataItem devNameSpaces,
      byte[] mdlPubKeyBytes,
      byte[] skDSDeskey,
      DeviceEngagementModel deviceEngagementModel) {
    // The last base argument is always null. The engagement model is kept in this class instead.
    super(
        sesTransBStrBytes,
        eSKey,
        devAuthElement,
        docType,
        devAuthNameSpaces,
        devNameSpaces,
        mdlPubKeyBytes,
        null);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    this.engagementModel = deviceEngagementModel;
  }

  public final String eMacKeyLabel = "EMacKey";
  public final DeviceEngagementModel engagementModel;

  @Override
  public byte[] generateKey() {
    // The anonymous helper supplies "EMacKey" in the platform default charset as the label for the
    // key computation. Everything else comes from ReaderDeviceAuthHelper.
    SESSIONKey deviceAuthHelperN18013 =
        new ReaderDeviceAuthHelper(this.engagementModel) {
          @Override
          public byte[] getEmacKeyBytes() {
            String label = eMacKeyLabel;
            Charset charset = Charset.defaultCharset();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
            byte[] bytes = label.getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return bytes;
          }
        };
    ECPrivateKey sdKey = this.getRdrEphPriKey();
    byte[] sessionKey = null;
    // The session key stays null unless both the reader private key and the device public key are
    // present.
    if (sdKey != null) {
      ECPublicKey sdPubKey = this.getMdlNonEphPubKey();
      if (sdPubKey != null) {
        sessionKey = deviceAuthHelperN18013.computeSessionKey(sdKey, sdPubKey);
      }
    }

    return sessionKey;
  }

  @Override
  public String tagName() {
    return "V02VerifyDevice";
  }

  // Array of the tagged engagement bytes, the tagged reader key and, for engagement
  // types 2 and 3, the NFC handover array (null otherwise).
  @Override
  public DataItem getSessionTransScript() {
    DataItem readerKey = this.getRdrCOSEKeyCbor();
    DataItem pubKey = readerKey;
    // If the base class has no reader COSE key, the model's ephemeral key pair is used instead. If
    // neither exists, a null key goes into the transcript.
    if (readerKey == null) {
      DeviceEngagementModel model = this.engagementModel;
      pubKey = null;
      if (model != null) {
        ECKeyPair ephKeyPair = model.getEphKeyPair();
        pubKey = readerKey;
        if (ephKeyPair != null) {
          pubKey = ephKeyPair.getToCOSEKeyCbor();
        }
      }
    }

    byte[] encodedPubKey = pubKey == null ? null : CBORExtentionsKt.getCborEncoded(pubKey);
    byte[] deEncodedBytes = this.engagementModel == null ? null : this.engagementModel.getDeEncodedBytes();
    ArrayBuilder builder = null;
    NFCHandover handOver = this.engagementModel == null ? null : this.engagementModel.getNfcHandover();
    DataItem handoverArray = handOver == null ? null : handOver.getAsCborArray();

    EngagementType engagementType = this.engagementModel == null ? null : this.engagementModel.getEngagementType();

    co.nstant.in.cbor.CborBuilder cborBuilder = new co.nstant.in.cbor.CborBuilder();
    builder = cborBuilder.addArray();

    builder.add(CBORExtentionsKt.addTaggedBstr(deEncodedBytes));
    builder.add(CBORExtentionsKt.addTaggedBstr(encodedPubKey));
    int engagementIndex;
    if (engagementType == null) {
      engagementIndex = -1;
    } else {
      // The ordinal is shifted by one, so the first engagement type gives index 1 and a null type
      // gives -1.
      engagementIndex = engagementType.ordinal() + 1;
    }

    // Only indexes 2 and 3 (ordinals 1 and 2) add the handover array. For example, ordinal 1 gives
    // index 2, so the array is added, while ordinal 0 gives index 1 and a null entry is added
    // instead.
    if (engagementIndex != 1 && (engagementIndex == 2 || engagementIndex == 3)) {
      builder.add(handoverArray);
    }
    else {
      builder.add((byte[]) null);
    }

    List<DataItem> list = ((co.nstant.in.cbor.CborBuilder) builder.end()).build();

    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "CborBuilder()\n      .add…   }\n      .end().build()");
    // The builder holds one array, so first returns the whole transcript.
    return CollectionsKt.first(list);
  }

}
