/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.view.exception;

/** The scan layout does not fit the screen orientation. */
public class ScanLayoutException extends RuntimeException {
    public ScanLayoutException(String message) {
        super(message);
    }
}
