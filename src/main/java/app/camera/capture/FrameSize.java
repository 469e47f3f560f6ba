/*
 * Width and height pair; the layout argument is not stored.
 */
package app.camera.capture;

public class FrameSize {
    public int width;
    public int height;

    public FrameSize(PreviewLayout layout, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
