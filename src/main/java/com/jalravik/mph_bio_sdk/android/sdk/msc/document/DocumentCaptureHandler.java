/*
 * Runs document, MRZ and barcode capture on top of the MSC engine and reports results through
 * listener interfaces. The constructor picks a set of MSCCallback handlers from the configured app
 * type. Each handler first returns if the capture is not started, then reads values for fixed ids,
 * updates shared state (the MRZ line collection, the held image, region lists and the capture
 * report) and posts listener calls to androidHandler. startCapture writes engine parameters from
 * the options and resets per-capture state before the base class starts capturing. MRZ lines build
 * up across callbacks and are parsed into a typed record once a document-ready callback fires.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import android.content.Context;

import androidx.annotation.NonNull;

import app.mrz.MrzParseException;
import app.mrz.MrzRecordData;
import app.mrz.MrzTextParser;
import app.util.TextHelper;

import com.dramevik.plugin.core.features.ConfigurationPluginLoader;
import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;
import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.ImageSource;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.AcquisitionMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.CameraFocusArea;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.CodedMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.QualityReflection;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.Rectification;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.MorphoDocumentRegion;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.GenericDocumentCaptureListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import morpho.rt.imageconvert.RotationType;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;
import morpho.urt.msc.mscengine.MSCEngine;

import unnamed.AndroidPluginAssetLoader;
import unnamed.BaseCaptureHandler;
import unnamed.CameraFocusParameter;
import unnamed.DocumentCaptureFactory;
import unnamed.DocumentCaptureReporter;
import unnamed.ElapsedTimer;
import unnamed.MrzFrenchIdCardRecordWrapper;
import unnamed.MrzLine;
import unnamed.MrzLineCollection;
import unnamed.MrzMrpRecordWrapper;
import unnamed.MrzMrvARecordImpl;
import unnamed.MrzMrvBRecordImpl;
import unnamed.MrzRecordAdapter;
import unnamed.MrzTd2Record;
import unnamed.MrtdTd1RecordWrapper;
import unnamed.ParameterApplier;
import unnamed.ParcelableInfo;
import unnamed.SlovakIdMrzRecord;

/**
 * Creates a Document Capture Handler to capture document
 *
 * @see DocumentCaptureListener
 * @see DocumentCaptureMode
 */
@SuppressWarnings("WeakerAccess")
public class DocumentCaptureHandler extends BaseCaptureHandler implements IDocumentCaptureHandler {

    public static final String TAG = "DocumentCaptureHandler";
    /**
     * Sentinel line number: parseLines drops lines carrying -1 from the collection and leaves them
     * out of the text it parses.
     */
    public static final int EMPTY_LINE = -1;
    /**
     * Checked for null inside each posted runnable, so clearing it after a post still stops the
     * notification.
     */
    public DocumentCaptureListener documentCaptureListener = null;
    /**
     * Holds either a BarcodeListener or a BarcodeRawDataListener, since both setters write here;
     * setProperBarcodeDataValue chooses the callback by runtime type.
     */
    public GenericDocumentCaptureListener barcodeListener = null;
    public DocumentCaptureTrackingListener documentCaptureTrackingListener = null;
    public DocumentCaptureFeedbackListener documentCaptureFeedbackListener;
    /**
     * Always a MrzLineCollection (set in the constructor and replaced in startCapture); the
     * callbacks and readMrzRecord cast it to that type to reach addLine and lines.
     */
    public ParcelableInfo mrzLecture = null;
    /**
     * Set only when rectification is DISABLE; the full-document image waits here until the MRZ
     * fields callback delivers it with the collected regions. Reset to null by startCapture.
     */
    public DocumentImage tempDocumentImage = null;
    /**
     * Filled by saveDocumentRegions in DISABLE mode, skipping entries equal to one already
     * present. Appended to the held image's regions on delivery and cleared at each startCapture.
     */
    public ArrayList<MorphoDocumentRegion> morphoDocumentRegions = null;
    /**
     * Tracking regions collected between result-ready callbacks; that callback copies the batch
     * and clears the list.
     */
    public List<MorphoDocumentRegion> trakingList;
    /**
     * Capture report: startCapture starts its timer and records the mode; callbacks mark success,
     * errors and finish on it.
     */
    public DocumentCaptureReporter captureAggregation =
            new DocumentCaptureReporter(new ElapsedTimer());

