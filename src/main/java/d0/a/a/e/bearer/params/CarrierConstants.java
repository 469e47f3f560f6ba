/*
 * Id '0', shared by the BLE configuration record and its alternative carrier reference.
 */
package d0.a.a.e.bearer.params;

public final class CarrierConstants {
    public static final byte[] auxiliaryDataRef = {'0'};
}
