/*
 * Describes the P-256 curve with id 1, matching COSEKey's default curve.
 */
package dramevik.verify.sdk.security.model;

public final class CurveP256 extends EC2Curve {
    public static final CurveP256 INSTANCE = new CurveP256();

    public CurveP256() {
        super(1, "1.2.840.10045.3.1.7", "P-256", 256);
    }
}
