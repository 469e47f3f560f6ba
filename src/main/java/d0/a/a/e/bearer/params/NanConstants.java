/*
 * Id 'W', shared by the NAN configuration record and its alternative carrier reference.
 */
package d0.a.a.e.bearer.params;

public final class NanConstants {
    public static final byte[] nanPayload = {'W'};
}
