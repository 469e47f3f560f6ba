// Stand-in for the scanning SDK's BarcodeRecognizer: its constructor fails on the refused licence.
package com.microblink.entities.recognizers.blinkbarcode.barcode;

import com.microblink.entities.recognizers.Recognizer;

import scan.result.type.BarcodeType;

public class BarcodeRecognizer extends Recognizer<BarcodeRecognizer.Result> {
    /**
     * Both scan flags are only stored; nothing in this stub reads them.
     */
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
        protected BarcodeType barcodeType = BarcodeType.None;

        public Result() {
        }

        /** A decoded barcode: its type and its text. */
        public Result(BarcodeType barcodeType, String stringData) {
            this.barcodeType = barcodeType;
            this.stringData = stringData;
        }

        public BarcodeType getBarcodeType() {
            return barcodeType;
        }

        public String getStringData() {
            return stringData;
        }
    }
}
