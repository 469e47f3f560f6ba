/*
 * Four-component rotation stored as X, Y, Z and W in the inherited values array, printed in a
 * labelled brace form.
 */
package unnamed;

public final class Quaternion extends Vector4 {

    @Override
    public final String toString() {
        StringBuilder res = new StringBuilder("{X: ")
                .append(this.values[0])
                .append(", Y:")
                .append(this.values[1])
                .append(", Z:")
                .append(this.values[2])
                .append(", W:")
                .append(this.values[3])
                .append("}");
        return res.toString();
    }

    public final Vector4 vector = new Vector4();
    public Quaternion parent;

    public Quaternion() {
        super();
        new Matrix4x4();
        // Identity rotation
        this.values[0] = 0.0F;
        this.values[1] = 0.0F;
        this.values[2] = 0.0F;
        this.values[3] = 1.0F;
    }
}
