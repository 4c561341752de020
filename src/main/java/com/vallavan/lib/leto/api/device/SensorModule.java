/*
 * Streams accelerometer, compass, device-motion and gyroscope readings as JSON events through
 * notifyServiceSubscribeHandler. Each start call registers this object as a SensorEventListener,
 * and onSensorChanged fans the readings out. Accelerometer, compass and device motion share one
 * accelerometer registration, and compass and device motion share one magnetometer registration.
 * listenerCount and magnetometerCount act as reference counts for these: a sensor is registered
 * only when its count is zero and unregistered only when its last user stops. Every start call
 * whose feature is not already on first needs both location permissions, or it is handed to the
 * container as a PermissionRequest.
 */
package com.vallavan.lib.leto.api.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.core.content.ContextCompat;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
    "startAccelerometer",
    "stopAccelerometer",
    "startCompass",
    "stopCompass",
    "startGyroscope",
    "stopGyroscope",
    "startDeviceMotionListening",
    "stopDeviceMotionListening"
})
public class SensorModule extends AbsModule implements SensorEventListener {
    // Start calls treat a null manager as failure. The counted stop paths only run after a
    // successful start, and that start needed the manager non-null.
    private SensorManager sensorManager;
    // These hold the latest readings and are replaced by each event's values array. They start as
    // zeros, so orientation computed before the first magnetometer event uses zero field values.
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    // Holds the magnetometer accuracy from onAccuracyChanged. It starts at 2, the value of
    // SENSOR_STATUS_ACCURACY_MEDIUM, to match the medium label.
    private int accuracyLevel = 2;
    private String accuracyLabel = "medium";
    // Holds azimuth, pitch and roll in radians from getOrientation, with azimuth negated. It is
    // rebuilt on every accelerometer or magnetometer event.
    private float[] orientation = new float[3];
    // Each flag does two jobs: it makes a repeated start or stop a no-op that answers 0, and it
    // selects which events onSensorChanged dispatches.
    private boolean accelerometerEnabled = false;
    private boolean compassEnabled = false;
    private boolean deviceMotionEnabled = false;
    // Counts the active features that use the accelerometer: accelerometer, compass and device
    // motion. Each flag guards its own increment and decrement, so the count stays between 0 and
    // 3.
    private int listenerCount = 0;
    // Counts the active features that use the magnetometer: compass and device motion. The count
    // stays between 0 and 2.
    private int magnetometerCount = 0;

    public SensorModule(Context context) {
        super(context);
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // Turns off container logging for the four event names this module pushes on each sensor
        // change.
        mLetoContainer.disableLogEvent("onAppGyroscopeChange");
        mLetoContainer.disableLogEvent("onAppAccelerometerChange");
        mLetoContainer.disableLogEvent("onAppCompassChange");
        mLetoContainer.disableLogEvent("onAppDeviceMotionChange");
    }