    /**
     * The constructor which create instance with Context and DocumentCaptureOptions
     *
     * @param context         The application info having information about the configuration, resources,
     *                        permissions, class, and the application environment. Example, context can be provided from
     *                        an Activity object or an Application object or a Service object
     * @param captureSettings The capture configuration settings
     * @see DocumentCaptureOptions
     */
    public DocumentCaptureHandler(Context context, IDocumentCaptureOptions captureSettings) {
        // The base class gets a capture config built from the options and a plugin loader for the
        // DOCUMENT variant that reads assets through the context; mscOptions, read just below,
        // comes from that base setup.
        super(
                context,
                DocumentCaptureFactory.createCaptureConfig(
                        captureSettings,
                        new ConfigurationPluginLoader(
                                new AndroidPluginAssetLoader(context),
                                new FeatureConfigurator(),
                                PluginVariant.DOCUMENT)),
                captureSettings,
                new ParameterApplier());

        mrzLecture = new MrzLineCollection();
        morphoDocumentRegions = new ArrayList<>();
        trakingList = new CopyOnWriteArrayList<>();

        // Each app type wires its own callbacks plus the shared feedback callback; an app value
        // outside these three cases registers no callbacks at all.
        switch (mscOptions.app) {
            case MSC_APP_MRZ:
                addMRZCallbacks();
                addDocumentFeedBackInfoCallback();
                break;
            case MSC_APP_DOC:
                // Only this barcode-plus-ID1 mode also gets barcode callbacks, using the
                // document-app id pair instead of the standard barcode pair.
                if (captureSettings.getDocumentCaptureMode() ==
                        DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1) {
                    addBarcodeID1Callback();
                }
                // Applied before the callbacks are registered; any MSCException raised while
                // setting it is swallowed, so construction still goes on.
                final boolean singleShootCaptureEnabled = captureSettings.isSingleShootCaptureEnabled();
                setShootStillOption(singleShootCaptureEnabled);
                addDocumentCallbacks();
                addDocumentFeedBackInfoCallback();
                break;
            case MSC_APP_BARCODE:
                addStandardBarcodeCallbacks();
                addDocumentFeedBackInfoCallback();
                break;
        }

        // The attempt value is the options object's hashCode, so it depends on how that class
        // implements hashCode.
        captureAggregation.attempt = captureSettings.hashCode();

        // setDatFiles must run first: the next line copies the datFiles it fills into the report.
        setDatFiles(PluginVariant.DOCUMENT);
        captureAggregation.captureInfo.files = datFiles;
    }

    /**
     * Same handling as the standard barcode path, but with the event and buffer ids used in
     * document mode.
     */
    private void addBarcodeID1Callback() {
        addBarcodeCallbacks(278533, 212996);
    }

