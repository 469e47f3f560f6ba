/*
 * Parses version-0 responses through ResponseParser, supplying a parser for each section.
 * Device-signed maps go to V0IssuerSignedParser, error maps to V0ErrorsParser and issuer-signed
 * maps to V0IssuerSignedAltParser. Each method checks its arguments for null, parses with a new
 * parser, and casts the parser's result. docType is checked but not otherwise used.
 */
package app.response.parser.v0;

import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned;
import dramevik.verify.sdk.datatransfer.response.model.Errors;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned;
import dramevik.verify.sdk.versionmodel.base.AbstractParser;

import app.mdl.response.ResponseParser;
import co.nstant.in.cbor.model.Map;

public final class V0ResponseParser extends ResponseParser {
  @Override
  public DeviceSigned parseDeviceSigned(Map deviceSignedMap, String docType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceSignedMap, "deviceSignedMap");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    // A new parser is created on each call, so no parse state carries over between documents.
    AbstractParser parser = new V0IssuerSignedParser();
    parser.parse(deviceSignedMap);
    // A result of another type throws ClassCastException, while a null result is returned as null.
    return ((DeviceSigned) parser.read());
  }

  @Override
  public Errors parseErrors(Map errrosMap, String docType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errrosMap, "errrosMap");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    AbstractParser parser = new V0ErrorsParser();
    parser.parse(errrosMap);
    return ((Errors) parser.read());
  }

  @Override
  public IssuerSigned parseIssuerSigned(Map issuersignedMap, String docType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issuersignedMap, "issuersignedMap");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docType, "docType");
    AbstractParser parser = new V0IssuerSignedAltParser();
    parser.parse(issuersignedMap);
    return ((IssuerSigned) parser.read());
  }

  @Override
  public String tagName() {
    return "V0ResponseParser";
  }
}
