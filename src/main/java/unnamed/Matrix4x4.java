package unnamed;

/**
 * A 4x4 float matrix held in 16 values. Every new instance is the identity.
 */
public final class Matrix4x4 {
    public float[] values = new float[16];
    {
        for(int i = 0; i < 16; i++)
            this.values[i + 0] = 0;
        // Identity: every fifth element is on the diagonal
        for(int i = 0; i < 16; i += 5)
            this.values[i + 0] = 1;
    }
}
