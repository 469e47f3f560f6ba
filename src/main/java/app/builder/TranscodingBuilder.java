package app.builder;

/**
 * Adds nothing of its own, so all behavior is inherited from CameraController.
 */
public final class TranscodingBuilder<TranscodeType> extends CameraController<TranscodingBuilder<TranscodeType>, TranscodeType> {
}
