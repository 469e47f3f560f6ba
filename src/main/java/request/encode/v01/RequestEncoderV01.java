/*
 * Builds the CBOR messages a reader sends at the start of a session. doEncode builds the request
 * map, with one doc request per entry of the request parameters. addDocRequest encodes each items
 * request as a tagged byte string and then adds reader authentication. addNameSpaces fills in the
 * requested elements. signReaderAuth builds the structure to be signed and hands it to an external
 * signer. buildEstablishmentMap wraps the reader key and the encrypted data. resolveName and
 * mapParamName turn internal keys into the names written to CBOR. The public fields hold the map
 * keys used throughout.
 */
package request.encode.v01;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.logger.LogType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.api.MIDRequestParam;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.terminal.VIDUtils;
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthSign;
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthSignerCallback;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;

import app.util.TextHelper;

import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.UnicodeString;

import java.security.PublicKey;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import app.mdoc.session.SessionEncoder;

public class RequestEncoderV01 extends SessionEncoder {

  @Override
  public ReaderAuthSign signReaderAuth(DataItem sessionTranscriptBytes, byte[] itemsRequestBytes,
      String docType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    LinkedList<DataItem> list = new LinkedList<>();

    ArrayBuilder arrayBuilder = new co.nstant.in.cbor.CborBuilder().addArray();

    arrayBuilder.add("ReaderAuthentication");
    arrayBuilder.add(buildReaderAuthentication());
    arrayBuilder.add(sessionTranscriptBytes);
    LinkedList<DataItem> items = (LinkedList<DataItem>) ((co.nstant.in.cbor.CborBuilder) arrayBuilder.end()).build();
    byte[] readerAuthBytes = CBORExtentionsKt.getCborEncoded((DataItem) TextHelper.getFirstChecked(items, "CborBuilder().addArray()\u2026tes)\n      .end().build()", items, "CborBuilder().addArray()\u2026   .end().build().first()"));
    list.add(new ByteString(readerAuthBytes));
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "CborBuilder().add(CborBu\u2026getCborEncoded()).build()");
    byte[] encodedReaderAuth = toCborBytes((DataItem) CollectionsKt.first(list));
    byte[] signatureStructure = VIDUtils.INSTANCE.makeReaderAuthSignStructure(encodedReaderAuth, itemsRequestBytes);
    VSDKLogger.dLogPII(tagName(), kotlin.jvm.internal.Intrinsics.stringPlus("ReaderAuth signatureStructure:", CBORExtentionsKt.encodeToHex(signatureStructure)));
    ReaderAuthSignerCallback signerCallback = this.getReaderAuthSignerCallback();
    ReaderAuthSign signed = null;
    // When no signer callback is set, no signing is attempted and the method returns null.
    if (signerCallback != null) {
      signed = signerCallback.doSignItemRequest(signatureStructure, docType);
    }

