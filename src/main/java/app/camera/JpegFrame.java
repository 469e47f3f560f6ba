/*
 * JPEG frame with no native part: it reports an aspect of -1, answers true to isJpeg, throws
 * UnsupportedOperationException from both native accessors, and recycles by releasing only the
 * base buffer.
 */
package app.camera;

public final class JpegFrame extends CameraFrame2 {


    @Override
    public final double getAspect() {
        return -1.0;
    }

    public JpegFrame(int width, int height) {
        super(width, height, 0);
    }

    @Override
    public final boolean isNativeSupported(long recognizerHandle) {
        throw new UnsupportedOperationException("JPEG frames do not have native part.");
    }

    @Override
    public final long getNativeHandle() {
        throw new UnsupportedOperationException("JPEG frames do not have native part.");
    }

    @Override
    public final boolean isJpeg() {
        return true;
    }

    @Override
    public final void recycle() {
        super.releaseBuffer();
    }
}
