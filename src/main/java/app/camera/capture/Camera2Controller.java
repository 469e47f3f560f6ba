/*
 * Drives a Camera2 pipeline that feeds YUV frames to an MSCEngine. When the preview TextureView
 * becomes available, openCamera picks a camera allowed by lensFacing, chooses an output size,
 * creates a YUV_420_888 ImageReader on backgroundHandler, computes the orientation and then opens
 * the device, while CameraStateCallback stores the device and releases cameraOpenLock. Each frame
 * from the reader reaches processImage, which passes the three planes, cameraOrientation and the
 * preview size to the engine. Once the engine is in IS_START, the sensitivity, exposure time and
 * focal length that CaptureResultListener copied from capture results are sent first. setTorch
 * needs captureSession and previewRequestBuilder to be non-null; otherwise the exception is
 * printed and nothing changes.
 */
package app.camera.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import morpho.urt.msc.mscengine.MSCEngine;

/**
 * Fills the CameraController fields previewWidth, previewHeight, displayOrientation,
 * cameraOrientation and mirrored from Camera2 characteristics, whereas the callback classes in
 * this package work with the older android.hardware.Camera API.
 */
@SuppressLint("NewApi")
public class Camera2Controller extends CameraController
{
	/**
	 * The opened CameraDevice.
	 */
    public CameraDevice cameraDevice;

    /**
     * The {@link Size} of camera preview.
     */
    public Size previewSize;
    
    /**
     * The {@link Size} of camera sensor.
     */
    public Size sensorArraySize;
    
    /**
     * Requested camera facing: 1 front, 2 back.
     */
    public int lensFacing = 0;
    /**
     * Id of the selected camera.
     */
    public String cameraId2 = null;
    /**
     *  Sensor Aspect Ratio.
     */
    public float aspectRatio = 1;

    /**
     * Handler on which the camera and image callbacks run.
     */
    public Handler backgroundHandler;

    /**
     * CameraCaptureSession for camera preview.
     */
    public CameraCaptureSession captureSession;

    /**
     * {@link CaptureRequest.Builder} for the camera preview
     */
    public CaptureRequest.Builder previewRequestBuilder;


    /**
     * iso sensitivity.
     */
    public int sensitivity = 0;

    /**
     * Exposure time.
    */
    public long exposureTime = 0;

    /**
     * Focal length.
     */
    public float focalLength = 0;
    /**
     * Set when reading the capture metadata failed.
     */
    public int metadataFailed = 0;
    /**
     * display rotation.
     */
    public int displayRotation = 0;
    /**
     * max focus region.
     */
    public int maxAfRegions = 0;

    /**
     * {@link ImageReader} to catch image available callback.
     */
    public ImageReader imageReader;

    /**
     * A {@link Semaphore} that guards opening the camera.
     */
    public Semaphore cameraOpenLock = new Semaphore(1);

    /**
     * Starts the whole pipeline: the surface-available callback calls openCamera with the view
     * size, and size changes rerun configureTransform.
     */
    public final TextureView.SurfaceTextureListener textureListener
    = new TextureSurfaceListener(this);

    /**
     * Passed to CameraManager.openCamera; its callbacks record or clear cameraDevice and release
     * cameraOpenLock, which a later openCamera must acquire again.
     */
    public final CameraDevice.StateCallback deviceStateCallback
    = new CameraStateCallback(this);
    
    /**
     * Registered on imageReader with backgroundHandler, so processImage runs on that handler's
     * thread for every new frame.
     */
    public final ImageReader.OnImageAvailableListener imageListener
    = new ImageReaderListener(this);

    /**
     * While this is 0, CaptureResultListener copies sensitivity, exposure time and focal length
     * from each completed capture; any other value stops those copies.
     */
    public int metadataEnabled = 0;
    
    /**
     * Completion callback that sets the autofocus trigger back to idle after a request tagged
     * FOCUS_TAG and records the exposure values that sendCameraInfo sends.
     */
    public CameraCaptureSession.CaptureCallback captureCallback = new CaptureResultListener(this);
    
