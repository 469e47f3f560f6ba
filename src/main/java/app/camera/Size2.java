/*
 * Mutable pair of width and height that compares by value.
 */
package app.camera;

import androidx.annotation.Nullable;

public final class Size2 {

    public int width;
    public int height;

    public Size2(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if(!(obj instanceof Size2))
            return false;
        Size2 other = (Size2) obj;
        return this.width == other.width && this.height == other.height;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields, so 640x480 hashes to 640 * 32713 + 480 = 20936800; equal sizes always
        // hash equally, as equals requires.
        return this.width * 32713 + this.height;
    }
}
