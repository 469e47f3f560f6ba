/*
 * Runs one response through decoding and parsing, choosing the decoder and parser by ISO version.
 * The decoder receives the reader key pair, device engagement and session counter given to the
 * constructor. The inherited resultModel is shared state: doExecute and setErrorCode fill it, and
 * isReadable and onComplete check it. Decode errors are logged and dropped. Parse errors set an
 * error code on the parser's result, and other exceptions reach the model through setErrorCode,
 * which defaults to 401.
 */
package app.response;

import app.error.ErrorManager;
import app.response.decoder.v0.V0ResponseDecoder;
import app.response.decoder.v01.V01ResponseDecoder;
import app.response.decoder.v02.V02ResponseDecoder;
import app.response.parser.v0.V0ResponseParser;
import app.mdoc.parse.V01ResponseParser;
import app.response.v02.V02ResponseParser;
import session.keys.fixed.ResponseDecryptorV01;

import dramevik.verify.sdk.common.cbor.CBORParseException;
import dramevik.verify.sdk.common.cbor.InvalidInputException;
import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.exception.VSDKException;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.base.AbstractDecoder;
import dramevik.verify.sdk.versionmodel.base.AbstractParserExecutor;
import dramevik.verify.sdk.versionmodel.base.IDecoder;
import dramevik.verify.sdk.versionmodel.base.IParser;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;
import dramevik.verify.sdk.versionmodel.model.V01ResponseModel;
import dramevik.verify.sdk.versionmodel.model.v02.V02ResponseModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseParserExecutor extends AbstractParserExecutor {
  public final ECKeyPair rdrKeyPair;
  /**
   * Passed to the decoder in loadDecoder, where the decoders derive the last nonce byte from it.
   */
  public final int sessionCounter;
  public final DeviceEngagementModel deviceEngagementModel;

  public ResponseParserExecutor(
      int sessionCounter,
      ECKeyPair rdrKeyPair,
      DeviceEngagementModel deviceEngagementModel) {
    this.sessionCounter = sessionCounter;
    this.rdrKeyPair = rdrKeyPair;
    this.deviceEngagementModel = deviceEngagementModel;
  }

  @Override
  public boolean isReadable() {
    return this.resultModel != null && ((ISOResponseModel) resultModel).getVersion() != null;
  }


  @Override
  public String tagName() {
    return "ResponseParserExecutor";
  }

  @Override
  public void onComplete() {
    // If not readable, the error is built by ErrorManager as SDK code 101 when a context exists;
    // requireNonNull throws if that builder returns null. Without a context the error is a plain
    // code 109.
    if (isReadable()) {
      onSuccess(this.read());
      return;
    }
    onError(getContext() != null
        ? Objects.requireNonNull(ErrorManager.INSTANCE.buildErrorForType(
            ErrorType.SDK,
            101,
            getContext()))
        : new VSDKError(109, "Error code 109"));
  }


  @Override
  public void onException(VSDKException vsdkException) {
    Intrinsics.checkNotNullParameter(vsdkException, "exception");
    IError error = vsdkException.getError();
    // A missing error or missing code is passed as null, which setErrorCode turns into 401.
    setErrorCode(error == null ? null : error.getErrorCode());
  }

  public final void setErrorCode(Integer num) {
    // The model is created lazily for the current version. For an unrecognized version it stays
    // null, and no error code is stored.
    if (this.resultModel == null) {
      if (isoVersion() == ISOVersion.N1677) {
        this.resultModel = new ISOResponseModel();
      }
      if (isoVersion() == ISOVersion.N1818) {
        this.resultModel = new V01ResponseModel();
      }
      if (isoVersion() == ISOVersion.N1938) {
        this.resultModel = new V02ResponseModel();
      }
    }
    ResponseItem responseItem = (ISOResponseModel) this.resultModel;
    if (responseItem != null) {
      ISOResponseModel resultModel = (ISOResponseModel) responseItem;
      // For example, setErrorCode(null) stores 401, and setErrorCode(7) stores 7.
      resultModel.setError(num == null ? 401 : num.intValue());
    }
  }

  @Override
  public Object doExecute(Object data) throws InvalidInputException {
    // The cast means the input must be a byte array, or a ClassCastException is thrown.
    super.doExecute((byte[]) data);
    DecodedItem<byte[], byte[]> model = decodedModel;
    // decodedModel is read without a null check, so it must already be set when super.doExecute
    // returns.
    if (model.decoded == null || model.decrypted == null) {
      // the response could not be decoded or decrypted
      setErrorCode(401);
    }

    // The decoded item is attached even after an error code was set. The return value can be null
    // if no model exists for the version.
    ResponseItem responseItem = (ISOResponseModel) resultModel;
    if (responseItem != null) {
      ISOResponseModel resultModel = (ISOResponseModel) responseItem;
      resultModel.setDecodedModel(decodedModel);
    }
    return (ISOResponseModel) resultModel;
  }

  @Override
  public DecodedItem doDecode(Object data) {
    byte[] byteArray = (byte[]) data;
    // A CBORParseException is logged and not rethrown. read() is still called afterwards, and it
    // throws if the decoder holds null.
    try {
      VSDKLogger.dTiming("DecodeResponse","Response Decoding..");
      getDecoder().decode(byteArray);
    } catch (CBORParseException e) {
      VSDKLogger.INSTANCE.dTroubleshoot("ResponseParserExecutor","doDecode Exception " + e.getMessage(), e);
    }
    Object decodedItem = getDecoder().read();
    Intrinsics.checkNotNullExpressionValue(decodedItem, "decoder.read()");
    return (DecodedItem) decodedItem;
  }

  @Override
  public Object doParse(DecodedItem model) {
    try {
      // parse() does not declare the checked VSDKException it may throw
      if (false) {
        throw (VSDKException) null;
      }
      VSDKLogger.dTiming("ParseResponseStart", "Response Parsing Started");
      getParser().parse(model);
      VSDKLogger.dTiming("ParseResponseComplete", "Response Parsing Completed");
    } catch (VSDKException vsdkException) {
      VSDKLogger.wdLog("ResponseParserExecutor","do parse Exception " + vsdkException.getMessage(), vsdkException);
      // On failure, the parser's partial result is returned with the exception's code, defaulting
      // to 401. If the parser has no result, null is returned.
      ISOResponseModel parsed = (ISOResponseModel) getParser().read();
      if (parsed != null) {
        IError error = vsdkException.getError();
        Integer code = error == null ? null : error.getErrorCode();
        parsed.setError(code == null ? 401 : code.intValue());
      }
      return parsed;
    }
    return (ISOResponseModel) getParser().read();
  }

  @Override
  public IParser<?, ?> loadParser() {
    // Any unrecognized version falls back to the version-0 parser.
    if (isoVersion() == ISOVersion.N1677) {
      return new V0ResponseParser();
    }
    if (isoVersion() == ISOVersion.N1818) {
      return new V01ResponseParser();
    }
    if (isoVersion() == ISOVersion.N1938) {
      return new V02ResponseParser();
    }
    return new V0ResponseParser();
  }

  @Override
  public IDecoder<?, ?> loadDecoder() {
    // V01 gets a separate decryptor, while V02 builds its own from the device engagement; an
    // unrecognized version uses V0.
    AbstractDecoder byteArrayDecoderImpl;
    if (isoVersion() == ISOVersion.N1677) {
      byteArrayDecoderImpl = new V0ResponseDecoder(rdrKeyPair, deviceEngagementModel);
    } else if (isoVersion() == ISOVersion.N1818) {
      byteArrayDecoderImpl = new V01ResponseDecoder(new ResponseDecryptorV01(), rdrKeyPair, deviceEngagementModel);
    } else if (isoVersion() == ISOVersion.N1938) {
      byteArrayDecoderImpl = new V02ResponseDecoder(rdrKeyPair, deviceEngagementModel);
    } else {
      byteArrayDecoderImpl = new V0ResponseDecoder(rdrKeyPair, deviceEngagementModel);
    }
    // Set after construction so that every decoder's nonce uses this executor's counter.
    byteArrayDecoderImpl.setSessionCounter(sessionCounter);
    return byteArrayDecoderImpl;
  }
}
