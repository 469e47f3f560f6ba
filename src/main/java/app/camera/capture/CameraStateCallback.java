/*
 * Reports the outcome of CameraManager.openCamera back to a Camera2Controller by recording or
 * clearing cameraDevice and releasing cameraOpenLock, which openCamera acquires before it opens.
 */
package app.camera.capture;

import android.hardware.camera2.CameraDevice;

public class CameraStateCallback extends CameraDevice.StateCallback {
	public final Camera2Controller owner;
	public CameraStateCallback(Camera2Controller parent)	{
		owner = parent;
	}

    @Override
    public void onOpened(CameraDevice cameraDevice) {
    	owner.cameraDevice = cameraDevice;
        if(owner.engine.a == null) {
        	throw new NullPointerException();
        }
    	owner.cameraOpenLock.release();
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
    	// The release comes first so that a waiting openCamera can proceed; the device is then
    	// closed and forgotten, so hasCamera turns false.
    	owner.cameraOpenLock.release();
        cameraDevice.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
    	owner.cameraOpenLock.release();
        cameraDevice.close();
        owner.cameraDevice = null;
    }
}
