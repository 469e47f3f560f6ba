/*
 * Mutable four-float vector that is zero at construction, with component copy, dot product and a
 * text form.
 */
package unnamed;

public class Vector4 {

    @Override
    public String toString() {
        return "X:" + this.values[0] + " Y:" + this.values[1] + " Z:" + this.values[2] + " W:" + this.values[3];
    }

    /**
     * Sums the four component products; for example, (1,2,3,4) with (1,1,1,1) gives 10.
     */
    public final float dot(Vector4 other) {
        return this.values[0] * other.values[0] + this.values[1] * other.values[1] + this.values[2] * other.values[2] + this.values[3] * other.values[3];
    }

    public final float[] values = new float[4];

    public Vector4() {
        this.values[0] = 0.0F;
        this.values[1] = 0.0F;
        this.values[2] = 0.0F;
        this.values[3] = 0.0F;
    }

    /**
     * Copies element by element into this object's own array, so the two objects never share
     * storage; the orientation snapshots depend on this.
     */
    public final void copyFrom(Vector4 other) {
        this.values[0] = other.values[0];
        this.values[1] = other.values[1];
        this.values[2] = other.values[2];
        this.values[3] = other.values[3];
    }
}
