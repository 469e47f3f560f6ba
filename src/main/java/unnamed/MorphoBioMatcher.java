/*
 * Wraps a native biometric library behind IBioMatcherHandler, turning images into templates and
 * comparing templates one-to-one or one-to-many. The constructor reads a plugin from app assets,
 * passes its bytes to MorphoLite.create, and builds an extractor for each modality the library
 * reports. detectBiometric converts an image to Y8 and extracts face or fingerprint templates from
 * it. authenticate and identify build native Items from templates and run them through a new
 * Matcher that is deleted at the end of each call. Each synchronous operation has an async twin on
 * AsyncTask's thread pool, the operations log analytics events, and destroy releases the native
 * objects the other methods use.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dramevik.plugin.core.features.ConfigurationPluginLoader;
import com.dramevik.plugin.core.features.InitBlockLoader;
import com.dramevik.plugin.core.features.configuration.face.AlgorithmsConfiguration;
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;
import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.dramevik.smartsdk.analytics.Result;
import com.dramevik.smartsdk.analytics.event.Authentication;
import com.dramevik.smartsdk.analytics.event.Encoding;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IIdentificationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.rt.MorphoLite.BiometricSet;
import com.jalravik.rt.MorphoLite.FaceExtractor;
import com.jalravik.rt.MorphoLite.FaceSet;
import com.jalravik.rt.MorphoLite.FaceTemplate;
import com.jalravik.rt.MorphoLite.FingerPrintTemplate;
import com.jalravik.rt.MorphoLite.FingerSet;
import com.jalravik.rt.MorphoLite.IrisExtractor;
import com.jalravik.rt.MorphoLite.IrisSet;
import com.jalravik.rt.MorphoLite.Item;
import com.jalravik.rt.MorphoLite.LogListener;
import com.jalravik.rt.MorphoLite.Matcher;
import com.jalravik.rt.MorphoLite.MatchingCandidate;
import com.jalravik.rt.MorphoLite.MatchingResult;
import com.jalravik.rt.MorphoLite.MinutiaeExtractor;
import com.jalravik.rt.MorphoLite.MorphoLite;
import com.jalravik.rt.MorphoLite.MorphoLiteException;
import com.jalravik.rt.MorphoLite.Registration;
import com.jalravik.rt.MorphoLite.ScenarioListener;
import com.jalravik.rt.MorphoLite.Stats;
import com.jalravik.rt.MorphoLite.TemplateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import sdk.internal.image.conversion.util.ImageConversionUtils;
import lombok.SneakyThrows;
import morpho.rt.imageconvert.MorphoImageConvert;

/**
 * Implements the handler on top of one MorphoLite instance and its extractors. The instance is
 * created in the constructor and shared by every call.
 */
public class MorphoBioMatcher implements IBioMatcherHandler {

