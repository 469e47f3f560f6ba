/*
 * Implements CameraHandler with empty bodies, so code can hold a handler and call any lifecycle
 * method without a camera and without effect.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.Camera;

import androidx.annotation.Nullable;

/**
 * Controller that ignores every call. It always reports not running, not ready and not closed, and
 * isTorchOn always returns false.
 */
public final class NoOpCameraController implements CameraHandler {

  @Override
  public final void start() {
  }

  @Override
  public final void stop() {
  }

  @Override
  public final void setRegions(@Nullable Rect[] regions) {

  }

  @Override
  public final boolean isRunning() {
    return false;
  }

  @Override
  public final void dispose() {

  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final void pause() {

  }

  @Override
  public final void setCamera(@Nullable Camera camera) {

  }

  @Override
  public final void setTorch(boolean torch) {

  }

  @Override
  public final boolean isTorchOn() {
    return false;
  }

  @Override
  public final void resume() {

  }

  @Override
  public final void release() {

  }

  @Override
  public final boolean isClosed() {
    return false;
  }
}
