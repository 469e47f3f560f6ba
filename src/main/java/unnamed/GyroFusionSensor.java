/*
 * Fuses gyroscope and rotation-vector readings into one orientation. Rotation-vector events only
 * refresh gameRotation, and the first one also seeds the estimate. Each gyroscope event integrates
 * a small rotation into estimatedRotation and compares it with gameRotation. It then publishes the
 * raw estimate, a slightly corrected one, or, after long disagreement, the rotation vector itself.
 * publishRotation writes the inherited orientation and rotationMatrix under the inherited lock,
 * and only gyroscope events reach the superclass.
 */
package unnamed;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public final class GyroFusionSensor extends OrientationSensorListener {
    public final Quaternion deltaRotation = new Quaternion();
    public final Quaternion estimatedRotation = new Quaternion();
    public final Quaternion gameRotation = new Quaternion();
    /**
     * Zero means no gyroscope sample has been seen yet, so the first gyroscope event only records
     * its time.
     */
    public long lastTimestamp;
    public double angularSpeed;
    public boolean initialized = false;
    /**
     * Counts gyroscope steps whose estimate agrees poorly with the rotation vector. Each
     * correction step and each fallback reset sets it back to zero.
     */
    public int stallCount;

    public GyroFusionSensor(SensorManager sensorManager) {
        super(sensorManager);
        angularSpeed = 0.0d;
        // 4: Sensor.TYPE_GYROSCOPE, 11: Sensor.TYPE_ROTATION_VECTOR
        sensors.add(sensorManager.getDefaultSensor(4));
        sensors.add(sensorManager.getDefaultSensor(11));
    }

    public final float[] rotationVector = new float[4];
    public final Quaternion inputRotation = new Quaternion();
    public final Quaternion slerpResult = new Quaternion();

    /**
     * orientation receives the quaternion as given, while the matrix is built from a copy whose
     * fourth component is negated. Both are written inside one lock, so a reader holding that lock
     * sees a matching pair.
     */
    public final void publishRotation(Quaternion rotation) {
        inputRotation.copyFrom(rotation);
        float[] input = inputRotation.values;
        input[3] = -input[3];
        synchronized (lock) {
            orientation.copyFrom(rotation);
            SensorManager.getRotationMatrixFromVector(rotationMatrix.values, inputRotation.values);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 11) {
            SensorManager.getQuaternionFromVector(rotationVector, event.values);

            // getQuaternionFromVector yields w, x, y, z. This stores it as x, y, z, -w, with the
            // scalar at index 3 as the gyroscope math below expects.
            float[] game = gameRotation.values;
            game[0] = rotationVector[1];
            game[1] = rotationVector[2];
            game[2] = rotationVector[3];
            game[3] = -rotationVector[0];

            // The first rotation-vector reading seeds the estimate, so gyroscope integration
            // starts from that reading.
            if (!initialized) {
                estimatedRotation.copyFrom(gameRotation);
                initialized = true;
                return;
            }
        } else if (event.sensor.getType() == 4) {
            if (lastTimestamp != 0) {
                // nanoseconds to seconds
                float deltaTime = (event.timestamp - lastTimestamp) * 1e-9f;
                float omegaX = event.values[0];
                float omegaY = event.values[1];
                float omegaZ = event.values[2];
                angularSpeed = Math.sqrt(omegaX * omegaX + omegaY * omegaY + omegaZ * omegaZ);
                if (angularSpeed > 0.1f) {
                    omegaX = (float) (omegaX / angularSpeed);
                    omegaY = (float) (omegaY / angularSpeed);
                    omegaZ = (float) (omegaZ / angularSpeed);
                }
                // Half the rotation angle for this step. At 2 rad/s over 0.01 s it is 0.01, giving
                // an axis part scaled by about 0.01 and a scalar of about -0.99995 at index 3.
                double thetaOverTwo = angularSpeed * deltaTime / 2.0;
                double sinThetaOverTwo = Math.sin(thetaOverTwo);
                double cosThetaOverTwo = Math.cos(thetaOverTwo);
                float[] delta = deltaRotation.values;
                delta[0] = (float) (omegaX * sinThetaOverTwo);
                delta[1] = (float) (omegaY * sinThetaOverTwo);
                delta[2] = (float) (omegaZ * sinThetaOverTwo);
                delta[3] = -(float) cosThetaOverTwo;
                if (estimatedRotation != estimatedRotation) {
                    float[] current = estimatedRotation.values;
                    current[3] = delta[3] * current[3] - delta[0] * current[0] - delta[1] * current[1]
                            - delta[2] * current[2];
                    current[0] = delta[1] * current[2] + (delta[0] * current[3] + delta[3] * current[0])
                            - delta[2] * current[1];
                    current[1] = delta[2] * current[0] + (delta[1] * current[3] + delta[3] * current[1])
                            - delta[0] * current[2];
                    current[2] = delta[0] * current[1] + (delta[2] * current[3] + delta[3] * current[2])
                            - delta[1] * current[0];
                } else {
                    // multiply using a copy of the previous estimate
                    float[] previous = deltaRotation.vector.values;
                    // The copy is needed because every new component reads all four old ones, so
                    // updating in place would feed changed values into later formulas. The result
                    // is delta multiplied on the left of the previous estimate.
                    float[] current = estimatedRotation.values;
                    previous[0] = current[0];
                    previous[1] = current[1];
                    previous[2] = current[2];
                    previous[3] = current[3];
                    current[3] = delta[3] * previous[3] - delta[0] * previous[0] - delta[1] * previous[1]
                            - delta[2] * previous[2];
                    current[0] = delta[1] * previous[2] + (delta[0] * previous[3] + delta[3] * previous[0])
                            - delta[2] * previous[1];
                    current[1] = delta[2] * previous[0] + (delta[1] * previous[3] + delta[3] * previous[1])
                            - delta[0] * previous[2];
                    current[2] = delta[0] * previous[1] + (delta[2] * previous[3] + delta[3] * previous[2])
                            - delta[1] * previous[0];
                }
                // Below an absolute dot of 0.85 the gyroscope estimate is published uncorrected,
                // and below 0.65 the step also counts as a stall. For example, 0.7 publishes
                // without counting, while 0.5 counts.
                float dot = estimatedRotation.dot(gameRotation);
                if (Math.abs(dot) < 0.85f) {
                    if (Math.abs(dot) < 0.65f) {
                        stallCount++;
                    }
                    publishRotation(estimatedRotation);
                } else {
                    // slerp the estimate slightly towards the rotation vector
                    Quaternion estimated = estimatedRotation;
                    Quaternion other = gameRotation;
                    Quaternion result = slerpResult;
                    float theta = estimated.dot(other);
                    // A negative dot product puts the two quaternions in opposite hemispheres.
                    // Interpolating toward the negated copy, kept in the lazily created parent
                    // scratch, takes the shorter path to the same rotation.
                    if (theta < 0.0f) {
                        if (estimated.parent == null)
                            estimated.parent = new Quaternion();
                        Quaternion temp = estimated.parent;
                        theta = -theta;
                        float[] tempValues = temp.values;
                        float[] otherValues = other.values;
                        tempValues[0] = -otherValues[0];
                        tempValues[1] = -otherValues[1];
                        tempValues[2] = -otherValues[2];
                        tempValues[3] = -otherValues[3];
                        other = temp;
                    }
                    // At a cosine of 1 the angle is zero and sinTheta would be 0, so the estimate
                    // is copied unchanged instead of dividing by zero.
                    if (Math.abs(theta) >= 1.0) {
                        float[] resultValues = result.values;
                        float[] estimatedValues = estimated.values;
                        resultValues[0] = estimatedValues[0];
                        resultValues[1] = estimatedValues[1];
                        resultValues[2] = estimatedValues[2];
                        resultValues[3] = estimatedValues[3];
                    } else {
                        // theta holds the cosine here. With theta at 0.9, the angle is about 0.451
                        // and sinTheta about 0.436. That gives weights of about 0.9953 for the
                        // estimate and 0.0052 for the rotation vector, so each step moves only
                        // slightly.
                        double sinTheta = Math.sqrt(1.0 - theta * theta);
                        double angle = Math.acos(theta);
                        double ratioA = Math.sin(0.9950000047683716 * angle) / sinTheta;
                        double ratioB = Math.sin(angle * 0.004999999888241291) / sinTheta;
                        float[] resultValues = result.values;
                        float[] estimatedValues = estimated.values;
                        float[] otherValues = other.values;
                        resultValues[3] = (float) ((estimatedValues[3] * ratioA) + (otherValues[3] * ratioB));
                        resultValues[0] = (float) ((estimatedValues[0] * ratioA) + (otherValues[0] * ratioB));
                        resultValues[1] = (float) ((estimatedValues[1] * ratioA) + (otherValues[1] * ratioB));
                        resultValues[2] = (float) ((estimatedValues[2] * ratioA) + (otherValues[2] * ratioB));
                    }
                    publishRotation(slerpResult);
                    estimatedRotation.copyFrom(slerpResult);
                    stallCount = 0;
                }
                // More than 60 stalls since the last correction make the rotation vector replace
                // the estimate, but only while the gyroscope reads under 3 rad/s. Faster motion
                // keeps the count, so the reset happens on a later, slower step.
                if (stallCount > 60) {
                    if (angularSpeed < 3.0) {
                        publishRotation(gameRotation);
                        estimatedRotation.copyFrom(gameRotation);
                        stallCount = 0;
                    } else {
                        String.format("Panic reset delayed due to ongoing motion (user is still shaking the device). Gyroscope Velocity: %.2f > 3", angularSpeed);
                    }
                }
            }
            lastTimestamp = event.timestamp;
            super.onSensorChanged(event);
        }
    }
}
