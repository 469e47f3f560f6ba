// Stand-in for the scanning SDK's BarcodeRecognizer: its constructor fails on the refused licence.
package com.microblink.entities.recognizers.blinkbarcode.barcode;

import com.microblink.entities.recognizers.Recognizer;

public class BarcodeRecognizer extends Recognizer<BarcodeRecognizer.Result> {
    private boolean scanPdf417;
    private boolean scanQrCode;

    public BarcodeRecognizer() {
        super();
        result = new Result();
    }

    public void setScanPdf417(boolean scanPdf417) {
        this.scanPdf417 = scanPdf417;
    }

    public void setScanQrCode(boolean scanQrCode) {
        this.scanQrCode = scanQrCode;
    }

    public static class Result extends Recognizer.Result {
        protected String stringData = "";

        public String getStringData() {
            return stringData;
        }
    }
}
