// Stand-in for the native PDF417 encoder library "BarcodeSDK" behind the in-tree ALVONOREncoder
// (its .so can't be had here). A Robolectric shadow of ALVONOREncoder: the library load is
// skipped and the three native calls are done in Java, giving the AAMVA text of the elements
// added (header, one DL subfile, each element as its code followed by its value). Tests that open
// the mDL result screen name it in @Config(shadows) with instrumentedPackages "com.dramevik.alvonor".
package barcodesdk;

import com.dramevik.alvonor.ALVONOREncoder;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ALVONOREncoder.class, isInAndroidSdk = false)
public class BarcodeSdkShadow {
    private static final Map<Long, StringBuilder> ENCODERS = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long EncoderInitVersion(int version, String jurisdiction, boolean toMemory) {
        long handle = ENCODERS.size() + 1L;
        ENCODERS.put(handle, new StringBuilder("DL"));
        return handle;
    }

    @Implementation
    protected void EncoderAddDataElement(long handle, String code, int subfile, String value, boolean deleteAfter) {
        ENCODERS.get(handle).append(code).append(value).append('\n');
    }

    @Implementation
    protected String EncoderGetEncodedData(long handle) {
        return "@\n\u001e\rANSI 636000080002DL00410000" + ENCODERS.get(handle) + "\r";
    }
}
