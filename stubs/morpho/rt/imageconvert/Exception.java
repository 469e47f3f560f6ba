// Stand-in for the native image converter's error (morpho.rt.imageconvert, native biometric
// engine, which can't be had here).
package morpho.rt.imageconvert;

public class Exception extends RuntimeException {
    public Exception(String message) {
        super(message);
    }
}
