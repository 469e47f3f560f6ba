/*
 * Describes the P-384 curve with id 2 and its object identifier.
 */
package dramevik.verify.sdk.security.model;

public final class CurveP384 extends EC2Curve {
    public static final CurveP384 INSTANCE = new CurveP384();

    public CurveP384() {
        super(2, "1.3.132.0.34", "P-384", 384);
    }
}
