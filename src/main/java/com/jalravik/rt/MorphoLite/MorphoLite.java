/*
 * Entry point to the native library. load() loads the library, and the create overloads check
 * their arguments and build a native instance from an initialization buffer. The constructor then
 * rejects any JNI side whose version is not 2.5.2. A live instance is a factory for converters,
 * extractors and matchers, each given the native handle and a reference back to this object.
 * delete() is synchronized, releases the handle once and is also called from finalize(); after it,
 * getPointer() and every factory throw IllegalStateException.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;


public class MorphoLite
{
    /**
     * Capability keys passed to MLJNI.MorphoLite_getCapability by the has* methods below.
     */
    public static enum CapabilityType
    {
        HAS_FINGER(0),
        HAS_IRIS(1),
        HAS_FACE(2),
        HAS_V10(3),
        HAS_TEMPLATE_CONVERSION(4),
        HAS_MULTITHREADING(5),
        HAS_SPP(6);

        public int value;
        CapabilityType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Only logs and never blocks creation. If the java.runtime.name property starts with
     * "Android", the listener gets the message at WARNING level.
     */
    public static void displayWaringMessage(LogListener listener)
    {
        String platformName = System.getProperty("java.runtime.name");

        if(platformName.startsWith("Android"))
        {
            listener.logMessage("Error MorphoLite.create : This MorphoLite class constructor should not be used on embedded platforms", LogLevel.WARNING);
        }
    }

    public static void load(String libraryPath) {
        Loader.load(libraryPath);
    }

    /**
     * Deprecated byte-array form without a scenario listener; it forwards null for that listener.
     */
    @Deprecated
    public static MorphoLite create(byte[] i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel)
            throws MorphoLiteException
    {
        return create(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, i_logLevel, null);
    }

    public static MorphoLite create(byte[] i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel, ScenarioListener scenarioListener)
            throws MorphoLiteException
    {
        // The level is converted first, so a null level throws NullPointerException before the
        // listener and buffer checks run.
        int logLevelValue = i_logLevel.value();

        if(i_logListener == null)
        {
            throw new NullPointerException("Error MorphoLite.create : the log listener must not be null");
        }

        if(i_InitBuffer == null)
        {
            throw new NullPointerException("Error MorphoLite.create : the initialization buffer must not be null");
        }

        // The platform warning reaches the listener before the native instance exists, so it is
        // emitted even if creation fails afterwards.
        displayWaringMessage(i_logListener);

        // The constructor then checks the JNI version, so a mismatch surfaces as
        // MorphoLiteException from this call.
        return new MorphoLite(MLJNI.MorphoLite_create(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, logLevelValue, scenarioListener), i_logListener, scenarioListener);
    }

    /**
     * Direct-buffer form without a scenario listener; it forwards null for that listener.
     */
    public static MorphoLite create(ByteBuffer i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel)
            throws MorphoLiteException
    {
        return create(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, i_logLevel, null);
    }

    /** The initialization buffer must be a direct buffer */
    public static MorphoLite create(ByteBuffer i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel, ScenarioListener scenarioListener)
            throws MorphoLiteException
    {
        // Unlike the byte-array path, this path reads the level only at the native call, after
        // these checks.
        if(i_logListener == null)
        {
            throw new NullPointerException("Error MorphoLite.create : the log listener must not be null");
        }

        if(i_InitBuffer == null)
        {
            throw new NullPointerException("Error MorphoLite.create : the initialization buffer must not be null");
        }

        // A heap buffer from ByteBuffer.allocate is refused here, while one from allocateDirect
        // passes. The refusal is a NullPointerException, like the null checks, so callers must
        // catch that type.
        if(!i_InitBuffer.isDirect())
        {
            throw new NullPointerException("Error MorphoLite.create : the initialization buffer must be direct shared memory");
        }

        ByteBuffer ptr = MLJNI.MorphoLite_create2(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, i_logLevel.value(),scenarioListener );
		return new MorphoLite(ptr, i_logListener, scenarioListener);
    }

    /**
     * Deprecated; forwards null as the scenario listener to the seven-argument create2.
     */
    @Deprecated
    public static MorphoLite create2(byte[] i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel, String faceDataFileName)
            throws MorphoLiteException
    {
        return create2(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, i_logLevel, faceDataFileName, null);
    }
    /** Obsolete: faceDataFileName is ignored */
    @Deprecated
    public static MorphoLite create2(byte[] i_InitBuffer, long i_ExtractUnit, boolean a_FFD, LogListener i_logListener, LogLevel i_logLevel, String faceDataFileName, ScenarioListener scenarioListener)
            throws MorphoLiteException
    {
        // A null listener only skips this logging; the create call below still rejects it with
        // NullPointerException.
        if (i_logListener != null)
        {
            i_logListener.logMessage("MorphoLite.create2 : obsolete method called", LogLevel.INFO);
            // Only a non-empty name is reported, and the name is used for nothing beyond this
            // message.
            if (faceDataFileName != null && !faceDataFileName.isEmpty())
            {
                i_logListener.logMessage("\t!! faceDataFileName parameter ignored. File" + faceDataFileName + "will not be loaded", LogLevel.INFO);
            }
        }
        return create(i_InitBuffer, i_ExtractUnit, a_FFD, i_logListener, i_logLevel, scenarioListener);
    }

    /**
     * Maps status codes 0 to 18 to their constant names, so 5 gives "MLT_ERROR_INVALID_STATE". Any
     * other value, such as 19 or -1, returns a generic text instead of throwing.
     */
    public static String getErrorDescription(int code)
    {
        switch(code)
        {
            case 0:
                return "MLT_OK";

            case 1:
                return "MLT_ERROR_INVALID_PARAMETER";

            case 2:
                return "MLT_ERROR_LICENSE";

            case 3:
                return "MLT_ERROR_MEMORY_ALLOCATION";

            case 4:
                return "MLT_ERROR_ACTION_NOT_AVAILABLE";

            case 5:
                return "MLT_ERROR_INVALID_STATE";

            case 6:
                return "MLT_ERROR_INVALID_INDEX";

            case 7:
                return "MLT_ERROR_INVALID_IMAGE";

            case 8:
                return "MLT_ERROR_UNKNOWN";

            case 9:
                return "MLT_ERROR_INIT";

            case 10:
                return "MLT_ERROR_MINUTIAE_EXTRACTOR";

            case 11:
                return "MLT_ERROR_TEMPLATE_CONVERTER";

            case 12:
                return "MLT_ERROR_MATCHER";

            case 13:
                return "MLT_ERROR_INVALID_TEMPLATE_ERROR";

            case 14:
                return "MLT_ERROR_INVALID_TEMPLATE_FORMAT";

            case 15:
                return "MLT_ERROR_INVALID_ITEM";

            case 16:
                return "MLT_ERROR_SUBBASE_NOT_CREATED";

            case 17:
                return "MLT_ERROR_IRIS_EXTRACTOR";

            case 18:
                return "MLT_ERROR_FACE_EXTRACTOR";

            default:
                return "Unknown error code provided";
        }
    }

    /**
     * Static and called with a null handle, so it needs no instance; the constructor relies on
     * this for its version check.
     */
    public static Version getVersion()
    {
        return new Version(MLJNI.MorphoLite_getVersion(null));
    }

    /**
     * Returns null for a missing object, but a deleted instance still throws IllegalStateException
     * through getPointer().
     */
    public static ByteBuffer pointer(MorphoLite lite)
    {
        return (lite == null ? null : lite.getPointer());
    }

    /**
     * Native handle of this instance; delete() sets it to null.
     */
    public ByteBuffer m_o_Pointer;
    public final LogListener m_o_LogListener;
    public final ScenarioListener m_o_ScenarioListener;
    public MorphoLite(ByteBuffer i_pointer, LogListener i_LogListener, ScenarioListener aScenarioListener) throws MorphoLiteException
    {
        m_o_Pointer = i_pointer;
        m_o_LogListener = i_LogListener;
        m_o_ScenarioListener = aScenarioListener;

        //Test the compatibility between JNI and JAVA
        Version vers = getVersion();
        // All three parts must match exactly: 2.5.2 passes, while 2.5.3 or 2.6.2 throws
        // MorphoLiteException.
        if(    vers.getMajor() != 2L
                || vers.getMinor() != 5L
                || vers.getPatch() != 2L)
        {
            throw new MorphoLiteException("Error MorphoLite.MorphoLite : The JNI version doesn't match with the JAVA part");
        }
    }

    public void UpdateFingerOptions(boolean firstOption, boolean secondOption)
    {
        MLJNI.MorphoLite_UpdateFingerOptions(getPointer(), firstOption, secondOption);
    }

    public TemplateConverter createConverter()
    {
        // Delegates with maximumWorkerThreads set to 0.
        return createConverter(0);
    }

    /** @param maximumWorkerThreads the maximum number of worker threads used
     *  to perform the template conversion
     */
    public TemplateConverter createConverter(int maximumWorkerThreads )
    {
        // Each factory passes this instance's handle to the native call and stores this MorphoLite
        // in the wrapper, so all of them throw IllegalStateException after delete().
        return new TemplateConverter(MLJNI.MorphoLite_createConverter(getPointer(),maximumWorkerThreads), this);
    }

    public FaceExtractor createFaceExtractor()
    {
        return new FaceExtractor(MLJNI.MorphoLite_createFaceExtractor(getPointer()), this);
    }

    public IrisExtractor createIrisExtractor()
    {
        return new IrisExtractor(MLJNI.MorphoLite_createIrisExtractor(getPointer()), this);
    }

    public Matcher createMatcher(long i_Threads)
    {
        // i_Threads goes to the native matcher creation unchanged.
        return new Matcher(MLJNI.MorphoLite_createMatcher(getPointer(), i_Threads), this);
    }

    public MinutiaeExtractor createMinutiaeExtractor()
    {
        return new MinutiaeExtractor(MLJNI.MorphoLite_createMinutiaeExtractor(getPointer()), this);
    }

    public synchronized void delete()
    {
        // Clearing the field after the native release makes repeated calls, including the one from
        // finalize(), do nothing.
        if (m_o_Pointer != null) {
            MLJNI.delete_MorphoLite(m_o_Pointer);
            m_o_Pointer = null;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * Converts the native integer format code through FingerTemplateFormat.valueOf.
     */
    public FingerTemplateFormat getFpFormat()
    {return FingerTemplateFormat.valueOf(MLJNI.MorphoLite_getFPFormat(getPointer()));}

    public ByteBuffer getPointer()
    {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    /**
     * The capability queries are static native calls that take no handle, so they still answer
     * after delete().
     */
    public boolean hasFace()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_FACE);
    }

    public boolean hasFinger()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_FINGER);
    }

    public boolean hasIris()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_IRIS);
    }

    public boolean hasMultiThreading()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_MULTITHREADING);
    }

    public boolean hasSPP()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_SPP);
    }

    public boolean hasTemplateCoversion()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_TEMPLATE_CONVERSION);
    }

    public boolean hasV10()
    {
        return MLJNI.MorphoLite_getCapability(CapabilityType.HAS_V10);
    }

    public void setFpFormat(FingerTemplateFormat format) {
        // Sends the enum's integer code, the reverse of the valueOf mapping in getFpFormat.
        MLJNI.setFpFormat(getPointer(), format.value());
    }
}