	/**
	 * Only passes the engine to the superclass; no camera work happens until the texture surface
	 * is available.
	 */
	public Camera2Controller(MSCEngine engineClass) {
		super(engineClass);
	}

	@Override
	public int getMode() {
		return 2;
	}
	
	/**
	 * Sensor width divided by height as set in openCamera, e.g. a 4000×3000 pixel array gives
	 * about 1.333; it stays 1 until a camera has been chosen.
	 */
	@Override
	public float getAspectScale() {
		return aspectRatio;
	}

	/**
	 * Changes only FLASH_MODE on the shared preview builder and reissues it as the repeating
	 * request, so the other settings in the builder are kept; any exception, including a missing
	 * session, is printed and swallowed.
	 */
	@Override
	public boolean setTorch(boolean on)
	{
	    try
	    {
	    	if(on) {
	    		// This is how to tell the camera to turn on flash
		    	previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
	    	}
	    	else {
	    		// This is how to tell the camera to turn off flash
		    	previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
	    	}
	    	// Update preview request directly
	    	captureSession.setRepeatingRequest(previewRequestBuilder.build(),
	                null, null);
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	    return false;
	}
	
	/**
	 * Nothing to do here; the orientation reaches the engine as the cameraOrientation argument of
	 * each frame.
	 */
	@Override
	public void applyDisplayOrientation() {
	}
	
	/**
	 * Stores the computed rotation as displayOrientation, then derives cameraOrientation. For any
	 * camera other than the front one, the angle is negated mod 360 and mirrored is cleared; for
	 * the front camera the angle is kept and mirrored is set.
	 */
	@Override
	public void updateCameraOrientation() {
        int rawOrientation;
    	rawOrientation = computeDisplayRotation();

        displayOrientation = rawOrientation;
        if (lensFacing != 1) {
        	// E.g. 90 becomes (360 - 90) % 360 = 270, while 0 stays 0 because of the final modulo.
        	rawOrientation = (360 - rawOrientation) % 360;        	
        	mirrored = false;
        } else {
        	mirrored = true;
        }
                
        cameraOrientation = rawOrientation;
	}
	
	/**
	 * Combines the sensor orientation of cameraId2 with the current display rotation. It also
	 * caches maxAfRegions and displayRotation as side effects, and configureTransform reads
	 * displayRotation. A CameraAccessException leaves the result at 0.
	 */
	@Override
	public int computeDisplayRotation() {
	       
        // engine.u is cast to Activity to reach the camera service and, below, the default
        // display's rotation.
        CameraManager manager = (CameraManager)((Activity)engine.u).getSystemService(Context.CAMERA_SERVICE);  
        int result = 0;
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId2);

            // SENSOR_ORIENTATION is the clockwise angle, a multiple of 90, by which the sensor
            // image must be rotated to appear upright.
            int cameraOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            
            maxAfRegions =  characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            
            displayRotation = ((Activity)engine.u).getWindowManager().getDefaultDisplay().getRotation();
            //compensate the mirror
            
            int degrees = 0;
            // Maps the Surface rotation constants to degrees; any other value leaves 0.
            if (displayRotation == Surface.ROTATION_0) {
                degrees = 0;
            } else if (displayRotation == Surface.ROTATION_90){
                degrees = 90;
            } else if (displayRotation == Surface.ROTATION_180) {
                degrees = 180;
            } else if (displayRotation == Surface.ROTATION_270) {
                degrees = 270;
            }
            
            // Front camera: add the angles, then mirror, e.g. sensor 270 and display 0 give 270,
            // then 90. Back camera: subtract, e.g. sensor 90 and display 270 give (90 - 270 + 360)
            // % 360 = 180.
            if (lensFacing == 1) {
            	result = (cameraOrientation + degrees) % 360;
            	result = (360 - result) % 360;
            }else{
            	result = (cameraOrientation - degrees + 360) % 360;
            }                       
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } 
        
