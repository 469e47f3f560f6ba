/*
 * Bearer-layer VSDKException; the no-argument form uses "BearerException" as its message.
 */
package d0.a.a.e.bearer;

import dramevik.verify.sdk.common.exception.VSDKException;

public class BearerException extends VSDKException {
    public BearerException(){
        super("BearerException");
    }

    public BearerException(String message) {
        super(message);
    }
}
