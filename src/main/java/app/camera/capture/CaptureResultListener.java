/*
 * Handles completed capture results for a Camera2Controller. After a request tagged FOCUS_TAG, it
 * sets the autofocus trigger back to idle and reissues the preview as the repeating request. While
 * metadataEnabled is 0, it copies sensor sensitivity, exposure time and focal length into the
 * controller for sendCameraInfo.
 */
package app.camera.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

public class CaptureResultListener extends CameraCaptureSession.CaptureCallback {
	public final Camera2Controller owner;
	public CaptureResultListener(Camera2Controller parent)
	{
		owner = parent;
	}
    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (request.getTag() == "FOCUS_TAG") {
        	// With the trigger back at idle, the repeating request does not start autofocus again
        	// on every frame.
        	owner.previewRequestBuilder
                    .set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata
                            .CONTROL_AF_TRIGGER_IDLE);
            try {                
            	owner.captureSession.setRepeatingRequest(owner.previewRequestBuilder.build(), null,
                            null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        if(owner.metadataEnabled == 0)
        {
	        try
	        {
		        // A missing key makes the unboxing of a null result throw, which sets
		        // metadataFailed so that sendCameraInfo reports the values as unavailable.
		        owner.sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
		        owner.exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
		        owner.focalLength = result.get(CaptureResult.LENS_FOCAL_LENGTH);
	        }
	        catch(Exception e)
	        {
	        	owner.metadataFailed = 1;
	        	Log.e("MSC", e.toString());
	        }
        }
    }
}