    static {
        // Loads the native libraries once per class load, in this order. An UnsatisfiedLinkError
        // is swallowed, so the static initializer itself never fails.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("MorphoLite");
            System.loadLibrary("mscengine");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    /**
     * Android context whose assets supply both the plugin bytes and the list of init block file
     * names.
     */
    public final Context context;
    public IBioMatcherSettings settings = null;
    /**
     * Collector that receives recorded scenario data from ScenarioRecorder. Its session is started
     * in the constructor.
     */
    public final UrtDataCollector dataCollector;

    /**
     * Configuration taken from the plugin loader after the plugin has loaded. detectBiometric
     * reads it to decide whether face templates are compressed.
     */
    public final AlgorithmsConfiguration matcherConfiguration;

    /**
     * Extractors and the library handle are null until the constructor sets them, and they are
     * released and nulled by destroy. Only the extractors for modalities the library reports are
     * ever created.
     */
    public FaceExtractor faceExtractor = null;
    public IrisExtractor irisExtractor = null;
    public MinutiaeExtractor minutiaeExtractor = null;
    public MorphoLite morphoLite = null;

    @SneakyThrows
    public MorphoBioMatcher(Context context, IBioMatcherSettings bioMatcherSettings)
    {
        this.context = context;
        settings = bioMatcherSettings;

        // The init block plugin is wrapped in an InitBlockLoader
        PluginVariant pluginVariant = PluginVariant.INIT_BLOCK;
        // pluginVariant is fixed to INIT_BLOCK, so the first case always runs and yields an
        // InitBlockLoader. The cast below depends on that.
        Object pluginLoader;
        switch (pluginVariant) {
            case INIT_BLOCK:
                pluginLoader = new InitBlockLoader(new ConfigurationPluginLoader(new AndroidPluginAssetLoader(context), new FeatureConfigurator(), pluginVariant));
                break;
            default:
                pluginLoader = new ConfigurationPluginLoader(new AndroidPluginAssetLoader(context), new FeatureConfigurator(), pluginVariant);
                break;
        }
        InitBlockLoader configurationPluginLoader = (InitBlockLoader) pluginLoader;
        // Loads the plugin as raw bytes. These bytes are the only input to MorphoLite.create, and
        // they are checked for null or empty further down.
        byte[] bytes = (byte[])configurationPluginLoader.loadPlugin(new ByteArrayFeatureConverter());
        // Read from the same loader after loadPlugin has run, so the configurator is queried only
        // once loading has finished.
        matcherConfiguration = configurationPluginLoader.configurator().matcherConfiguration();

        // The collector session starts before the plugin bytes are checked. If the bytes turn out
        // to be empty, the constructor throws after the session has already been started.
        dataCollector = new UrtDataCollector(settings.getDebugSettings(), "");
        dataCollector.startSession();

        // Gathers every asset name under feature_configuration that contains "initBlock". The list
        // is attached to the encoding, authentication and identification analytics events. Field
        // initializers run before this constructor body, so initBlockFiles is already a non-null
        // list here, even though it is declared later in the class.
        List<String> asset = Arrays.asList(context.getResources().getAssets().list("feature_configuration"));
        List<String> list = new ArrayList<>(asset);
        for (String item : list) {
            if (item.contains("initBlock")) {
                initBlockFiles.add(item);
            }
        }

        // A plugin that is missing or has zero length stops construction with an IOException,
        // before any native object is created.
        if (bytes == null || bytes.length == 0) {
            throw new IOException("File I/O error");
        }

        try
        {
            // A scenario recorder is created only when logging is enabled. Otherwise the field
            // keeps its null initializer and null is passed to MorphoLite.create as the scenario
            // listener.
            if (bioMatcherSettings.getDebugSettings().getLogLevel() != LogLevel.DISABLE) {
                this.scenarioRecorder = new ScenarioRecorder();
            }

            // Any failure inside create is rethrown as an IllegalStateException whose message
            // includes the original exception's text, so callers see a single exception type.
            this.morphoLite = MorphoLite.create(bytes, 1L, true, new LogListener() {
                @Override
                public final void logMessage(String message, com.jalravik.rt.MorphoLite.LogLevel level)
                {
                    // Maps the native log level to an android.util.Log priority. Any level not
                    // listed falls back to VERBOSE.
                    int priority;
                    switch (level)
                    {
                        case DEBUG:
                            priority = Log.DEBUG;
                            break;
                        case INFO:
                            priority = Log.INFO;
                            break;
                        case WARNING:
                            priority = Log.WARN;
                            break;
                        case ERROR:
                            priority = Log.ERROR;
                            break;
                        default:
                            priority = Log.VERBOSE;
                            break;
                    }

                    // The app's log level is checked again on every message. DISABLE drops the
                    // message, and any other level prints it under the tag "c2" at the mapped
                    // priority, whatever the app level is.
                    switch (bioMatcherSettings.getDebugSettings().getLogLevel())
                    {
                        case DISABLE:
                            return;
                        default:
                            Log.println(priority, "c2", message);
                    }
                }
            }, com.jalravik.rt.MorphoLite.LogLevel.DEBUG, this.scenarioRecorder);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to initialize MorphoLite: ".concat(String.valueOf(e)));
        }

        if (this.morphoLite.hasFace()) {
            this.faceExtractor = this.morphoLite.createFaceExtractor();
        }

        // The fingerprint template format from settings is set before the minutiae extractor is
        // created. detectBiometric and buildItem pass that same format value again.
        if (this.morphoLite.hasFinger()) {
            this.morphoLite.setFpFormat(bioMatcherSettings.getFingerprintTemplate().getValueURT());
            this.minutiaeExtractor = this.morphoLite.createMinutiaeExtractor();
        }

        if (this.morphoLite.hasIris()) {
            this.irisExtractor = this.morphoLite.createIrisExtractor();
        }

        // These checks run after all creation attempts. Any modality the library reports but whose
        // extractor came back null makes construction fail.
        if (this.morphoLite.hasFace() && this.faceExtractor == null) {
            throw new IllegalStateException("Unable to create face extractor");
        }

        if (this.morphoLite.hasFinger() && this.minutiaeExtractor == null) {
            throw new IllegalStateException("Unable to create minutiae extractor");
        }

        if (this.morphoLite.hasIris() && this.irisExtractor == null) {
            throw new IllegalStateException("Unable to create iris extractor");
        }

    }

    /**
     * Tears down in this order: the collector flag, the three extractors, then the library
     * instance. Each extractor is deleted only if present and then nulled, so a second call skips
     * the extractors.
     */
    @Override
    public void destroy()
    {
        // Marks the collector not ready before any native object is released.
        dataCollector.ready = false;

        if (faceExtractor != null) {
            this.faceExtractor.delete();
            this.faceExtractor = null;
        }
        if (irisExtractor != null) {
            this.irisExtractor.delete();
            this.irisExtractor = null;
        }
        if (minutiaeExtractor != null) {
            this.minutiaeExtractor.delete();
            this.minutiaeExtractor = null;
        }
        if (morphoLite != null) {
            this.morphoLite.delete();
        }
    }

    /**
     * Assigned in the constructor only when logging is enabled, and otherwise left null.
     */
    public ScenarioRecorder scenarioRecorder = null;

    public ElapsedTimer analyticsTimer = new ElapsedTimer();

    /**
     * Filled by the constructor with the matching asset names, and read by every analytics event.
     */
    public List<String> initBlockFiles = new ArrayList<>();

    /**
     * Async form of detection. Null callbacks are rejected on the caller's thread, and the work
     * runs on AsyncTask.THREAD_POOL_EXECUTOR, so several calls can run at the same time against
     * the shared extractors.
     */
    @Override
    public void detectBiometric(DetectBiometricsOptions detectBiometricsOptions, IImage iImage, BioMatcherAsyncCallbacks<List<IMorphoTemplate>> bioMatcherAsyncCallbacks)
    {
        if (bioMatcherAsyncCallbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        new BioMatcherTask<List<IMorphoTemplate>>(bioMatcherAsyncCallbacks) {
            @Override
            public final List<IMorphoTemplate> compute() {
                return MorphoBioMatcher.this.detectBiometric(detectBiometricsOptions, iImage);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Returns one template per item the extractor finds, which may be an empty list. The modality
     * must be set and known, and the location must name a specific finger or face rather than
     * UNKNOWN or a whole hand.
     */
    @Override
    public List<IMorphoTemplate> detectBiometric(DetectBiometricsOptions detectBiometricsOptions, IImage image)
    {
        if (image == null) {
            throw new IllegalArgumentException("image may not be null");
        }
        if (detectBiometricsOptions.getBiometricModality() == null || detectBiometricsOptions.getBiometricModality() == BiometricModality.UNKNOWN) {
            throw new IllegalArgumentException("Invalid biometric modality: " + detectBiometricsOptions.getBiometricModality());
        }
        BiometricLocation biometricLocation = detectBiometricsOptions.getBiometricLocation();
        if (biometricLocation == null || biometricLocation == BiometricLocation.UNKNOWN || biometricLocation == BiometricLocation.HAND_UNKNOWN || biometricLocation == BiometricLocation.HAND_RIGHT || biometricLocation == BiometricLocation.HAND_LEFT) {
            throw new IllegalArgumentException("Invalid biometric location: " + biometricLocation);
        } else {
            ArrayList<IMorphoTemplate> templates = new ArrayList<>();
            BiometricModality biometricModality = detectBiometricsOptions.getBiometricModality();
            // Stays true for any modality other than FACE or FRICTION_RIDGE. For example, an iris
            // request is rejected here even when an iris extractor exists.
            boolean unavailable = true;
            switch(biometricModality) {
                case FACE:
                    unavailable = !this.morphoLite.hasFace();
                    break;
                case FRICTION_RIDGE:
                    unavailable = !this.morphoLite.hasFinger();
                    break;
                default:
                    break;
            }

            if (unavailable) {
                throw new IllegalArgumentException(biometricModality.name() + " is not available in this version");
            } else {
                // The start time is taken before color conversion, so the logged encoding duration
                // covers conversion as well as extraction.
                long startMillis = System.currentTimeMillis();

                // The extractors work on Y8 images only
                IImage grayscale;
                // A non-Y8 image is wrapped with its own color space, stride and resolution, then
                // converted by MorphoImageConvert.RAWToRAW into a new Y8 MorphoImage that carries
                // the requested location and modality. A Y8 input is used as it is.
                if (image.getColorSpace() != ColorSpace.Y8) {
                    Image rawImage = ImageConversionUtils.createImage(image.getColorSpace(), (int)image.getWidth(), (int)image.getHeight(), image.getStride(), image.getResolution());
                    MicImage mic = (MicImage)rawImage;
                    mic.setBuffer(image.getBuffer());
                    Image target = ImageConversionUtils.fromRtImage(MorphoImageConvert.RAWToRAW(ImageConversionUtils.toRtImage(rawImage), ImageConversionUtils.toRtColorSpace(ColorSpace.Y8)));
                    MicImage result = (MicImage)target;
                    grayscale =  new MorphoImage(biometricLocation, biometricModality, result.getBuffer(), result.stride(), result.width(), result.height(), result.colorSpace(), result.resolutionDPI());
                }
                else {
                    grayscale = image;
                }

                // Builds the native mono image from the Y8 buffer. The finally block below deletes
                // it even when extraction throws.
                com.jalravik.rt.MorphoLite.Image img = com.jalravik.rt.MorphoLite.Image.create(com.jalravik.rt.MorphoLite.Image.HLColorSpace.HL_Mono, grayscale.getWidth(), grayscale.getHeight(), grayscale.getResolution(), grayscale.getBuffer());
                try {
                TemplateSource templateSource;
                List extracted;
                Iterator iterator;
                MorphoFaceTemplate faceTemplate;
                // Maps the image source to a template source, with any other source becoming
                // UNKNOWN. authenticate later reads this source to pick its face score
                // recalibration.
                switch(image.getSource()) {
                    case CAMERA:
                        templateSource = TemplateSource.CAMERA;
                        break;
                    case ID_DOCUMENT:
                        templateSource = TemplateSource.ID_DOCUMENT;
                        break;
                    default:
                        templateSource = TemplateSource.UNKNOWN;
                        break;
                }

                switch(biometricModality) {
                    case FACE:
                        // The face extractor receives the location's biometric value, and each
                        // result is cast to FaceTemplate.
                        extracted = this.faceExtractor.extract(biometricLocation.getBiometricValue(), img);
                        iterator = extracted.iterator();

                        while(iterator.hasNext()) {

                            FaceTemplate tpl = (FaceTemplate)iterator.next();
                            // When compression is enabled, each face template gets its own
                            // converter, which is deleted in finally even if compress throws.
                            if (matcherConfiguration.getTemplateCompressionEnabled()) {
                                TemplateConverter converter = null;
                                try {
                                    converter = morphoLite.createConverter();
                                    if (!(tpl instanceof FaceTemplate)) {
                                        throw new IllegalArgumentException("Template is not an instance of FaceTemplate");
                                    }
                                    tpl = converter.compress(tpl);
                                }
                                finally
                                {
                                    if (converter != null) {
                                        converter.delete();
                                    }
                                }
                            }

                            // The modality is rebuilt from the template's own biometry value, and
                            // the template is tagged with the MOC format.
                            faceTemplate = new MorphoFaceTemplate(biometricLocation, BiometricModality.getEnum(tpl.getBiometry()), tpl.getTemplateBuffer());
                            faceTemplate.setFormat(MorphoFaceTemplateFormat.MOC);
                            faceTemplate.setSource(templateSource);
                            templates.add(faceTemplate);
                        }
                        break;
                    case FRICTION_RIDGE:
                        // Fingerprint templates are extracted in the format from settings and
                        // tagged with that same format, so buildItem can later load them with a
                        // matching value.
                        extracted = this.minutiaeExtractor.extract(img, settings.getFingerprintTemplate().getValueURT());
                        iterator = extracted.iterator();

                        while(iterator.hasNext()) {
                            FingerPrintTemplate fingerPrintTemplate = (FingerPrintTemplate)iterator.next();
                            MorphoFingerTemplate fingerTemplate = new MorphoFingerTemplate(biometricLocation, BiometricModality.getEnum(fingerPrintTemplate.getBiometry()), fingerPrintTemplate.getTemplateBuffer());
                            fingerTemplate.setFormat(settings.getFingerprintTemplate());
                            fingerTemplate.setSource(templateSource);
                            templates.add(fingerTemplate);
                        }
                        break;
                    default:
                        break;
                }
                } finally {
                    img.delete();
                }

                // Encoding analytics are logged only on this normal path. An exception during
                // extraction leaves the method before any event is sent.
                long end =  System.currentTimeMillis();
                Encoding encoding = new Encoding(0, biometricModality, end - startMillis, this.initBlockFiles);
                AnalyticsHelper.logEvent(new Event(EventType.ENCODING, encoding));

                return templates;
            }
        }
    }

    /**
     * Matches one candidate against many references and returns the candidates the matcher
     * reports, keyed by reference UUID. References must be non-null and non-empty. Only the first
     * reference's modality is compared with the candidate's.
     */
    @Override
    public IIdentificationResult identify(IIdentificationOptions options, IBiometricCandidate candidate, List<IBiometricReference> references) {
        if (candidate == null) {
            throw new IllegalArgumentException("biometricReference can't be null");
        } else if (references != null && !references.isEmpty()) {
            if (candidate.getBiometricModality() != references.get(0).getBiometricModality()) {
                throw new IllegalArgumentException("Biometric modality must be the same in the biometricReference and biometricCandidate");
            } else {
                ElapsedTimer analyticsTimer = new ElapsedTimer();
                analyticsTimer.start();
                IdentificationResult identificationResult = new IdentificationResult();
                Result analyticsResult = Result.FAILURE;
                Matcher matcher = null;

                try {
                    // A new matcher is made for each call, so references never stay in a base
                    // between calls. The base is sized to the references plus one, so three
                    // references allow four users.
                    matcher = this.morphoLite.createMatcher(64L);
                    matcher.setBaseNbMaxUsers(references.size() + 1);

                    BiometricModality modality = candidate.getBiometricModality();
                    boolean unavailable = true;
                    // A sub-base exists only for a modality the library supports. Any other
                    // modality throws inside the try, so the finally block still deletes the
                    // matcher and logs a failure event.
                    switch(modality) {
                        case FACE:
                            if (this.morphoLite.hasFace()) {
                                matcher.createSubBase(BiometricModality.FACE.getBiometricModality());
                                unavailable = false;
                            }
                            break;
                        case FRICTION_RIDGE:
                            if (this.morphoLite.hasFinger()) {
                                matcher.createSubBase(BiometricModality.FRICTION_RIDGE.getBiometricModality());
                                unavailable = false;
                            }
                            break;
                        default:
                            break;
                    }

                    if (unavailable) {
                        throw new IllegalArgumentException(candidate.getBiometricModality().name() + " is not available in this version");
                    } else {
                        // The candidate uses the fixed pin "CANDIDATE_TEMPLATE", while each
                        // reference uses its UUID string as its pin. That is why result pins are
                        // parsed back with UUID.fromString.
                        Item candidateItem = this.buildItem("CANDIDATE_TEMPLATE", candidate.getBiometricModality(), candidate.getTemplates());
                        ArrayList<Item> items = new ArrayList<>();

                        for(int i = 0; i < references.size(); ++i) {
                            IBiometricReference bioRef = references.get(i);
                            items.add(this.buildItem(bioRef.getUserUUID().toString(), bioRef.getBiometricModality(), bioRef.getTemplates()));
                        }

                        Stats stats = new Stats();
                        Iterator<Item> itemIterator = items.iterator();

                        MatchingResult bests;
                        try {
                            Item item;
                            while(itemIterator.hasNext()) {
                                item = itemIterator.next();
                                // Each reference item is projected by the matcher before it is
                                // inserted into the base.
                                matcher.insertItem(matcher.projectItem(item));
                            }

                            bests = matcher.identify(candidateItem, 0L, stats);
                        } catch (Exception e) {
                            // Any failure in insertion or identification is reported as a
                            // NoSuchElementException, and the original exception is dropped.
                            throw new NoSuchElementException("Unable to find a match");
                        } finally {
                            // Removes every reference pin from the base, whether or not the try
                            // succeeded. A MorphoLiteException from a removal is ignored, so an
                            // item that was never inserted does not stop cleanup of the others.
                            itemIterator = items.iterator();

                            while(itemIterator.hasNext()) {
                                Item item = itemIterator.next();

                                try {
                                    matcher.removeItem(item.getPin());
                                } catch (MorphoLiteException ignored) {
                                }
                            }

                        }

                        // Candidates keep the matcher's order and scores. The analytics result is
                        // SUCCESS only when at least one candidate came back.
                        if (bests != null) {
                            List<MatchingCandidate> matchingCandidates = bests.getCandidates();
                            ArrayList<IIdentificationCandidate> candidates = new ArrayList<>();

                            for (MatchingCandidate matchingCandidate : matchingCandidates) {
                                candidates.add(new IdentificationCandidate(UUID.fromString(matchingCandidate.getPin()), matchingCandidate.getScore()));
                            }

                            identificationResult.candidates = candidates;
                            analyticsResult = candidates.isEmpty() ? Result.FAILURE : Result.SUCCESS;
                        }

                        return identificationResult;
                    }
                } finally {
                    // Runs on every exit: it deletes the matcher and logs the identification event
                    // with elapsed time, candidates and outcome. candidate is known to be non-null
                    // at this point.
                    if (matcher != null) {
                        matcher.delete();
                    }

                    analyticsTimer.stop();
                    AnalyticsHelper.logEvent(AnalyticsEventFactory.createIdentificationEvent(identificationResult.candidates, analyticsResult, analyticsTimer.elapsedMillis(), candidate.getBiometricModality(), this.initBlockFiles));
                }
            }
        } else {
            throw new IllegalArgumentException("biometricReferences can't be null or empty");
        }
    }

    /**
     * Builds a native Item with one registration, holding one biometric set for FACE or
     * FRICTION_RIDGE. Each template is added under its location value. For any other modality the
     * set is null and no template is added, so an empty registration is returned.
     */
    public final Item buildItem(String reference, BiometricModality biometricModality, List<IMorphoTemplate> templateList) {
        Item item = new Item(reference);
        Registration registration = item.addRegistration(0L);
        BiometricSet biometricSet;
        switch (biometricModality) {
            case FACE:
                biometricSet = registration.addFaceSet(0L);
                break;
            case FRICTION_RIDGE:
                biometricSet = registration.addFingerSet(0L);
                break;
            default:
                biometricSet = null;
                break;
        }

        for (IMorphoTemplate morphoTemplate : templateList) {
            if (biometricSet instanceof FaceSet) {
                ((FaceSet) biometricSet).add(morphoTemplate.getBiometricLocation().getBiometricValue()).getTemplate().set(morphoTemplate.getBuffer());
            } else if (biometricSet instanceof FingerSet) {
                ((FingerSet) biometricSet).add(morphoTemplate.getBiometricLocation().getBiometricValue()).getTemplate().set(morphoTemplate.getBuffer(), settings.getFingerprintTemplate().getValueURT());
            } else if (biometricSet instanceof IrisSet) {
                ((IrisSet) biometricSet).add(morphoTemplate.getBiometricLocation().getBiometricValue()).getTemplate().set(morphoTemplate.getBuffer());

            }
        }
        return item;
    }

    /**
     * Verifies one candidate against one reference. Failing to match, or an exception thrown by
     * the native authenticate call, gives score 0 with FAILURE. A match gives a possibly
     * recalibrated score, and the status is SUCCESS when that score is at least the threshold.
     */
    @Override
    public IAuthenticationResult authenticate(IAuthenticationOptions options, IBiometricCandidate candidate, IBiometricReference reference) {
        long matchingScore;
        if (candidate == null) {
            throw new IllegalArgumentException("biometricReference can't be null");
        } else if (reference == null) {
            throw new IllegalArgumentException("biometricReference can't be null");
        } else if (candidate.getBiometricModality() != reference.getBiometricModality()) {
            throw new IllegalArgumentException("Biometric modality must be the same in the biometricReference and biometricCandidate");
        } else {
            ElapsedTimer analyticsTimer = new ElapsedTimer();
            analyticsTimer.start();
            AuthenticationResult authenticationResult = new AuthenticationResult(0L, AuthenticationStatus.FAILURE);
            Matcher matcher = null;

            try {
                // A new matcher is made per call and sized for two users, the candidate and the
                // reference.
                matcher = this.morphoLite.createMatcher(64L);
                if (matcher == null) {
                    throw new IllegalStateException("Unable to create the matchers");
                }
                matcher.setBaseNbMaxUsers(2L);

                boolean unavailable;
                // Unsupported modalities, including any other than FACE and FRICTION_RIDGE, throw
                // inside the try, so the matcher is still deleted and a failure event is still
                // logged.
                switch(candidate.getBiometricModality()) {
                    case FACE:
                        if (this.morphoLite.hasFace()) {
                            matcher.createSubBase(BiometricModality.FACE.getBiometricModality());
                            unavailable = false;
                        } else {
                            unavailable = true;
                        }
                        break;
                    case FRICTION_RIDGE:
                        if (this.morphoLite.hasFinger()) {
                            matcher.createSubBase(BiometricModality.FRICTION_RIDGE.getBiometricModality());
                            unavailable = false;
                        } else {
                            unavailable = true;
                        }
                        break;
                    default:
                        unavailable = true;
                        break;
                }

                if (unavailable) {
                    throw new IllegalArgumentException(candidate.getBiometricModality().name() + " is not available in this version");
                } else {
                    long score = 0L;
                    Item candidateItem = this.buildItem("CANDIDATE_TEMPLATE", candidate.getBiometricModality(), candidate.getTemplates());
                    Item referenceItem = this.buildItem(reference.getUserUUID().toString(), reference.getBiometricModality(), reference.getTemplates());

                    MatchingResult result;
                    try {
                        // The threshold is given to the native matcher here and applied again
                        // below to the adjusted score. Any exception returns a new FAILURE result
                        // with score 0, and the finally block logs the initial result, which has
                        // the same values.
                        result = matcher.authenticate(candidateItem, referenceItem, options.getThreshold());
                    } catch (Exception e) {
                        return new AuthenticationResult(0L, AuthenticationStatus.FAILURE);
                    }

                    if (result != null && result.getCandidates().size() > 0) {

                        // Only the first matching candidate's score is used.
                        score = ((MatchingCandidate) result.getCandidates().get(0)).getScore();
                        List<IMorphoTemplate> candidateTemplates = candidate.getTemplates();
                        List<IMorphoTemplate> referenceTemplates = reference.getTemplates();
                        double slope = 1.0D;
                        double intercept = 0.0D;
                        // The recalibration looks only at the first template on each side, and
                        // only when both lists are non-empty.
                        if (candidateTemplates != null && candidateTemplates.size() != 0 && referenceTemplates != null && referenceTemplates.size() != 0) {
                            IMorphoTemplate candidateTemplate = candidateTemplates.get(0);
                            IMorphoTemplate referenceTemplate = referenceTemplates.get(0);
                            if (candidateTemplate.getBiometricModality() == BiometricModality.FACE && referenceTemplate.getBiometricModality() == BiometricModality.FACE) {
                                // Face scores are recalibrated depending on where both templates come from
                                TemplateSource candidateSource = candidateTemplate.getSource();
                                TemplateSource referenceSource = referenceTemplate.getSource();
                                // Camera against camera uses slope 1.16 and intercept -1580, so a
                                // score of 2000 becomes 740. A camera template against an ID
                                // document template, in either order, uses 1.381 and -1554, so
                                // 2000 becomes 1208. Every other pairing leaves the score
                                // unchanged.
                                if (candidateSource == TemplateSource.CAMERA && referenceSource == TemplateSource.CAMERA) {
                                    slope = 1.16D;
                                    intercept = -1580.0D;
                                } else if ((candidateSource != TemplateSource.CAMERA || referenceSource != TemplateSource.ID_DOCUMENT) && (candidateSource != TemplateSource.ID_DOCUMENT || referenceSource != TemplateSource.CAMERA)) {
                                    slope = 1.0D;
                                    intercept = 0.0D;
                                } else {
                                    slope = 1.381D;
                                    intercept = -1554.0D;
                                }

                                double newScore = slope * (double) score + intercept;
                                // A negative result is clamped to zero. For example, a camera pair
                                // scored 1000 gives -420, which becomes 0. Otherwise the fraction
                                // is truncated by the cast to long.
                                if (newScore < 0.0D) {
                                    matchingScore = 0L;
                                } else {
                                    matchingScore = (long) newScore;
                                }
                            } else {
                                matchingScore = score;
                            }
                        } else {
                            matchingScore = score;
                        }

                        AuthenticationStatus authenticationStatus;
                        // A score equal to the threshold passes. For example, with threshold 740,
                        // the camera pair scored 2000 above gives SUCCESS.
                        if (matchingScore < options.getThreshold()) {
                            authenticationStatus = AuthenticationStatus.FAILURE;
                        } else {
                            authenticationStatus = AuthenticationStatus.SUCCESS;
                        }
                        authenticationResult = new AuthenticationResult(matchingScore, authenticationStatus);
                    }

                    return authenticationResult;
                }
            } finally {
                // Runs on every exit path, including the early return and thrown exceptions. It
                // deletes the matcher and logs the authentication event built from the current
                // result.
                if (matcher != null) {
                    matcher.delete();
                }

                analyticsTimer.stop();
                Result analyticsResult = authenticationResult.getStatus() == AuthenticationStatus.SUCCESS ? Result.SUCCESS : Result.FAILURE;
                // reference is known to be non-null here, so its modality name can be read safely
                // while the event is built.
                Authentication authentication = new Authentication(authenticationResult.getScore(), analyticsResult, analyticsTimer.elapsedMillis(), options.getThreshold(), reference.getBiometricModality().name(), this.initBlockFiles);
                AnalyticsHelper.logEvent(new Event(EventType.AUTHENTICATION, authentication));
            }
        }
    }


    /**
     * Async form of authenticate. Null callbacks are rejected at once, and the synchronous
     * overload runs on AsyncTask's thread pool.
     */
    @Override
    public void authenticate(final IAuthenticationOptions options, final IBiometricCandidate candidate, final IBiometricReference reference, BioMatcherAsyncCallbacks<IAuthenticationResult> bioMatcherAsyncCallbacks)
    {
        if (bioMatcherAsyncCallbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        new BioMatcherTask<IAuthenticationResult>(bioMatcherAsyncCallbacks) {
            @Override
            public final IAuthenticationResult compute() {
                return MorphoBioMatcher.this.authenticate(options, candidate, reference);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Async form of identify, with the same callback check and executor as the other async
     * methods.
     */
    @Override
    public void identify(final IIdentificationOptions options, final IBiometricCandidate candidate, final List<IBiometricReference> references, BioMatcherAsyncCallbacks<IIdentificationResult> bioMatcherAsyncCallbacks)
    {
        if (bioMatcherAsyncCallbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        new BioMatcherTask<IIdentificationResult>(bioMatcherAsyncCallbacks) {
            @Override
            public final IIdentificationResult compute() {
                return MorphoBioMatcher.this.identify(options, candidate, references);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Listener given to MorphoLite.create when logging is enabled. It receives raw scenario bytes
     * from the native side.
     */
    public final class ScenarioRecorder implements ScenarioListener {
        @Override
        public final void record(byte[] data) {
            final UrtDataCollector urtDataCollector = MorphoBioMatcher.this.dataCollector;
            // Passes the bytes to the collector as an AppendMatcherLog action. The action is
            // handed to runIfReady together with the condition that the collector's log level is
            // not DISABLE.
            urtDataCollector.runIfReady(urtDataCollector.settings.getLogLevel() != LogLevel.DISABLE, new AppendMatcherLog(urtDataCollector, data));
        }
    }
}
