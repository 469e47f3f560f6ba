/*
 * initialize runs the base setup and then enables reader mode. A positive code from either step is
 * turned into an SDK error, passed to the listener's finishWithError and returned, while 0 means
 * success. Each detected tag is wrapped as IsoDep and handed to the listener's connectTag. The
 * listener is cast to app.nfc.connection2.NfcConnection, so any other listener type fails at the
 * cast.
 */
package app.nfc.connection.reader;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.nfc.connection2.NfcConnection;
import app.error.ErrorManager;
import app.nfc.reader.NfcTagReader;

import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.model.api.ApiConfigs;

/**
 * Starts NFC tag discovery and hands detected tags to the listener.
 */
public final class NfcTransferReader extends NfcTagReader {
    /**
     * May be null, in which case error codes are only returned and detected tags are ignored.
     */
    public final NfcTransferListener listener;

    public NfcTransferReader(Context context, ApiConfigs requestConfig, NfcTransferListener listener) {
        super(context, requestConfig);
        this.listener = listener;
    }

    @Override
    public int initialize() {
        int error = super.initialize();
        if (error > 0) {
            if (listener != null) {
                NfcConnection connection = (NfcConnection) listener;
                connection.finishWithError(ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, error, connection.getContext()));
            }
            return error;
        }

        error = enableReaderMode(activity);
        if (error > 0) {
            if (listener != null) {
                NfcConnection connection = (NfcConnection) listener;
                connection.finishWithError(ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, error, connection.getContext()));
            }
            return error;
        }
        return 0;
    }

    @Override
    public void onTagDetected(Tag nfcTag) {
        if (listener != null) {
            NfcConnection connection = (NfcConnection) listener;
            // IsoDep.get returns null for a tag without IsoDep support, and that null is passed on
            // as is.
            connection.connectTag(IsoDep.get(nfcTag));
        }
    }

    @Override
    public String tagName() {
        return "NfcTransferReaderManager";
    }

    /**
     * An interface to establish connection between NfcTransferReaderManager and NfcConnection
     */
    public interface NfcTransferListener {

    }
}
