// Stand-in for the native image converter (morpho.rt.imageconvert.MorphoImageConvert over
// libMorphoImageConvert, part of the native biometric engine, which can't be had here). Every
// conversion fails with the converter's own Exception, as it would without its native library;
// the callers turn that into their error (e.g. BioMatchHelper's error 123).
package morpho.rt.imageconvert;

public final class MorphoImageConvert {
    private MorphoImageConvert() {
    }

    private static Exception unavailable(String name) {
        return new Exception("native image converter not available: " + name);
    }

    public static Image GetImageInfo(Object... args) throws Exception {
        throw unavailable("GetImageInfo");
    }

    public static Image RAWToRAW(Object... args) throws Exception {
        throw unavailable("RAWToRAW");
    }

    public static Image UNKNOWNToRAW(Object... args) throws Exception {
        throw unavailable("UNKNOWNToRAW");
    }

    public static byte[] RAWToJPG(Object... args) throws Exception {
        throw unavailable("RAWToJPG");
    }

    public static byte[] RAWToJPG2000(Object... args) throws Exception {
        throw unavailable("RAWToJPG2000");
    }

    public static byte[] RAWToJPG2000_FP2(Object... args) throws Exception {
        throw unavailable("RAWToJPG2000_FP2");
    }

    public static byte[] RAWToJPG_MAXSIZE(Object... args) throws Exception {
        throw unavailable("RAWToJPG_MAXSIZE");
    }

    public static byte[] RAWToWSQ(Object... args) throws Exception {
        throw unavailable("RAWToWSQ");
    }

    public static Image DoCrop(Object... args) throws Exception {
        throw unavailable("DoCrop");
    }

    public static Image DoFlip(Object... args) throws Exception {
        throw unavailable("DoFlip");
    }

    public static Image DoFreeRotation(Object... args) throws Exception {
        throw unavailable("DoFreeRotation");
    }

    public static Image DoResize(Object... args) throws Exception {
        throw unavailable("DoResize");
    }
}
