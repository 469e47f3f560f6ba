/*
 * Kinds of preview target; three applyMeteringArea branches act only for SURFACE.
 */
package app.camera.capture;

public enum PreviewType {
    SURFACE,
    TEXTURE,
    UNKNOWN
}
