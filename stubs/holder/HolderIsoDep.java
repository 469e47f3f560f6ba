// Stand-in for the IsoDep link to the holder's phone (see HolderNfcTag): a Robolectric shadow of
// android.nfc.tech.IsoDep that hands each APDU of a HolderNfcTag to it and takes its answer. Other
// tags behave as Robolectric's own ShadowIsoDep (queued answers). Tests name it in @Config(shadows).
package holder;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class HolderIsoDep extends ShadowIsoDep {
    private Tag tag;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        HolderNfcTag holder = HolderNfcTag.of(tag);
        return holder == null ? super.transceive(data) : holder.transceive(data);
    }

    @Implementation
    @Override
    protected int getMaxTransceiveLength() {
        return HolderNfcTag.of(tag) == null ? super.getMaxTransceiveLength() : 261;
    }
}
