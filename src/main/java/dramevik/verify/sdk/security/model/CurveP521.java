/*
 * Describes the P-521 curve with id 3 and its object identifier.
 */
package dramevik.verify.sdk.security.model;

public final class CurveP521 extends EC2Curve {
    public static final CurveP521 INSTANCE = new CurveP521();

    public CurveP521() {
        super(3, "1.3.132.0.35", "P-521", 521);
    }
}