    // Answers 0 at once if the feature is already on. The interval param picks the rate: game or
    // ui, in any case, select those delays, and anything else keeps normal. Malformed JSON answers
    // 1 without registering anything.
    public void startAccelerometer(String methodName, String paramsJson, IApiCallback callback) {
        if (this.accelerometerEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = methodName;
            permissionRequest.paramsJson = paramsJson;
            permissionRequest.callback = callback;
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequest);
        } else {
            int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            try {
                JSONObject paramsObj = new JSONObject(paramsJson);
                String speed = paramsObj.optString("interval", "normal");
                if (speed.equalsIgnoreCase("game")) {
                    sensorDelay = SensorManager.SENSOR_DELAY_GAME;
                } else if (speed.equalsIgnoreCase("ui")) {
                    sensorDelay = SensorManager.SENSOR_DELAY_UI;
                }
            } catch (JSONException e) {
                callback.onResult(this.packageResultData(methodName, 1, null));
                return;
            }

            boolean bListen = false;
            // The chosen rate only applies when this call does the registering. If compass or
            // device motion already hold the accelerometer, their registration and its rate are
            // reused and only the count grows.
            if (this.listenerCount <= 0) {
                if (this.sensorManager != null) {
                    Sensor accelerometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (accelerometerSensor != null) {
                        this.sensorManager.registerListener(this, accelerometerSensor, sensorDelay);
                        bListen = true;
                    }
                }
            } else {
                bListen = true;
            }

            // bListen stays false only when the manager or the default accelerometer is missing,
            // and then the flag and count are left untouched.
            if (bListen) {
                this.accelerometerEnabled = true;
                ++this.listenerCount;
                callback.onResult(this.packageResultData(methodName, 0, null));
            } else {
                callback.onResult(this.packageResultData(methodName, 1, null));
            }
        }
    }

    // Stopping an inactive feature still answers 0.
    public void stopAccelerometer(String methodName, String paramsJson, IApiCallback callback) {
        if (!this.accelerometerEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else {
            // Unregisters only when this feature is the last user. For example, starting the
            // accelerometer and then the compass gives listenerCount 2. Stopping the accelerometer
            // then drops it to 1 and keeps the sensor registered for the compass.
            if (this.listenerCount == 1) {
                Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                this.sensorManager.unregisterListener(this, sensor);
            }

            --this.listenerCount;
            this.accelerometerEnabled = false;
            callback.onResult(this.packageResultData(methodName, 0, null));
        }
    }

    // Uses the accelerometer and the magnetometer together, always at SENSOR_DELAY_NORMAL, because
    // paramsJson is not read here.
    public void startCompass(String methodName, String paramsJson, IApiCallback callback) {
        if (this.compassEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = methodName;
            permissionRequest.paramsJson = paramsJson;
            permissionRequest.callback = callback;
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequest);
        } else {
            // A Listened flag means the sensor is available to this feature, whether newly
            // registered or already held. A Registered flag means this call did the registering
            // and must undo it if the other sensor fails.
            boolean accelerometerListened = false;
            boolean accelerometerRegistered = false;
            boolean magnetometerListened = false;
            boolean magnetometerRegistered = false;
            int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            if (this.listenerCount > 0) {
                accelerometerListened = true;
            } else {
                if (this.sensorManager != null) {
                    Sensor accelerometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (accelerometerSensor != null) {
                        this.sensorManager.registerListener(this, accelerometerSensor, sensorDelay);
                        accelerometerListened = true;
                        accelerometerRegistered = true;
                    }
                }
            }

            if (this.magnetometerCount > 0) {
                magnetometerListened = true;
            } else {
                if (this.sensorManager != null) {
                    Sensor magnetometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    if (magnetometerSensor != null) {
                        this.sensorManager.registerListener(this, magnetometerSensor, sensorDelay);
                        magnetometerListened = true;
                        magnetometerRegistered = true;
                    }
                }
            }

            // Both counts rise together only when both sensors are available. Otherwise only the
            // registrations this call made are removed, so sensors held by other features stay
            // registered.
            if (accelerometerListened && magnetometerListened) {
                this.compassEnabled = true;
                ++this.magnetometerCount;
                ++this.listenerCount;
                callback.onResult(this.packageResultData(methodName, 0, null));
            } else {
                if (accelerometerRegistered) {
                    Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    this.sensorManager.unregisterListener(this, sensor);
                }

                if (magnetometerRegistered) {
                    Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    this.sensorManager.unregisterListener(this, sensor);
                }

                callback.onResult(this.packageResultData(methodName, 1, null));
            }
        }
    }

    public void stopCompass(String methodName, String paramsJson, IApiCallback callback) {
        if (!this.compassEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else {
            // Each count is checked before its own decrement, so a sensor is unregistered exactly
            // when this feature was its last user. For example, with compass and device motion
            // both on, both counts are 2. Stopping the compass leaves both sensors registered with
            // counts of 1.
            if (this.listenerCount == 1) {
                Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                this.sensorManager.unregisterListener(this, sensor);
            }

            --this.listenerCount;
            if (this.magnetometerCount == 1) {
                Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                this.sensorManager.unregisterListener(this, sensor);
            }

            --this.magnetometerCount;
            this.compassEnabled = false;
            callback.onResult(this.packageResultData(methodName, 0, null));
        }
    }

    // Shares sensors the same way startCompass does, but reads the interval param like
    // startAccelerometer. The rate only matters for a sensor this call registers itself.
    public void startDeviceMotionListening(String methodName, String paramsJson, IApiCallback callback) {
        if (this.deviceMotionEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.methodName = methodName;
            permissionRequest.paramsJson = paramsJson;
            permissionRequest.callback = callback;
            mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequest);
        } else {
            int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            try {
                JSONObject paramsObj = new JSONObject(paramsJson);
                String speed = paramsObj.optString("interval", "normal");
                if (speed.equalsIgnoreCase("game")) {
                    sensorDelay = SensorManager.SENSOR_DELAY_GAME;
                } else if (speed.equalsIgnoreCase("ui")) {
                    sensorDelay = SensorManager.SENSOR_DELAY_UI;
                }
            } catch (JSONException e) {
                callback.onResult(this.packageResultData(methodName, 1, null));
                return;
            }

            boolean accelerometerListened = false;
            boolean accelerometerRegistered = false;
            boolean magnetometerListened = false;
            boolean magnetometerRegistered = false;

            if (this.listenerCount > 0) {
                accelerometerListened = true;
            } else {
                if (this.sensorManager != null) {
                    Sensor accelerometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (accelerometerSensor != null) {
                        this.sensorManager.registerListener(this, accelerometerSensor, sensorDelay);
                        accelerometerListened = true;
                        accelerometerRegistered = true;
                    }
                }
            }

            if (this.magnetometerCount > 0) {
                magnetometerListened = true;
            } else {
                if (this.sensorManager != null) {
                    Sensor magnetometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    if (magnetometerSensor != null) {
                        this.sensorManager.registerListener(this, magnetometerSensor, sensorDelay);
                        magnetometerListened = true;
                        magnetometerRegistered = true;
                    }
                }
            }

            if (accelerometerListened && magnetometerListened) {
                this.deviceMotionEnabled = true;
                ++this.magnetometerCount;
                ++this.listenerCount;
                callback.onResult(this.packageResultData(methodName, 0, null));
            } else {
                if (accelerometerRegistered) {
                    Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    this.sensorManager.unregisterListener(this, sensor);
                }

                if (magnetometerRegistered) {
                    Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    this.sensorManager.unregisterListener(this, sensor);
                }

                callback.onResult(this.packageResultData(methodName, 1, null));
            }
        }
    }

    // Mirrors stopCompass for the device-motion flag and uses the same two counts.
    public void stopDeviceMotionListening(String methodName, String paramsJson, IApiCallback callback) {
        if (!this.deviceMotionEnabled) {
            callback.onResult(this.packageResultData(methodName, 0, null));
        } else {
            if (this.listenerCount == 1) {
                Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                this.sensorManager.unregisterListener(this, sensor);
            }

            --this.listenerCount;
            if (this.magnetometerCount == 1) {
                Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                this.sensorManager.unregisterListener(this, sensor);
            }

            --this.magnetometerCount;
            this.deviceMotionEnabled = false;
            callback.onResult(this.packageResultData(methodName, 0, null));
        }
    }

    // Params are parsed before the permission check, so malformed JSON answers 1 even without
    // permission. The gyroscope has no flag or count, so a repeated call goes straight to
    // registerListener again.
    public void startGyroscope(String methodName, String paramsJson, IApiCallback callback) {
        try {
            int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            JSONObject paramsObj = new JSONObject(paramsJson);
            String interval = paramsObj.optString("interval", "normal");
            if (interval.equalsIgnoreCase("game")) {
                sensorDelay = SensorManager.SENSOR_DELAY_GAME;
            } else if (interval.equalsIgnoreCase("ui")) {
                sensorDelay = SensorManager.SENSOR_DELAY_UI;
            }

            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequest permissionRequest = new PermissionRequest();
                permissionRequest.methodName = methodName;
                permissionRequest.paramsJson = paramsJson;
                permissionRequest.callback = callback;
                mLetoContainer.onPermissionRequested(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequest);
                return;
            }

            if (this.sensorManager != null) {
                Sensor gyroscopeSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (gyroscopeSensor != null) {
                    this.sensorManager.registerListener(this, gyroscopeSensor, sensorDelay);
                    callback.onResult(this.packageResultData(methodName, 0, null));
                } else {
                    callback.onResult(this.packageResultData(methodName, 1, null));
                }
            } else {
                callback.onResult(this.packageResultData(methodName, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(this.packageResultData(methodName, 1, null));
        }

    }

    // Unregisters the gyroscope whether or not it was started. It answers 0 whenever the sensor
    // exists, and 1 when the sensor or the manager is missing.
    public void stopGyroscope(String methodName, String paramsJson, IApiCallback callback) {
        if (this.sensorManager != null) {
            Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                this.sensorManager.unregisterListener(this, sensor);
                callback.onResult(this.packageResultData(methodName, 0, null));
            } else {
                callback.onResult(this.packageResultData(methodName, 1, null));
            }
        } else {
            callback.onResult(this.packageResultData(methodName, 1, null));
        }

    }

    // Removes this listener from every sensor at once, ending all features. The counts and flags
    // are left as they are.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }

    }

    // Routes each reading by sensor type. Accelerometer and magnetometer readings both refresh
    // orientation before dispatching, so compass and device-motion events are sent on updates from
    // either sensor.
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Stores a reference to the event's array, not a copy.
                this.accelerometerValues = event.values;
                this.updateOrientation();
                if (this.accelerometerEnabled) {
                    this.dispatchAccelerometer();
                }

                if (this.compassEnabled) {
                    this.dispatchCompass();
                }

                if (this.deviceMotionEnabled) {
                    this.dispatchDeviceMotion();
                }
                break;
            }

            case Sensor.TYPE_MAGNETIC_FIELD: {
                this.magnetometerValues = event.values;
                this.updateOrientation();
                if (this.compassEnabled) {
                    this.dispatchCompass();
                }

                if (this.deviceMotionEnabled) {
                    this.dispatchDeviceMotion();
                }
                break;
            }

            // Gyroscope readings are forwarded directly as x, y and z without touching the shared
            // state.
            case Sensor.TYPE_GYROSCOPE: {
                JSONObject json = new JSONObject();
                try {
                    json.put("x", event.values[0]);
                    json.put("y", event.values[1]);
                    json.put("z", event.values[2]);
                    notifyServiceSubscribeHandler("onAppGyroscopeChange", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    // Only magnetometer accuracy is tracked, and dispatchCompass sends it as the accuracy label.
    // Levels other than low, medium and high are labelled by number: SENSOR_STATUS_UNRELIABLE,
    // which is 0, gives "unknow 0".
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.accuracyLevel = accuracy;
            switch(this.accuracyLevel) {
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    this.accuracyLabel = "low";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    this.accuracyLabel = "medium";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    this.accuracyLabel = "high";
                    break;
                default:
                    this.accuracyLabel = String.format("unknow %d", this.accuracyLevel);
            }
        }

    }

    // Sends the raw x, y and z acceleration from the last accelerometer event.
    private void dispatchAccelerometer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", accelerometerValues[0]);
            jsonObject.put("y", accelerometerValues[1]);
            jsonObject.put("z", accelerometerValues[2]);
            notifyServiceSubscribeHandler("onAppAccelerometerChange", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // direction is the negated azimuth in radians, not degrees, sent with the latest magnetometer
    // accuracy label.
    private void dispatchCompass() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("direction", orientation[0]);
            jsonObject.put("accuracy", this.accuracyLabel);
            notifyServiceSubscribeHandler("onAppCompassChange", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Sends the three orientation angles in radians with the radian flag set to true. A JSON
    // failure is dropped without logging.
    private void dispatchDeviceMotion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alpha", orientation[0]);
            jsonObject.put("beta", orientation[1]);
            jsonObject.put("gamma", orientation[2]);
            jsonObject.put("radian", true);
            notifyServiceSubscribeHandler("onAppDeviceMotionChange", jsonObject);
        } catch (JSONException e) {
        }
    }

    // The fresh 9-element array makes getRotationMatrix fill a 3x3 matrix from the gravity and
    // geomagnetic vectors. The null argument skips the inclination matrix.
    private void updateOrientation() {
        float[] rotation = new float[9];
        SensorManager.getRotationMatrix(rotation, null, this.accelerometerValues, this.magnetometerValues);
        SensorManager.getOrientation(rotation, this.orientation);
        // Negating flips the azimuth direction, so 0.5 radians from getOrientation is stored as
        // -0.5.
        this.orientation[0] = -this.orientation[0];
    }
}