        return result;
	}
	
	/**
	 * True only between onOpened and a disconnect or error, because CameraStateCallback sets and
	 * clears cameraDevice.
	 */
	@Override
	public boolean hasCamera() {
		return null != cameraDevice;
	}
	
	/**
     * Tries to open a {@link CameraDevice}. The result is listened by `deviceStateCallback`.
     *
     * @param width  The width of available size for camera preview
     * @param height The height of available size for camera preview
     */
    public void openCamera(int width, int height) {

        // Scans the cameras in CameraManager order and keeps the first one not excluded by
        // lensFacing. A front camera is skipped only when back (2) is requested, and a back camera
        // only when front (1) is requested, so with 0 the first camera in the list is taken.
        CameraManager manager = (CameraManager)((Activity)engine.u).getSystemService(Context.CAMERA_SERVICE);
        try {
    		for (String cameraId : manager.getCameraIdList()) {
	            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
	            
	            if((characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
	            		&& lensFacing == 2)
	            || (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
	            	&& lensFacing == 1))
	            	continue;
	            
	            StreamConfigurationMap map = characteristics.get(
	                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
	            
	            // The aspect ratio comes from the full pixel array, not from the chosen output
	            // size.
	            sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
	            aspectRatio = (float)sensorArraySize.getWidth()/(float)sensorArraySize.getHeight();
	            
                // Pick the output size with the wanted pixel count, else the first one.
                Size[] availableSizes = map.getOutputSizes(SurfaceTexture.class);

                // imageSize is an exact pixel count, not a bound: a size is taken only when its
                // width times its height equals it, so if no output size matches,
                // availableSizes[0] is used whatever its size.
                int defaultSize = 0;
                int imageSize = 3686400;
                
                if(lensFacing == 1)
                	imageSize = 921600;
	            for(int i = 0; i < availableSizes.length; i++)
	            {
	            	if(((availableSizes[i].getWidth() * availableSizes[i].getHeight())) == imageSize) {
	            		defaultSize = i;
	            		break;
	                }
	            }
                previewWidth = availableSizes[defaultSize].getWidth();
                previewHeight = availableSizes[defaultSize].getHeight();
                // The reader uses the chosen preview size, so previewWidth and previewHeight
                // describe each YUV frame given to the engine; two buffers let acquireLatestImage
                // drop a stale frame in favour of the newest one.
                imageReader = ImageReader.newInstance(previewWidth, previewHeight,
                        ImageFormat.YUV_420_888, /*maxImages*/2);
                                
                imageReader.setOnImageAvailableListener(
                    imageListener, backgroundHandler);

                this.previewSize = availableSizes[defaultSize];
                this.cameraId2 = cameraId;
                
		        // Runs only after cameraId2 is set, because computeDisplayRotation reads that
		        // camera's characteristics.
		        updateCameraOrientation();
		        
		        // camera chosen; the view transform and the opening follow below
		        break;
    		}
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {

        }
        
        // Runs whether or not a camera matched; configureTransform returns at once while
        // previewSize is null.
        configureTransform(width, height);
        Activity activity = (Activity)engine.u;
        Log.e("MSC", "getCameraInstance start");
	    CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2500 ms for an earlier open to be released by CameraStateCallback; if
            // that does not happen, this call throws instead of opening the camera a second time.
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            cameraManager.openCamera(cameraId2, deviceStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            // A failed open never reaches the state callback, so the lock is released here so that
            // later opens remain possible.
            cameraOpenLock.release();
            e.printStackTrace();
        } catch (InterruptedException e) {
            // The interrupt comes from tryAcquire, so this thread holds no lock that would need
            // releasing.
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }
    
    /**
    * Builds the preview transform {@link Matrix} for a view of the given size.
    * Does nothing until the preview size is known.
    *
    * @param viewWidth  The width of the preview view
    * @param viewHeight The height of the preview view
    */
    public void configureTransform(int viewWidth, int viewHeight) {
        if (null == previewSize) {
            return;
        }
        int rotation = displayRotation;
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        int swidth, sheight;
        // At 90 or 270 degrees the buffer's width and height are swapped, e.g. a 1920×1080 preview
        // is treated as 1080 wide and 1920 high.
        if (Surface.ROTATION_90 == displayRotation || Surface.ROTATION_270 == displayRotation) {
            swidth = previewSize.getHeight();
            sheight = previewSize.getWidth();
        } else {
        	swidth = previewSize.getWidth();
        	sheight = previewSize.getHeight();
         }
        RectF bufferRect = new RectF(0, 0, swidth,  sheight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // The buffer rectangle is centred on the view and the view is mapped onto it. It is then
        // scaled by the larger of the two ratios so the preview covers the view, e.g. a 1080×1920
        // view with a swapped 1080×1920 buffer gives max(1920/1080, 1080/1920) ≈ 1.78.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / swidth,
                    (float) viewWidth / sheight);
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives 90 * (1 - 2) = -90 degrees, and ROTATION_270 (3) gives +90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // At 180 only a half turn about the centre is needed; at 0 the matrix stays the
            // identity.
            matrix.postRotate(180, centerX, centerY);
        }
    }

    /**
     * Runs on the background handler for each ImageReader frame; planes 0, 1 and 2 of a
     * YUV_420_888 image are its Y, U and V planes.
     */
    public void processImage(Image imgFrame) {
    	
        ByteBuffer Y = imgFrame.getPlanes()[0].getBuffer();
        ByteBuffer U = imgFrame.getPlanes()[1].getBuffer();
        ByteBuffer V = imgFrame.getPlanes()[2].getBuffer();
    	// state is incremented before any early return, so dropped frames are counted too.
    	state++;
        try {
            // A value of -1 triggers a recompute; if that throws, the frame is dropped without
            // reaching the engine.
            if (-1 == cameraOrientation) updateCameraOrientation();
        } catch(Exception e) {
        	return;
        }
        // Before IS_START the frame is still passed, with a last argument of false, and the image
        // is closed at once.
        if (null != engine && engine.m != InitState.IS_START)
        {
        	engine.n(Y,U,V, cameraOrientation, previewWidth, previewHeight, false);
        	imgFrame.close();
        	return;
        }
        		
		if (null != engine && engine.m == InitState.IS_START)
		{	
			if (engine.n == PreviewType.SURFACE && (4 == engine.p || 2 == engine.p))
			{
			}		

		// send focal length, sensitivity, exposure time
			sendCameraInfo();
			// The camera values go first, so the engine has them before it receives the frame
			// passed with true.
			engine.n(Y,U,V, cameraOrientation, previewWidth, previewHeight, true);	
		}		
    	imgFrame.close();
    }

    /**
     * send camera parameter information
     * */
    public void sendCameraInfo() {
    	// After a failed metadata read only availability 0 is reported; otherwise the values are
    	// sent only when engine.p is 2, ending with availability 1.
    	if (metadataFailed == 1)
    	{
    		engine.j(CameraParam.MSC_CAMERA_INFO_AVAILABLE.getCode(), 0);
    	}
    	else if (2 == engine.p)
    	{
	        // aperture, sensitivity, exposure time
	        engine.i(CameraParam.MSC_CAMERA_INFO_APERTURE.getCode(), focalLength);
	        engine.i(CameraParam.MSC_CAMERA_INFO_SENSIBILITY.getCode(), sensitivity);
	        // SENSOR_EXPOSURE_TIME is in nanoseconds, so dividing by 1000000 gives whole
	        // milliseconds, e.g. 33333333 ns becomes 33.
	        engine.i(CameraParam.MSC_CAMERA_INFO_EXPOSURE_TIME.getCode(), exposureTime/1000000);
	        engine.j(CameraParam.MSC_CAMERA_INFO_AVAILABLE.getCode(), 1);
    	}
    }
}
