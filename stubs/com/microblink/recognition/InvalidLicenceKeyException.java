// Stand-in for the scanning SDK's com.microblink.recognition.InvalidLicenceKeyException.
package com.microblink.recognition;

public class InvalidLicenceKeyException extends RuntimeException {
    public InvalidLicenceKeyException(String message) {
        super(message);
    }
}
