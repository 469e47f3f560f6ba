/*
 * Contract for a bearer's two handover records, carrier configuration and alternative carrier,
 * either of which may fail with BearerException.
 */
package d0.a.a.e.bearer.params;

import android.nfc.NdefRecord;

import d0.a.a.e.bearer.BearerException;

public interface BearerParameters {
    NdefRecord toCarrierConfigurationRecord() throws BearerException;
    NdefRecord toAlternativeCarrierRecord() throws BearerException;
}