    return signed;
  }

  @Override
  public void addDocRequest(
      MapBuilder<?> mapBuilder,
      String docType,
      Map<String, ? extends Set<? extends MIDRequestParam>> namspaceMap,
      Map<String, ? extends Object> requestInfo) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapBuilder, "mapBuilder");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(namspaceMap, "namspaceMap");

    MapBuilder<co.nstant.in.cbor.CborBuilder> docRequestBuilder = new co.nstant.in.cbor.CborBuilder().addMap();
    docRequestBuilder.put(this.docTypeName2, docType);

    // The requestInfo key is written only when the map is non-null and has at least one entry, so
    // an empty map leaves the key out of the request.
    if (requestInfo != null && !requestInfo.isEmpty()) {
      MapBuilder requestInfoBuilder = docRequestBuilder.putMap(this.requestInfoName2);
      for (Map.Entry<String, ? extends Object> entry : requestInfo.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestInfoBuilder, "this");
        this.putValue(requestInfoBuilder, key, value);
      }

      // closes the requestInfo map
      co.nstant.in.cbor.builder.AbstractBuilder requestInfoParent = (co.nstant.in.cbor.builder.AbstractBuilder) requestInfoBuilder.end();
    }

    MapBuilder nameSpacesBuilder = docRequestBuilder.putMap(this.nameSpacesName2);

    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameSpacesBuilder, "this");
    // Empty parameter sets are removed before the namespaces are written.
    this.addNameSpaces(nameSpacesBuilder, this.removeEmptyEntries(namspaceMap));
    // The namespaces map is closed first and then the docRequest map. After that, the builder
    // yields a single top-level item, and that item is what gets encoded.
    LinkedList<DataItem> items = (LinkedList<DataItem>) ((co.nstant.in.cbor.CborBuilder) (co.nstant.in.cbor.builder.AbstractBuilder) ((MapBuilder) (co.nstant.in.cbor.builder.AbstractBuilder) nameSpacesBuilder.end()).end()).build();
    DataItem itemsRequest = CBORExtentionsKt.addTaggedBstr(CBORExtentionsKt.getCborEncoded((DataItem) TextHelper.getFirstChecked(items, "CborBuilder().addMap()\n \u2026nd()\n      .end().build()", items, "CborBuilder().addMap()\n \u2026   .end().build().first()")));
    mapBuilder.put(this.textKey(this.itemsRequestName2), itemsRequest);
    this.addReaderAuth(mapBuilder, itemsRequest, docType, this.readerAuthName2);
    co.nstant.in.cbor.builder.AbstractBuilder mapBuilderParent = (co.nstant.in.cbor.builder.AbstractBuilder) mapBuilder.end();
  }

  @Override
  public void addNameSpaces(
      MapBuilder<?> cborMap,
      Map<String, ? extends Collection<? extends MIDRequestParam>> paramsMap) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cborMap, "cborMap");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramsMap, "paramsMap");
    Iterator entries = paramsMap.entrySet().iterator();

    while(entries.hasNext()) {
      Entry element = (Entry)entries.next();
      String nameSpaceId = (String) element.getKey();
      Collection paramEntries = (Collection) element.getValue();
      String nameSpace = this.resolveName(nameSpaceId);
      // A namespace with no parameters is skipped, so the encoded request never holds an empty
      // inner map for it.
      if (!paramEntries.isEmpty()) {
        MapBuilder namespacePair = cborMap.putMap(nameSpace);
        Iterator params = paramEntries.iterator();

        while(params.hasNext()) {
          MIDRequestParam midRequestParam = (MIDRequestParam)params.next();
          namespacePair.put(this.mapParamName(midRequestParam.paramName()), midRequestParam.getIntendToRetain());
        }

        co.nstant.in.cbor.builder.AbstractBuilder namespaceMapBuilder = (co.nstant.in.cbor.builder.AbstractBuilder) namespacePair.end();
      }
    }
  }

  @Override
  public byte[] buildEstablishmentMap(DataItem pubKey, byte[] eDeviceKeyBytes) {
    byte[] encodedPubKey;
    if (pubKey == null) {
      encodedPubKey = null;
    } else {
      encodedPubKey = CBORExtentionsKt.getCborEncoded(pubKey);
    }

    DataItem pubCoseKey = CBORExtentionsKt.addTaggedBstr(encodedPubKey);
    VSDKLogger logger = VSDKLogger.INSTANCE;
    String tag = this.tagName();
    StringBuilder message = new StringBuilder();
    message.append("pubCoseKey=");
    byte[] pubCoseKeyBytes = null;
    if (pubCoseKey != null) {
      pubCoseKeyBytes = CBORExtentionsKt.getCborEncoded(pubCoseKey);
    }

    message.append(CBORExtentionsKt.encodeToHex(pubCoseKeyBytes));
    // The encoded reader key is logged through the ordinary debug log with type RESERVED, not
    // through the PII logger.
    logger.dLog(tag, message.toString(), LogType.RESERVED);
    MapBuilder establishmentBuilder = new co.nstant.in.cbor.CborBuilder().addMap();
    LinkedList<DataItem> keyItems = new LinkedList<>();
    keyItems.add(new UnicodeString(this.readerKeyName2));
    // The key item is created in a list and taken back out with first. The result is the same as
    // putting a UnicodeString key of "eReaderKey" directly.
    establishmentBuilder.put((DataItem) CollectionsKt.first(keyItems), pubCoseKey);
    establishmentBuilder.put(this.dataName2, eDeviceKeyBytes);
    LinkedList<DataItem> items = (LinkedList<DataItem>) ((co.nstant.in.cbor.CborBuilder) (co.nstant.in.cbor.builder.AbstractBuilder) establishmentBuilder.end()).build();
    return CBORExtentionsKt.getCborEncoded((DataItem) TextHelper.getFirstChecked(items, "CborBuilder().addMap()\n \u2026    .end()\n      .build()", items, "CborBuilder().addMap()\n \u2026()\n      .build().first()"));
  }

  @Override
  public Object doEncode(Object requestObject) {
    ApiConfigs request = (ApiConfigs) requestObject;
    byte[] encoded;
    if (request == null) {
      encoded = new byte[0];
    }
    else {
      String version = request.version$verify_sdk_release();
      Map namspaceMap = request.requestParams();
      MapBuilder<co.nstant.in.cbor.CborBuilder> requestBuilder = new co.nstant.in.cbor.CborBuilder().addMap();
      requestBuilder.put(this.versionName2, version);
      ArrayBuilder<MapBuilder<co.nstant.in.cbor.CborBuilder>> docRequestsBuilder = requestBuilder.putArray(this.docRequestsName2);
      Iterator entries = namspaceMap.entrySet().iterator();

      while (entries.hasNext()) {
        Entry it = (Entry) entries.next();
        String nameSpaceId = (String) it.getKey();
        // Each entry's value is cast to HashMap, so requestParams must hold HashMap values or this
        // line throws a ClassCastException.
        HashMap nameSpacesMap = (HashMap) it.getValue();
        Map<String, Set<MIDRequestParam>> filteredNameSpacesMap = this.removeEmptyEntries(nameSpacesMap);
        String tag = this.tagName();
        StringBuilder message = new StringBuilder();
        message.append("NameSpacesMap After remove empty ");
        message.append(filteredNameSpacesMap);
        VSDKLogger.dLogPII(tag, message.toString());
        MapBuilder docRequestBuilder = docRequestsBuilder.addMap();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(docRequestBuilder, "this");
        // The entry key goes through resolveName to become the docType. The request info, however,
        // is looked up with the raw, unresolved key.
        this.addDocRequest(docRequestBuilder, this.resolveName(nameSpaceId), filteredNameSpacesMap, request.requestInfo$verify_sdk_release(nameSpaceId));
        co.nstant.in.cbor.builder.AbstractBuilder docRequestParent = (co.nstant.in.cbor.builder.AbstractBuilder) docRequestBuilder.end();
      }

      // The first end closes the docRequests array and the second closes the top-level map. Only
      // after both can build return the finished request.
      LinkedList<DataItem> items = (LinkedList<DataItem>) ((co.nstant.in.cbor.CborBuilder) (co.nstant.in.cbor.builder.AbstractBuilder) docRequestsBuilder.end().end()).build();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(items, "CborBuilder().addMap().p…  .end()\n        .build()");
      DataItem cborObject = CollectionsKt.first(items);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cborObject, "cborObject");
      encoded = CBORExtentionsKt.getCborEncoded(cborObject);
      StringBuilder logTag = new StringBuilder();
      logTag.append("RequestDataHex");
      // The log tag uses the session counter plus one, so a counter of 0 gives the tag
      // "RequestDataHex1".
      logTag.append(this.getSessionCounter() + 1);
      String requestTag = logTag.toString();
      StringBuilder message = new StringBuilder();
      message.append("sessionEstablishment Unencrypted: ");
      message.append(CBORExtentionsKt.encodeToHex(encoded));
      VSDKLogger.dLogPII(requestTag, message.toString());
    }

    return encoded;
  }

  /**
   * These strings are the CBOR map keys written by the methods above. Renaming one changes the
   * encoded messages.
   */
  public final String readerKeyName2 = "eReaderKey";
  public final String dataName2 = "data";
  public final String docRequestsName2 = "docRequests";
  public final String versionName2 = "version";
  public final String itemsRequestName2 = "itemsRequest";
  public final String docTypeName2 = "docType";
  public final String requestInfoName2 = "requestInfo";
  public final String nameSpacesName2 = "nameSpaces";
  public final String readerAuthName2 = "readerAuth";
  public RequestEncoderV01(ECKeyPair eSKeyPair, PublicKey sdAuthPubKey, DeviceEngagementModel deviceEngagementModel, SESSIONKey sessionKey) {
    super(eSKeyPair, sdAuthPubKey, deviceEngagementModel, sessionKey);
  }

  @Override
  public String resolveName(String keyName) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyName, "keyName");
    String resolved = keyName;
    if (keyName.equals("doctype_org.iso.8013.5")) {
      resolved = "org.iso.18013.5.1.mDL";
    }
    else if (keyName.equals("namespace_org.iso.8013.5")) {
      resolved = "org.iso.18013.5.1";
    }
    return resolved;
  }

  @Override
  public String mapParamName(String paramName) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramName, "paramName");
    String mapped = null;
    if (paramName.equals("birthdate")) {
      mapped = "birth_date";
    }
    else if (paramName.equals("birthplace")) {
      mapped = "birth_place";
    }
    else if (paramName.equals("name_nat_char")) {
      mapped = "name_national_character";
    }
    return mapped == null ? super.mapParamName(paramName) : mapped;
  }

  @Override
  public String tagName() {
    return "V01ReqEncoder";
  }

}