    /**
     * Feedback handler for id 278529: maps the value for 213018 through DocCaptureInfo.getEnum and
     * valueOf. An unknown value or any exception falls back to OK, so the listener never gets
     * null. Unlike the other notifications, it does not check isFinishedOrDestroyed.
     */
    private void addDocumentFeedBackInfoCallback() {
        int feedbackType = 278529;
        MSCEngine instance = MSCEngine.p();
        instance.h(feedbackType, new MSCCallback() {
            @Override
            public void Callback() {
                // Callbacks that fire while the capture is not started are ignored, so no state
                // changes and no listener calls happen outside a capture.
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                int enumVal = mscEngine.e(213018);
                DocCaptureInfo feedback;
                try {
                    feedback = DocCaptureInfo.valueOf(DocCaptureInfo.getEnum(enumVal));
                } catch (Exception e) {
                    feedback = DocCaptureInfo.OK;
                }
                // Copied into a final local so the anonymous Runnable can capture it, since
                // feedback is assigned in two branches.
                final DocCaptureInfo finalFeedback = feedback;
                androidHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (documentCaptureFeedbackListener != null) {
                            documentCaptureFeedbackListener.onCaptureInfo(finalFeedback);
                        }
                    }
                });
            }
        });
    }

    private void addStandardBarcodeCallbacks() {
        addBarcodeCallbacks(299009, 233473);
    }

    /**
     * Handler for barcode results: barcodeDataRead is the event id passed at registration, and
     * mscCapBarcodeRawData is the id of the buffer read when it fires. A non-empty buffer counts
     * as a success; a null or empty one reports BAD_CAPTURE_BARCODE.
     */
    private void addBarcodeCallbacks(int barcodeDataRead, final int mscCapBarcodeRawData) {
        MSCEngine instance = MSCEngine.p();
        instance.MSCRegisterCallback(instance.G, barcodeDataRead, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                // Declared final because the posted runnable passes this same buffer to raw-data
                // listeners.
                final RTBuffer rawBuffer = mscEngine.b(mscCapBarcodeRawData);
                if (rawBuffer != null && rawBuffer.getSize() > 0) {
                    // The bytes become a String with the platform default charset, and that single
                    // string is the only item in the list given to BarcodeListener.
                    String data = new String(rawBuffer.getData());
                    String tag = TAG;
                    List<String> barcodeList = new ArrayList<>();
                    barcodeList.add(data);
                    // Success and finished are recorded here, before the listener notification is
                    // posted, so the report is complete even if the handler is finished by the
                    // time the runnable runs.
                    captureAggregation.reportSuccess();
                    captureAggregation.finished = true;
                    androidHandler.post(new Runnable() {
                        List<String> barcodeList;

                        // Stores the list on the runnable and returns it, so the runnable can be
                        // built and handed to post in one expression.
                        Runnable setListValue(List<String> list) {
                            this.barcodeList = list;
                            return this;
                        }

                        @Override
                        public void run() {
                            try {
                                // MSCException is not declared by the call but may still be thrown
                                if (false) {
                                    throw (MSCException) null;
                                }
                                // Fires event 327682 before notifying; the MRZ completion path
                                // fires the same id. An MSCException here is caught, so the
                                // listener is still notified.
                                mscTriggerEvent(327682);
                            } catch (MSCException e) {
                                String tag = TAG;
                            }
                            // Data comes first, then onCaptureFinish; both are skipped if the
                            // handler is finished or destroyed when the runnable runs.
                            if (barcodeListener != null && !isFinishedOrDestroyed()) {
                                setProperBarcodeDataValue(barcodeListener, barcodeList, rawBuffer);
                                barcodeListener.onCaptureFinish();
                            }
                        }
                    }.setListValue(barcodeList));
                } else {
                    String tag = TAG;
                    // Records the error but does not mark the capture finished, unlike the success
                    // path.
                    captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_BARCODE);
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (barcodeListener != null && !isFinishedOrDestroyed()) {
                                barcodeListener.onDocumentCaptureFailure(DocumentCaptureError.BAD_CAPTURE_BARCODE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * MRZ-app handlers: the line callback (286721) adds each recognized line to the collection,
     * and the document callback (286722) parses every line collected so far. Lines must arrive
     * before the document callback; if none have, parsing fails and the listener gets a null
     * record.
     */
    private void addMRZCallbacks() {
        int mrzFrameAvailable = 286721;
        MSCEngine instance = MSCEngine.p();
        instance.h(mrzFrameAvailable, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String tag = TAG;
                String lineText = mscEngine.f(221185);
                int lineConfidence = mscEngine.e(221186);
                int lineNumber = mscEngine.e(221187);
                MrzLine morphoMsMRZInfo = new MrzLine();
                // Stores the confidence read for 221186 with the line's text and number.
                morphoMsMRZInfo.consorank = lineConfidence;
                morphoMsMRZInfo.lineNumber = lineNumber;
                morphoMsMRZInfo.text = lineText;
                if (mrzLecture != null) {
                    ((MrzLineCollection) mrzLecture).addLine(morphoMsMRZInfo);
                }
            }
        });

        int mrzDocumentAvailable = 286722;
        MSCEngine instance2 = MSCEngine.p();
        instance2.h(mrzDocumentAvailable, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String tag = TAG;
                // Parsed when this callback fires, not in the posted runnable. The result is null
                // when parsing fails, and the listener still gets the raw lines along with it.
                final IMrzRecord mrzRecord = readMrzRecord();
                androidHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // MSCException is not declared by the call but may still be thrown
                            if (false) {
                                throw (MSCException) null;
                            }
                            // Same event id the barcode success path fires before notifying; an
                            // MSCException is caught so notification still happens.
                            mscTriggerEvent(327682);
                        } catch (MSCException e) {
                            String tag = TAG;
                        }
                        // The lines passed to the listener are read from mrzLecture when the
                        // runnable runs.
                        if (mrzLecture != null && !isFinishedOrDestroyed()) {
                            if (documentCaptureListener != null) {
                                documentCaptureListener.onMRZDocumentRead(((MrzLineCollection) mrzLecture).lines, mrzRecord);
                                documentCaptureListener.onCaptureFinish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Document-app handlers: full-document image (278530), MRZ field line (278531), MRZ fields
     * complete (278534), field image (278532), tracking region (278535) and tracking batch ready
     * (278536). With rectification DISABLE, the full image and field regions are held until the
     * MRZ-fields-complete callback delivers them together.
     */
    private void addDocumentCallbacks() {
        //ADDING THE RAWCALLBACK-Callbacks for the raw document
        int docImageAvailable = 278530;
        MSCEngine instance = MSCEngine.p();
        instance.h(docImageAvailable, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                final MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String tag = TAG;
                // The buffer for 197896 is tried first; when it is null, the RTImage for 197894 is
                // converted instead, and when both are missing the callback returns with no
                // notification.
                final RTBuffer buffer = mscEngine.b(197896);
                try {

                    final Image documentImage;

                    if (buffer == null) {
                        final RTImage rtRawImage = mscEngine.d(197894);
                        if (rtRawImage != null) {
                            // RAWToRAW gets the engine image's own color space, size, stride and
                            // DPI, so its geometry is kept.
                            documentImage = ImageUtils.RAWToRAW(rtRawImage.getData().getData(), rtRawImage.getColorSpace(), rtRawImage.getWidth(), rtRawImage.getHeight(), rtRawImage.getStride(), rtRawImage.getResolutionDPI());
                        } else {
                            return;
                        }
                    } else {
                        @SuppressWarnings("deprecation")
                        ColorSpace document_colorspace = ColorSpace.RGB24;
                        // The buffer path assumes RGB24 and lets the conversion choose the
                        // rotation automatically.
                        documentImage = ImageUtils.convertUnknownToRTRAW(buffer.getData(), document_colorspace, RotationType.LI_R_AUTO);
                    }

                    // A failed conversion that returns null ends the callback silently, with no
                    // error reported.
                    if (documentImage == null) {
                        return;
                    }


                    QualityReflection qualityDocumentReflection;
                    try {
                        // An unmapped reflection code or any exception falls back to NONE.
                        qualityDocumentReflection = QualityReflection.valueOf(QualityReflection.getEnum(mscEngine.e(213016)));
                    } catch (Exception e) {
                        qualityDocumentReflection = QualityReflection.NONE;
                    }

                    // The sharpness and integrity values are stored unchanged as percentages on
                    // the image.
                    int documentSharpnessQuality = mscEngine.e(213015);

                    int documentForensicQuality = mscEngine.e(213017);
                    // Defaults NOMINAL and VERY_LOW stay in place when the engine value cannot be
                    // mapped to an enum constant.
                    CodedMode codedMode = CodedMode.NOMINAL;
                    try {
                        int modeInt = mscEngine.e(213021);
                        codedMode = CodedMode.valueOf(CodedMode.getEnum(modeInt));
                    } catch (Exception e) {
                        //Propagates the default value if the exception was thrown
                    }

                    DocLevel doclevel = DocLevel.VERY_LOW;
                    try {
                        int docLvl = mscEngine.e(213020);
                        doclevel = DocLevel.valueOf(DocLevel.getEnum(docLvl));
                    } catch (Exception e) {
                        //IGNORE
                    }

                    final DocumentImage morphoDocumentImage = new DocumentImage(
                            documentImage.getBuffer(),
                            documentImage.stride(),
                            documentImage.width(),
                            documentImage.height(),
                            documentImage.colorSpace(),
                            documentImage.resolutionDPI()
                    );

                    morphoDocumentImage.setIntegrityPercentage(documentForensicQuality);

                    morphoDocumentImage.setQualityReflection(qualityDocumentReflection);

                    morphoDocumentImage.setSharpnessPercentage(documentSharpnessQuality);

                    // The whole-document image is marked DOC_FULL with CAMERA as its source, while
                    // field images use the engine's location and ID_DOCUMENT.
                    morphoDocumentImage.setDocumentLocation(DocumentLocation.DOC_FULL);

                    morphoDocumentImage.setSource(ImageSource.CAMERA);
                    morphoDocumentImage.setCodedMode(codedMode);
                    morphoDocumentImage.setDocLevel(doclevel);
                    //Scropping/transform
                    switch (((DocumentCaptureOptions) captureSettings).getRectification()) {
                        case ENABLE:
                            dataCollector.saveImages(morphoDocumentImage);
                            androidHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                        documentCaptureListener.onCaptureImageDocument(morphoDocumentImage);
                                    }
                                }
                            });
                            break;
                        case DISABLE:
                            // Replaces any image held from an earlier callback of the same
                            // capture; only the last one is delivered.
                            tempDocumentImage = morphoDocumentImage;
                            break;
                    }
                } catch (Exception e) {
                    String tag2 = TAG;
                    captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_DOCUMENT);
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                documentCaptureListener.onDocumentCaptureFailure(DocumentCaptureError.BAD_CAPTURE_DOCUMENT);
                            }
                        }
                    });
                }
            }
        });

        //ADDING THE FIELD-Callbacks
        int mrzFrameAvailable = 278531;
        MSCEngine instance2 = MSCEngine.p();
        instance2.h(mrzFrameAvailable, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String lineCaption = mscEngine.f(212993);
                String mrzText = mscEngine.f(212994);
                // Only captions containing "MRZLine" are handled; other field captions are ignored
                // by this callback.
                if (lineCaption != null && lineCaption.contains("MRZLine")) {
                    DocLevel docLevel = DocLevel.VERY_LOW;
                    try {
                        int docLvl = mscEngine.e(213020);
                        docLevel = DocLevel.valueOf(DocLevel.getEnum(docLvl));
                    } catch (Exception e) {
                        //IGNORE
                    }
                    // An MRZ line with null or empty text ends the read: INVALID_MRZ is recorded
                    // and reportSuccess is still called, then a failure and a finish are posted.
                    if (lineCaption.contains("MRZLine") && (mrzText == null || mrzText.isEmpty())) {
                        captureAggregation.setCaptureError(DocumentCaptureError.INVALID_MRZ);
                        captureAggregation.reportSuccess();
                        androidHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                    documentCaptureListener.onDocumentCaptureFailure(DocumentCaptureError.INVALID_MRZ);
                                    documentCaptureListener.onCaptureFinish();
                                }
                            }
                        });
                        return;
                    }
                    MrzLine morphoMsMRZInfo = new MrzLine();
                    morphoMsMRZInfo.text = mrzText;
                    morphoMsMRZInfo.docLevel = docLevel;
                    try {
                        // Line number from the caption: first with "READ_MRZ.Line." removed, then
                        // with "MRZLine" removed. For example, "MRZLine2" gives "2", so 2.
                        // "MRZLine" alone gives "" and Integer.valueOf fails, so with two lines
                        // already stored the number becomes 2, the current size.
                        morphoMsMRZInfo.lineNumber = Integer.valueOf(lineCaption.replace("READ_MRZ.Line.", ""));
                    } catch (NumberFormatException e) {
                        try {
                            morphoMsMRZInfo.lineNumber = Integer.valueOf(lineCaption.replace("MRZLine", ""));
                        } catch (NumberFormatException ex) {
                            // This fallback takes the current line count as the number, so it
                            // follows arrival order.
                            morphoMsMRZInfo.lineNumber = ((MrzLineCollection) mrzLecture).lines.size();
                        }
                    }
                    ((MrzLineCollection) mrzLecture).addLine(morphoMsMRZInfo);
                }
            }
        });

        // MRZ fields complete: parses the collected lines, records success and posts the read and
        // finish. In DISABLE mode it then posts delivery of the held full image, which therefore
        // runs after onCaptureFinish has been posted.
        int fields_mrz_info = 278534;
        MSCEngine instance3 = MSCEngine.p();
        instance3.h(fields_mrz_info, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String tag = TAG;
                // Null when parsing fails; reportSuccess below is recorded regardless.
                final IMrzRecord record = readMrzRecord();
                captureAggregation.reportSuccess();
                androidHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                            documentCaptureListener.onMRZDocumentRead(((MrzLineCollection) mrzLecture).lines, record);
                            documentCaptureListener.onCaptureFinish();
                        }
                    }
                });

                switch (((DocumentCaptureOptions) captureSettings).getRectification()) {
                    case ENABLE:
                        break;
                    case DISABLE:
                        androidHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reads tempDocumentImage when the runnable runs; nothing is
                                // delivered if no full image arrived during this capture.
                                if (tempDocumentImage != null && !isFinishedOrDestroyed()) {
                                    dataCollector.saveImages(tempDocumentImage);
                                    // The image is saved before the accumulated field regions are
                                    // added to its region list, and the listener gets it with
                                    // those regions.
                                    tempDocumentImage.listDocumentRegions().addAll(morphoDocumentRegions);
                                    if (documentCaptureListener != null) {
                                        documentCaptureListener.onCaptureImageDocument(tempDocumentImage);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        });

        int fields_images_info = 278532;
        MSCEngine instance4 = MSCEngine.p();
        instance4.h(fields_images_info, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                final MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                String tag = TAG;
                // The location id goes through getEnum, name and valueOf; any failure, including
                // an unknown id, yields UNKNOWN.
                int documentLocationId = mscEngine.e(197892);
                // Declared final because the posted runnable passes it as the field's label.
                final String lineCaption = mscEngine.f(212993);

                DocumentLocation documentLocation;
                try {
                    documentLocation = DocumentLocation.valueOf(DocumentLocation.getEnum(documentLocationId).name());
                } catch (Exception e) {
                    documentLocation = DocumentLocation.UNKNOWN;
                }

                final Image rawImage;


                try {
                    // ENABLE delivers each rectified field image on its own. DISABLE only records
                    // the field's corner coordinates for the full image delivered later.
                    switch (((DocumentCaptureOptions) captureSettings).getRectification()) {
                        case ENABLE:
                            final RTImage rtRawImage = mscEngine.d(212995);

                            // Thrown on purpose so the catch below reports
                            // BAD_CAPTURE_DOCUMENT_IMAGE instead of the image being skipped
                            // silently.
                            if (rtRawImage == null)
                                throw new NullPointerException("rtImage is null");

                            rawImage = ImageUtils.RAWToRAW(rtRawImage.getData().getData(), rtRawImage.getColorSpace(), rtRawImage.getWidth(),
                                    rtRawImage.getHeight(), rtRawImage.getStride(), rtRawImage.getResolutionDPI());

                            QualityReflection qualityDocumentReflection;
                            try {
                                qualityDocumentReflection = QualityReflection.valueOf(QualityReflection.getEnum(mscEngine.e(213016)));
                            } catch (Exception e) {
                                qualityDocumentReflection = QualityReflection.NONE;
                            }

                            int documentSharpnessQuality = mscEngine.e(213015);

                            int documentForensicQuality = mscEngine.e(213017);

                            // A null conversion result returns silently after the quality values
                            // have been read.
                            if (rawImage == null) return;

                            DocLevel doclevel = DocLevel.VERY_LOW;
                            try {
                                int docLvl = mscEngine.e(213020);
                                doclevel = DocLevel.valueOf(DocLevel.getEnum(docLvl));
                            } catch (Exception e) {
                                //IGNORE
                            }
                            CodedMode codedMode = CodedMode.NOMINAL;
                            try {
                                int modeInt = mscEngine.e(213021);
                                codedMode = CodedMode.valueOf(CodedMode.getEnum(modeInt));
                            } catch (Exception e) {
                                //Propagates the default value if the exception was thrown
                            }

                            final DocumentImage docImage = new DocumentImage(rawImage.getBuffer(), rawImage.stride(), rawImage.width(), rawImage.height(), rawImage.colorSpace(), rawImage.resolutionDPI());
                            docImage.setLabel(lineCaption);
                            docImage.setIntegrityPercentage(documentForensicQuality);
                            docImage.setQualityReflection(qualityDocumentReflection);
                            docImage.setSharpnessPercentage(documentSharpnessQuality);
                            docImage.setDocumentLocation(documentLocation);
                            // Field images are labeled with the caption and marked ID_DOCUMENT,
                            // which sets them apart from the full DOC_FULL camera image.
                            docImage.setSource(ImageSource.ID_DOCUMENT);
                            docImage.setDocLevel(doclevel);
                            docImage.setCodedMode(codedMode);

                            androidHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                        documentCaptureListener.onCaptureFieldImageDocument(docImage, lineCaption);
                                    }
                                }
                            });
                            break;
                        case DISABLE:
                            saveDocumentRegions(documentLocation);
                            break;
                    }
                } catch (Exception e) {
                    // Any exception in either rectification branch is reported as
                    // BAD_CAPTURE_DOCUMENT_IMAGE; the capture is not marked finished.
                    String tag2 = TAG;
                    captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_DOCUMENT_IMAGE);
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                documentCaptureListener.onDocumentCaptureFailure(DocumentCaptureError.BAD_CAPTURE_DOCUMENT_IMAGE);
                            }
                        }
                    });
                }
            }
        });

        // Tracking region: reads eight corner values (212997 to 213004) and the image size. A
        // region is added to trakingList only when at least one corner value is non-zero.
        int fields_tracking_info = 278535;
        MSCEngine instance5 = MSCEngine.p();
        instance5.h(fields_tracking_info, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                int documentLocationId = mscEngine.e(197892);
                final int imageHeight = mscEngine.e(198152);
                final int imageWidth = mscEngine.e(198153);
                // left and lineCaption are passed as the first coordinate pair of
                // MorphoDocumentRegion, before the top-right, bottom-right and bottom-left pairs.
                final float left = (float) mscEngine.c(212997);
                final float lineCaption = (float) mscEngine.c(212998);
                final float lineTopRight_x = (float) mscEngine.c(212999);
                final float lineTopRight_y = (float) mscEngine.c(213000);
                final float lineBottomRight_x = (float) mscEngine.c(213001);
                final float lineBottomRight_y = (float) mscEngine.c(213002);
                final float lineBottomLeft_x = (float) mscEngine.c(213003);
                final float lineBottomLeft_y = (float) mscEngine.c(213004);

                DocumentLocation documentLocation;
                try {
                    documentLocation = DocumentLocation.valueOf(DocumentLocation.getEnum(documentLocationId).name());
                } catch (Exception e) {
                    documentLocation = DocumentLocation.UNKNOWN;
                }
                // Exact comparison with zero: all eight values being 0.0 means nothing is tracked.
                // DOCUMENT_NOT_DETECTED is posted to the feedback listener and no region is added.
                if (left == 0 && lineCaption == 0 && lineTopRight_x == 0 && lineTopRight_y == 0 && lineBottomRight_x == 0 && lineBottomRight_y == 0 && lineBottomLeft_x == 0 && lineBottomLeft_y == 0) {
                    //NO DOCUMENT MOST PROBABLY
                    final DocCaptureInfo captureInfo = DocCaptureInfo.DOCUMENT_NOT_DETECTED;
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (documentCaptureFeedbackListener != null && !isFinishedOrDestroyed()) {
                                documentCaptureFeedbackListener.onCaptureInfo(captureInfo);
                            }
                        }
                    });
                    return;
                }
                MorphoDocumentRegion region = new MorphoDocumentRegion(documentLocation, left, lineCaption, lineTopRight_x, lineTopRight_y, lineBottomRight_x, lineBottomRight_y, lineBottomLeft_x, lineBottomLeft_y, imageHeight, imageWidth);
                // Stays in the list until the result-ready callback hands over the whole batch.
                trakingList.add(region);
            }
        });

        // Batch ready: copies the collected regions and clears the list, so each region is
        // delivered at most once.
        int fields_tracking_info_result_ready = 278536;
        MSCEngine instance6 = MSCEngine.p();
        instance6.h(fields_tracking_info_result_ready, new MSCCallback() {
            @Override
            public void Callback() {
                if (!isStarted())
                    return;
                MSCEngine mscEngine = MSCEngine.p();
                //noinspection ConstantConditions
                if (mscEngine == null) return;
                final List<MorphoDocumentRegion> regions = new ArrayList<>();
                regions.addAll(trakingList);
                // Cleared even when no tracking listener is set, so regions are dropped rather
                // than carried into the next batch.
                trakingList.clear();
                if (documentCaptureTrackingListener != null && !isFinishedOrDestroyed()) {
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read again at run time, because it may have been
                            // replaced or set to null after the check that led to this post.
                            DocumentCaptureTrackingListener listener = documentCaptureTrackingListener;
                            if (listener != null) {
                                listener.onTracking(regions);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Records a field region for DISABLE mode from ids 213005 to 213012, a different set from the
     * tracking ids. Height and width are -1 because no image size is read here.
     */
    private void saveDocumentRegions(DocumentLocation documentLocation) {

        float left = (float) MSCEngine.p().c(213005);
        float lineCaption = (float) MSCEngine.p().c(213006);
        float lineTopRight_x = (float) MSCEngine.p().c(213007);
        float lineTopRight_y = (float) MSCEngine.p().c(213008);
        float lineBottomRight_x = (float) MSCEngine.p().c(213009);
        float lineBottomRight_y = (float) MSCEngine.p().c(213010);
        float lineBottomLeft_x = (float) MSCEngine.p().c(213011);
        float lineBottomLeft_y = (float) MSCEngine.p().c(213012);

        MorphoDocumentRegion morphoDocumentRegion = new MorphoDocumentRegion(documentLocation, left, lineCaption, lineTopRight_x, lineTopRight_y, lineBottomRight_x, lineBottomRight_y, lineBottomLeft_x, lineBottomLeft_y, -1, -1);

        // ArrayList.contains relies on MorphoDocumentRegion.equals, so a region equal to one
        // already stored is skipped.
        if (morphoDocumentRegions != null && !morphoDocumentRegions.contains(morphoDocumentRegion)) {
            morphoDocumentRegions.add(morphoDocumentRegion);
        }
    }

    /**
     * Start capture which returns the result in the {@link DocumentCaptureListener} registered
     */
    @Override
    public void startCapture() {

        // The cast requires captureSettings to be a DocumentCaptureOptions; another
        // IDocumentCaptureOptions implementation would throw ClassCastException.
        DocumentCaptureOptions captureOptions = (DocumentCaptureOptions) captureSettings;
        // The timer starts before any parameter is written, so the report's elapsed time includes
        // setup.
        captureAggregation.timer.start();

        DocumentCaptureMode mode = captureOptions.getDocumentCaptureMode();
        captureAggregation.captureInfo.mode = mode;

        // use default acquisitionMode if not set
        AcquisitionMode acquisitionMode = captureOptions.getDocumentAcquisitionMode();
        if (null == acquisitionMode) acquisitionMode = AcquisitionMode.ACQUISITION_LOW_SPEED_HIGH_QUALITY;

        // Acquisition mode is written for every capture mode; the switch below adds mode-specific
        // parameters.
        mscSetInt32Parameter(196612, acquisitionMode.getValue());

        // Document-image and MRZ image modes push OCR, rectification and minimum DPI to the
        // engine. The still QR/PDF417 mode applies a focus area when one is set. All other modes
        // write no extra parameters.
        switch (captureOptions.getDocumentCaptureMode()) {
            case CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1:
            case CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID:
            case CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID:
            case CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4:
            case READ_MRZ_DOCUMENT_IMAGE_MEDIUM:
            case READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM:
            case CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4:
            case CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1:
                mscSetInt32Parameter(213014, captureOptions.getOcr().getMscValue());
                mscSetInt32Parameter(213013, captureOptions.getRectification().getMscValue());
                mscSetInt32Parameter(213023, captureOptions.getMinDPI());
                break;
            case QR_CODE_PDF_417_STILL:
                if (captureOptions.getCameraFocusArea() != null) {
                    setCameraFocusArea(captureOptions.getCameraFocusArea());
                }
                break;
        }
        // Regions, MRZ lines and the held image from a previous capture are reset before
        // super.startCapture(), so they cannot be attached to this capture's result.
        if (morphoDocumentRegions != null) {
            morphoDocumentRegions.clear();
        }
        mrzLecture = new MrzLineCollection();
        tempDocumentImage = null;
        super.startCapture();
    }

    /**
     * Builds the MRZ text from the collected lines and wraps the parsed data by document type; any
     * type without its own case gets SlovakIdMrzRecord. Returns null on any failure, including an
     * empty collection.
     */
    private IMrzRecord readMrzRecord() {
        IMrzRecord iMrzRecord = null;
        try {
            MrzRecordData mrzRecordData = parseLines(((MrzLineCollection) mrzLecture).lines);
            switch (mrzRecordData.docType) {
                case MRTD_TD3:
                    iMrzRecord = new MrzRecordAdapter(mrzRecordData);
                    break;
                case MRTD_TD1:
                    iMrzRecord = new MrtdTd1RecordWrapper(mrzRecordData);
                    break;
                case MRTD_TD2:
                    iMrzRecord = new MrzTd2Record(mrzRecordData);
                    break;
                case MRTD_MRV_A:
                    iMrzRecord = new MrzMrvARecordImpl(mrzRecordData);
                    break;
                case MRTD_MRV_B:
                    iMrzRecord = new MrzMrvBRecordImpl(mrzRecordData);
                    break;
                case MRTD_MRP:
                    iMrzRecord = new MrzMrpRecordWrapper(mrzRecordData);
                    break;
                case FRENCH_IDENTITY_CARD:
                    iMrzRecord = new MrzFrenchIdCardRecordWrapper(mrzRecordData);
                    break;
                default:
                    iMrzRecord = new SlovakIdMrzRecord(mrzRecordData);
                    break;
            }
        } catch (MrzParseException e) {
            // Parse errors may report a checksum failure to the listener before null is returned.
            handleChecksumError(e);
        } catch (Exception e) {
            iMrzRecord = null;
        }
        return iMrzRecord;
    }

    /**
     * Reports WRONG_MRZ_CHECKSUM only when the message contains "Wrong mrz checksum" and the mode
     * is one of the two MRZ_MEDIUM_VERYLOW modes. The listener is called directly, not through
     * androidHandler, on the thread that is parsing.
     */
    private void handleChecksumError(MrzParseException e) {
        if (documentCaptureListener != null && e.getMessage().contains("Wrong mrz checksum")) {
            if (!isFinishedOrDestroyed()) {
                DocumentCaptureMode mode = getCaptureOptions().getDocumentCaptureMode();
                if (mode == DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4
                        || mode == DocumentCaptureMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID) {
                    captureAggregation.setCaptureError(DocumentCaptureError.WRONG_MRZ_CHECKSUM);
                    documentCaptureListener.onDocumentCaptureFailure(DocumentCaptureError.WRONG_MRZ_CHECKSUM);
                }
            }
        }
    }

    /**
     * Joins the text of each kept line with "\n" and removes the trailing newline; for example,
     * lines "AB" and "CD" become "AB\nCD". A null or empty list throws, and readMrzRecord turns
     * that into a null record.
     */
    private MrzRecordData parseLines(List<IMRZLine> list) throws Exception {
        if (list == null || list.isEmpty()) throw new Exception("Invalid MRZ lecture");
        String newLine = "\n";
        String text = "";
        Iterator<IMRZLine> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Sentinel lines are removed through the iterator, so this also shrinks the shared
            // collection that listeners later receive.
            text = removeOrKeepLine(newLine, text, iterator, iterator.next());
        }
        if (text.endsWith("\n")) text = text.substring(0, text.length() - 1);
        return MrzTextParser.parse(text);
    }

    private String removeOrKeepLine(String newLine, String text, Iterator<IMRZLine> iterator, IMRZLine next) {
        // A line with number -1 is removed and adds no text, so the text is returned unchanged;
        // any other line adds its text and a newline.
        if (next.getLineNumber() == EMPTY_LINE) {
            iterator.remove();
        } else text = TextHelper.newBuilderWithString(text).append(next.getText()).append(newLine).toString();
        return text;
    }

    /**
     * @param documentCaptureFeedbackListener the listener to set
     */
    @Override
    public void setDocCaptureFeedbackListener(DocumentCaptureFeedbackListener documentCaptureFeedbackListener) {
        this.documentCaptureFeedbackListener = documentCaptureFeedbackListener;
    }

    /**
     * @param documentCaptureListener the listener to set
     */
    @Override
    public void setDocumentCaptureListener(DocumentCaptureListener documentCaptureListener) {
        this.documentCaptureListener = documentCaptureListener;
    }

    /**
     * @param barcodeListener the listener to set
     */
    @Override
    public void setBarcodeListener(BarcodeListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    /**
     * @param barcodeListener the listener to set
     */
    @Override
    public void setBarcodeListener(BarcodeRawDataListener barcodeListener) {
        // Shares the field with the BarcodeListener setter, so whichever setter runs last decides
        // which kind of barcode data is delivered.
        this.barcodeListener = barcodeListener;
    }

    /**
     * @param documentCaptureTrackingListener the listener to set
     */
    @Override
    public void setDocumentTrackingListener(DocumentCaptureTrackingListener documentCaptureTrackingListener) {
        this.documentCaptureTrackingListener = documentCaptureTrackingListener;
    }

    /**
     * @param doTrack true for enabling tracking effect, false for disabling the tracking effect
     */
    public void enableTrackingEffect(boolean doTrack) {
        // Writes 1 or 0 to parameter 213022.
        mscSetInt32Parameter(213022, doTrack ? 1 : 0);
    }

    /**
     * Timeout: if a listener is set and the handler is not finished, CAPTURE_TIMEOUT is reported
     * to it directly, not posted, in every mode. The report records it as a failure only for
     * READ_MRZ, QR_CODE and QR_CODE_PDF_417. The base class handling runs in every case.
     */
    @Override
    public void onCaptureTimeout() {
        if (documentCaptureListener != null) {
            if (!isFinishedOrDestroyed()) {
                DocumentCaptureMode mode = getCaptureOptions().getDocumentCaptureMode();
                if (mode == DocumentCaptureMode.READ_MRZ
                        || mode == DocumentCaptureMode.QR_CODE
                        || mode == DocumentCaptureMode.QR_CODE_PDF_417) {
                    captureAggregation.reportFailure(DocumentCaptureError.CAPTURE_TIMEOUT);
                }
                documentCaptureListener.onDocumentCaptureFailure(DocumentCaptureError.CAPTURE_TIMEOUT);
            }
        }
        super.onCaptureTimeout();
    }

    /**
     * @return the capture options set to the handler
     */
    @Override
    public IDocumentCaptureOptions getCaptureOptions() {
        // Exposes captureSettings under the interface type, which is what the timeout and checksum
        // paths use to read the mode.
        return (IDocumentCaptureOptions) captureSettings;
    }

    /**
     * Writes 1 or 0 to parameter 213026; an MSCException is ignored, so the constructor carries on
     * with the engine default.
     */
    private void setShootStillOption(boolean singleShootCaptureEnabled) {
        try {
            // MSCException is not declared by the call but may still be thrown
            if (false) {
                throw (MSCException) null;
            }
            mscSetInt32Parameter(213026, singleShootCaptureEnabled ? 1 : 0);
        } catch (MSCException ignored) {
        }
    }

    /**
     * A BarcodeListener gets the decoded strings and a BarcodeRawDataListener gets the raw buffer.
     * Any other listener type gets no data, although the caller still calls onCaptureFinish.
     */
    private void setProperBarcodeDataValue(GenericDocumentCaptureListener listener, List<String> barcodeList, RTBuffer buffer) {
        if (listener instanceof BarcodeListener) {
            ((BarcodeListener) listener).onBarcodeRead(barcodeList);
        } else if (listener instanceof BarcodeRawDataListener) {
            final BarcodeRawDataListener barcodeRawDataListener = (BarcodeRawDataListener) listener;
            barcodeRawDataListener.onBarcodeRead(buffer);
        }
    }

    /**
     * Starts the camera preview.
     */
    @Override
    public void startPreview() {
        // Event 328449 is triggered first; in the still QR/PDF417 mode, parameter 198158 is set to
        // 1. Both happen before the base class starts the preview.
        mscTriggerEvent(328449);
        final DocumentCaptureOptions captureSettings = (DocumentCaptureOptions) this.captureSettings;
        if (captureSettings.getDocumentCaptureMode() == DocumentCaptureMode.QR_CODE_PDF_417_STILL) {
            mscSetInt32Parameter(198158, 1);
        }
        super.startPreview();
    }

    /**
     * Writes the area's x, y, width and height to the four focus parameters. startCapture calls it
     * only in the still QR/PDF417 mode when an area is set, but it can also be called directly.
     */
    public void setCameraFocusArea(@NonNull CameraFocusArea cameraFocusArea) {
        mscSetInt32Parameter(CameraFocusParameter.MSC_CAMERA_FOCUS_START_X.mscValue, cameraFocusArea.getX());
        mscSetInt32Parameter(CameraFocusParameter.MSC_CAMERA_FOCUS_START_Y.mscValue, cameraFocusArea.getY());
        mscSetInt32Parameter(CameraFocusParameter.MSC_CAMERA_FOCUS_AREA_WIDTH.mscValue, cameraFocusArea.getWidth());
        mscSetInt32Parameter(CameraFocusParameter.MSC_CAMERA_FOCUS_AREA_HEIGHT.mscValue, cameraFocusArea.getHeight());
    }
}
