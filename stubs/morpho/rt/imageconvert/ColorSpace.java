// Stand-in for the native image converter's colour spaces (morpho.rt.imageconvert, part of the
// native biometric engine, which can't be had here).
package morpho.rt.imageconvert;

public enum ColorSpace {
    Y8, Y16LE, BGR24, RGB24, RGBA32, NV12, NV21, YUV444, AYUV444, A8Y8
}
