/*
 * Defines a curve whose constructor always hands EC2Curve the same fixed arguments.
 */
package dramevik.verify.sdk.security.model;

public final class Curve256 extends EC2Curve {
    /**
     * One shared instance; new ones are built with the same values.
     */
    public static final Curve256 INSTANCE = new Curve256();

    public Curve256() {
        super(11, 1L, null);
    }
}
