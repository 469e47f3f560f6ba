package com.jalravik.mph_bio_sdk.android.sdk.msc;

import android.view.Window;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.error.IlluminationNotReadyException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener;

/**
 * Face capture handler; capture results go to the listener set through
 * setFaceCaptureResultListener.
 */
public interface IFaceCaptureHandler extends IBioCaptureHandler {

   void setFaceCaptureResultListener(FaceCaptureResultListener listener);

  /**
   * Returns the liveness capture attempts number
   */
   int getLivenessCaptureAttempts();

  /**
   * Returns the liveness delay counter
   */
   int getLivenessDelayCounter();

  /**
   * Returns the total number of capture allowed before the liveness delay occurs
   */
   int getTotalNumberOfCapturesBeforeDelay();

  /**
   * Deprecated; callers must still handle IlluminationNotReadyException, which this method
   * declares.
   */
  @Deprecated
   void startIlluminationColorDisplay(Window window) throws IlluminationNotReadyException;
}
