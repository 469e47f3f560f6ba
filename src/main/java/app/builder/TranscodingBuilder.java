/*
 * Declares a final subclass of CameraController with no members of its own, passing itself and its
 * TranscodeType as the type arguments.
 */
package app.builder;

import app.camera.capture.CameraController;

public final class TranscodingBuilder<TranscodeType> extends CameraController<TranscodingBuilder<TranscodeType>, TranscodeType> {
}
