/*
 * Declares the controls of a capture session: camera choice, starting and stopping preview and
 * capture, forced capture, torch and overlay settings, a status query, and teardown through
 * destroy.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;

public interface ICaptureHandler {

  //---- Public Methods ----//

  void switchCamera(Camera camera);

  void stopCapture();

  void startCapture();

  void forceCapture();

  void destroy();

  void setTorch(Torch newTorchState);

  CaptureHandlerStatus getCaptureStatus();

  void stopPreview();

  void startPreview();

  void setOverlay(Overlay overlay);

}
