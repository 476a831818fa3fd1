/*
 * Turns sensor events into step counts for a StepListener. In hardware mode it forwards
 * step-counter and step-detector values. In software mode each accelerometer event is reduced to
 * one scaled average, and each direction reversal marks a peak or a trough. A step counts when the
 * swing between the latest trough and peak exceeds threshold, is consistent with the previous
 * swing, and comes at least 500 ms after the last step. All software-mode state is updated under a
 * lock on the instance.
 */
package com.meizu.lifekit.utils.device2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

public class StepCounter implements SensorEventListener {
    private static final String tag = StepCounter.class.getSimpleName();
    /**
     * Static, so the model check in any constructor changes the threshold for every instance.
     */
    public static float threshold = 10f;
    private int stepCount;
    private float[] lastAverages = new float[6];
    private float[] offsets = new float[2];
    private float[] lastSigns = new float[6];
    private float[][] peaks = {new float[6], new float[6]};
    private float[] lastDeltas = new float[6];
    private int lastDirection = -1;
    /**
     * Static timing is shared by all instances, so the 500 ms gap applies across counters.
     */
    private static long currentTime = 0L;
    private static long lastStepTime = 0L;
    private StepListener listener;
    private boolean hardwareMode;

    private float baseline;
    private int secondCount;


    /**
     * 参数 硬件模式 true表示 使用硬件计步  false 表示软件计步
     */
    public StepCounter(boolean hardwareMode, StepListener listener) {
        if(Build.MODEL.equals("m2")){
            threshold = 235f;
        }
        this.hardwareMode = hardwareMode;
        this.listener = listener;
        if (!hardwareMode) {
            // 软件计步：加速度值的基线与缩放系数
            this.baseline = 480 * 0.5f;
            // With a baseline of 240, offsets[1] is -4, so each axis maps to 240 - 4a.
            offsets[0] = -(480 * 0.5f * 0.05098581f);
            offsets[1] = -(480 * 0.5f * 0.016666668f);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger2.logWarn(tag, "onAccuracyChanged " + sensor.getType() + " accuracy " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (hardwareMode) {
            if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The step-counter value is a running total, so it replaces stepCount rather than
                // adding to it.
                stepCount = (int) event.values[0];
                if (listener != null)
                    listener.onStepCountChanged(stepCount);
            }
            if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                secondCount = (int) event.values[0];
                if (listener != null)
                    listener.onStepDetected(secondCount);
            }

        } else {
            synchronized (this) {
                float sum = 0;
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    for (int i = 0; i < 3; i++) {
                        // At rest with a=(0,0,9.81), the sum is 720 - 39.24 = 680.76 and the
                        // average is 226.92.
                        sum += (baseline + (event.values[i] * offsets[1]));
                    }
                    float average = sum / 3.0f;
                    int direction = average > lastAverages[0] ? 1 : (average < lastAverages[0] ? -1 : 0);

                    // A reversal occurs when direction is opposite to the previous sign; two flat
                    // readings in a row also match, since 0 equals -0.
                    if (direction == -lastSigns[0]) {
                        // Rising now means the previous average was a trough (index 0); falling
                        // means it was a peak (index 1).
                        int extType = (direction > 0 ? 0 : 1);
                        peaks[extType][0] = lastAverages[0];
                        float diff = Math.abs(peaks[extType][0] - peaks[1 - extType][0]);
                        if (diff > threshold) {
                            // With a previous swing of 30 and a new swing of 25, both tests pass:
                            // 25 > 20 and 30 > 8.3.
                            boolean isAlmostAsLargeAsPrevious = diff > (lastDeltas[0] * 2 / 3);
                            boolean isPreviousLargeEnough = lastDeltas[0] > (diff / 3);
                            // Passes when no direction is held (-1) or the last counted step ended
                            // on the same kind of extreme.
                            boolean isNotContra = (lastDirection != 1 - extType);
                            if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                                currentTime = System.currentTimeMillis();
                                if ((currentTime - lastStepTime) > 500) {
                                    stepCount++;
                                    lastDirection = extType;
                                    lastStepTime = currentTime;
                                    if (listener != null) {
                                        listener.onStepCountChanged(stepCount);
                                        listener.onStepDetected(1);
                                    }
                                }
                            } else {
                                lastDirection = -1;
                            }
                        }
                        // Every reversal updates the reference swing, including reversals whose
                        // swing is below threshold.
                        lastDeltas[0] = diff;
                    }
                    lastSigns[0] = direction;
                    lastAverages[0] = average;
                }
            }
        }
    }
}
