/*
 * Holds finger capture settings: a threshold that starts at 3500, an optional biometric reference
 * and a finger liveness that starts at NONE. Each constructor ends with keepTorchOn, so the torch
 * is ON after any copied base settings. hashCode combines the capture mode, liveness and capture
 * timeout.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;

import java.util.Objects;

public class FingerCaptureOptions extends CaptureOptions implements IFingerCaptureOptions {

	public long threshold = 3500;
	public IBiometricReference biometricReference;
	public FingerLiveness liveness;

	/**
	 * Instantiate MSC options in finger mode
	 */
	public FingerCaptureOptions()
	{
   		this.liveness = FingerLiveness.NONE;
		keepTorchOn();
	}

	/**
	 * Instantiate MSC options with BioCapture mode
	 * @param livenessMode BioCapture mode
	 */
	public FingerCaptureOptions(BioCaptureMode livenessMode)
	{
   		this.liveness = FingerLiveness.NONE;
		setBioCaptureMode(livenessMode);
		keepTorchOn();
	}
	
	/**
	 * Threshold is copied from finger options; a copy of any other options starts at 3500.
	 */
	public FingerCaptureOptions(ICaptureOptions opt)
	{
		
 		super(opt);
 		// Only a finger source supplies reference, threshold and liveness; any other source leaves
 		// the reference null and sets liveness to NONE.
 		if(opt instanceof IFingerCaptureOptions)
 		{
			IFingerCaptureOptions	fco = (IFingerCaptureOptions)opt;
			this.biometricReference = fco.getBiometricReference();
			this.threshold = fco.getThreshold();
			this.liveness = fco.getLiveness();
 		} else {
 			this.liveness = FingerLiveness.NONE;
 		}
		
		// Comes after super(opt) so ON replaces whatever torch value the copied base settings
		// carry.
		keepTorchOn();
	}
	
	private void keepTorchOn(){
		setTorch(Torch.ON);
	}

	@Override
	public IBiometricReference getBiometricReference() {
		return this.biometricReference;
	}

	@Override
	public void setBiometricReference(IBiometricReference biometricReference) {
		this.biometricReference = biometricReference;
	}

	@Override
	public long getThreshold() {
		return this.threshold;
	}

	@Override
	public void setThreshold(long threshold) {
		this.threshold = threshold;
	}


	@Override
	public FingerLiveness getLiveness() {
		return this.liveness;
	}

	@Override
	public void setLiveness(FingerLiveness enumValue) {
		this.liveness = enumValue;
	}
	
	@Override
    public int hashCode()
	{
        int     result = 0;

        // Threshold and biometric reference are not in the sum, so options that differ only there
        // hash alike.
        result += Objects.hashCode(getBioCaptureMode());
        result += Objects.hashCode(this.liveness );

        result += Objects.hashCode(getCaptureTimeout());
        return result;
    }

}
