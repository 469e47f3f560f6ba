// Stand-in for reading the NDEF message of the holder's phone (see HolderNfcTag): a Robolectric
// shadow of android.nfc.tech.Ndef whose getNdefMessage gives the holder tag's NDEF message (the
// framework's own needs the NFC service). Tests name it in @Config(shadows).
package holder;

import android.nfc.NdefMessage;
import android.nfc.tech.Ndef;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(Ndef.class)
public class HolderNdef extends ShadowBasicTagTechnology {
    @RealObject
    private Ndef ndef;

    @Implementation
    protected NdefMessage getNdefMessage() {
        HolderNfcTag holder = HolderNfcTag.of(ndef.getTag());
        return holder == null ? ndef.getCachedNdefMessage() : holder.ndefMessage();
    }
}
