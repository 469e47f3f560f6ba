package d0.a.a.e.bearer;

/**
 * The BLE bearer of an NFC handover, beside the NAN and NFC ones. Its parameters (the BLE
 * service UUID, role and address) give the carrier records of the handover request.
 */
public class BleBearer extends GenericBearer {

    public BleBearer() {
    }

    @Override
    public String tagName() {
        return "BLEBearer";
    }
}
