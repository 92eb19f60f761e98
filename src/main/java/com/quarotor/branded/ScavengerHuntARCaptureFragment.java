/*
 * Shows a camera-backed augmented-reality view in which a scavenger-hunt token image appears when
 * the device is near the token's coordinates and pointed toward it, and lets the user capture it.
 * Fused location updates decide whether the token is close. Orientation and accelerometer readings
 * then place, scale, show or hide the token image and enable the capture button. The flags
 * objectClose, objectInView, objectCapturable and captured are shared between these callbacks and
 * gate one another. Capturing stops all updates and plays a reveal animation. It then adds the
 * challenge's points locally, marks the challenge completed in Realm and pushes the result to
 * Parse through a chain of background calls.
 */
package com.quarotor.branded;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ScavengerHuntChallenge;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.model.ScavengerHuntSettings;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own sensor, location and Play services connection listener, so registering or
 * removing this instance controls every update source.
 */
public class ScavengerHuntARCaptureFragment extends Fragment implements SensorEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request codes let onRequestPermissionsResult tell the camera prompt and the location prompt
     * apart.
     */
    private static final int REQUEST_CAMERA = 7;
    private static final int REQUEST_FINE_LOCATION = 6;
    MainActivity parentActivity = null;
    private static final String TAG = "Map";
    private View parentView;
    private Realm realm;
    private String objectId;
    /**
     * Factor applied to the show radius in the size formula: scale = distance * 0.3 / current
     * distance, capped at 1.
     */
    private static final double objectScale = 0.3;
    /**
     * Starting coordinates, image address and radii; onCreateView replaces them whenever an
     * arguments bundle is present, using 0 or null for any missing key.
     */
    private double tokenLatitude = 41.513826;
    private double tokenLongitude = -73.946428;
    private String tokenImageURL = "https://assets.example/items/token/hat.png";
    private DisplayImageOptions options;
    /**
     * Radius in meters within which the token image may be shown; captureDistance is the separate
     * radius within which the capture button is enabled.
     */
    private double distance = 15.24;
    private double captureDistance = 13.048;
    private Dialog progress_spinner;

    private Button button;
    private ImageView tokenImageView;
    private RelativeLayout containerView;
    private SurfaceView preview=null;
    private SurfaceHolder previewHolder=null;
    private Camera camera=null;
    /**
     * Set once startPreview has run, so onPause only stops a preview that is actually running.
     */
    private boolean inPreview=false;
    /**
     * Set by onLocationChanged while within distance; read by onSensorChanged to widen the view
     * cone and to allow showing the image.
     */
    private boolean objectClose = false;
    private boolean objectCapturable = false;
    private boolean objectInView = false;
    /**
     * Once true, sensor and location handling stop, the back key is swallowed and the button
     * navigates away instead of capturing.
     */
    private boolean captured = false;

    private SensorManager mSensorManager;
    private Sensor senOrientation, senAccelerometer;
    /**
     * Half-width in degrees of the view cone, padded by one of the buffers below; it also sets how
     * many pixels one degree of angle moves the image.
     */
    private double degreeTarget = 15;
    /**
     * The wider buffer applies while the token is close, so once shown it needs a larger turn
     * before it hides: 15 + 8 = 23 degrees against 15 + 5 = 20.
     */
    private double degreeTargetBufferObject = 8;
    private double degreeTargetBufferTarget = 5;
    /**
     * Created in onConnected; onResume reuses it only when the client is connected, by which point
     * it has been set.
     */
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    /**
     * Moving windows of the last three horizontal and vertical offsets, used to smooth the image's
     * motion.
     */
    private List<Double> xArray = new ArrayList<Double>();
    private List<Double> zArray = new ArrayList<Double>();
    /**
     * Accelerometer throttle: last_z is refreshed at most once per 100 ms and read by the
     * orientation branch.
     */
    private long lastUpdate = 0;
    private float last_z;
    /**
     * Kept as a field so the nested Parse callbacks can write the same total to the server.
     */
    private int totalPoints = 0;

    private RelativeLayout capturedView;
    private TextView capturedTextView;

    /**
     * Points are stored as a string under this key, so reading them needs Integer.valueOf.
     */
    private static final String pointsKey ="scavengerHuntPoints";

    @Override
    public void onAttach(Context context) {
        // Opens the Realm instance used by every query and transaction in this fragment; onDestroy
        // closes it.
        super.onAttach(context);
        // DB Setup
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stops the screen from rotating with the device, so the layout stays fixed while the user
        // swings the phone around.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            objectId = bundle.getString("objectId", null);
            tokenLatitude = bundle.getDouble("tokenLatitude", (double) 0);
            tokenLongitude = bundle.getDouble("tokenLongitude", (double) 0);
            tokenImageURL = bundle.getString("tokenImageURL", null);
            distance = bundle.getDouble("distance", (double) 0);
            captureDistance = bundle.getDouble("captureDistance", (double) 0);
        }

        parentView = inflater.inflate(R.layout.scavenger_hunt_ar_capture, container, false);

        parentActivity = (MainActivity) getActivity();
        parentActivity.changeTitle("Scavenger Hunt");
        // Stored hunt settings may replace the default title, but only with a non-empty navbar
        // title.
        ScavengerHuntSettings scavengerHuntSetting = realm.where(ScavengerHuntSettings.class).findFirst();
        if (scavengerHuntSetting != null) {
            if (!scavengerHuntSetting.getNavbarTitle().isEmpty()) {
                parentActivity.changeTitle(scavengerHuntSetting.getNavbarTitle());
            }
        }

        containerView = (RelativeLayout) parentView.findViewById(R.id.containerView);

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION supplies the azimuth in values[0]; the accelerometer supplies the tilt
        // reading used from values[2].
        senOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        senAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, senOrientation, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, senAccelerometer , SensorManager.SENSOR_DELAY_UI);

        // The location client is built here only when fine location is already granted; otherwise
        // onRequestPermissionsResult builds it after the user answers.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
        } else {
            buildGoogleApiClient();
        }

        button = (Button) parentView.findViewById(R.id.button);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Regular.ttf");
        button.setTypeface(tf1);
        // The same button captures the token until captured is set, then returns to the challenge
        // list.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!captured) {
                    captureObject();
                } else {
                    goBackToChallenges();

                }

            }
        });

        // Disk caching keeps the token image available for later loads of the same address.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();
        // Loading is asynchronous, so tokenImageView stays null until this callback runs, and
        // every handler checks it before use; the image starts hidden and sized to the container.
        ImageLoader.getInstance().loadImage(tokenImageURL, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (containerView != null) {
                    tokenImageView = new ImageView(containerView.getContext());
                    tokenImageView.setImageBitmap(loadedImage);

                    tokenImageView.setLayoutParams(new RelativeLayout.LayoutParams(containerView.getWidth(), containerView.getHeight()));
                    tokenImageView.setVisibility(View.GONE);

                    containerView.addView(tokenImageView);
                }
            }
        });

        capturedView = (RelativeLayout) parentView.findViewById(R.id.capturedView);
        capturedTextView = (TextView) parentView.findViewById(R.id.capturedTextView);
        Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Bold.ttf");
        capturedTextView.setTypeface(tf2);

        progress_spinner = Utility.LoadingSpinner(getActivity());
        return parentView;
    }

    /**
     * Asks for camera permission and opens the default camera if it is allowed.
     */
    private void turnOnCamera() {
        // requestPermissions returns at once, so on a first run the second check still fails and
        // this method returns; onRequestPermissionsResult calls it again once the user grants
        // access.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // You need to allow access in Settings
            return;
        }

        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(getActivity(), "No camera available", Toast.LENGTH_LONG).show();
            return;
        }

        // The null check keeps a second call, such as from the permission result after onResume,
        // from opening the camera twice.
        if (camera == null) {
            camera = Camera.open();
        }
    }

    /**
     * Picks the supported preview size with the largest area that fits inside width by height, or
     * null if none fits. For a 1920 x 1080 surface and sizes 2560 x 1440, 1920 x 1080 and 1280 x
     * 720, the first is skipped as too large and 1920 x 1080 beats 1280 x 720 by area.
     */
    private Camera.Size getBestPreviewSize(int width, int height,
                                           Camera.Parameters parameters) {
        Camera.Size result=null;

        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result=size;
                } else {
                    int resultArea=result.width * result.height;
                    int newArea=size.width * size.height;

                    if (newArea>resultArea) {
                        result=size;
                    }
                }
            }
        }

        return(result);
    }

    // Request permission

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is fine location for the location request and
        // the camera for the camera request; the null check on the client keeps a second one from
        // being built.
        if (requestCode == REQUEST_FINE_LOCATION) {
            // Request for location permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted. Start location services.
                if (mGoogleApiClient == null) {
                    buildGoogleApiClient();
                }
            } else {
                // Permission request was denied.
                Toast.makeText(getActivity(), "You need to allow location services", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                turnOnCamera();
            } else {
                Toast.makeText(getActivity(), "You need to allow camera access", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If there is no view, a NullPointerException inside this block makes the method return
        // early, skipping the camera, sensor and location setup.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event ) {
                    // After capture, the back key release is consumed so that leaving goes through
                    // the button; before capture it passes through.
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                        if (captured) {
                            return true;
                        }
                    }
                    return false;
                }
            } );
        } catch(NullPointerException e) {
            return;
        }

        // A fresh SurfaceView is made on each resume and the previous one removed, because the
        // camera is released in onPause.
        if (preview != null) {
            containerView.removeView(preview);
        }
        preview=new SurfaceView(containerView.getContext());
        containerView.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // The preview is added last and so sits on top; these calls raise the overlays above it in
        // order, leaving the token image topmost, then the button, then the captured text, then
        // the captured view.
        if (capturedView != null && capturedTextView != null) {
            containerView.bringChildToFront(capturedView);
            containerView.bringChildToFront(capturedTextView);
        }

        containerView.bringChildToFront(button);

        if (tokenImageView != null) {
            containerView.bringChildToFront(tokenImageView);
        }

        // These callbacks attach, size and start the preview, and need the camera that
        // turnOnCamera below opens.
        previewHolder=preview.getHolder();
        previewHolder.addCallback(surfaceCallback);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        WindowManager mWindowManger = (WindowManager) getActivity().getWindow().getWindowManager();
        Display mDisplay = mWindowManger.getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();

        // Fixing the buffer to the display size gives surfaceChanged those dimensions for choosing
        // the preview size.
        previewHolder.setFixedSize(width, height);

        turnOnCamera();

        // Sensors and location updates are re-registered here because onPause removes them.
        if (mSensorManager != null && senOrientation != null && senAccelerometer != null) {
            mSensorManager.registerListener(this, senOrientation, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, senAccelerometer , SensorManager.SENSOR_DELAY_UI);
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing the camera on pause frees it for other apps; onResume reopens it and rebuilds
        // the preview.
        if (camera != null) {
            if (inPreview) {
                camera.stopPreview();
            }

            camera.release();
            camera=null;
            inPreview=false;
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mSensorManager.unregisterListener(this);
    }

    /**
     * Drives the camera preview: attach on create, size and start on change, and nothing on
     * destroy since onPause releases the camera.
     */
    SurfaceHolder.Callback surfaceCallback=new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Anything thrown while attaching the display is caught and ignored.
                camera.setPreviewDisplay(previewHolder);
            } catch (Throwable t) {
            }
        }

        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width,
                                   int height) {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();

                // In any orientation other than landscape, the preview is turned 90 degrees to
                // match the portrait screen.
                if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                {
                    parameters.set("orientation", "portrait");
                    camera.setDisplayOrientation(90);
                }

                Camera.Parameters params=camera.getParameters();
                // Without a fitting size the preview never starts and inPreview stays false.
                Camera.Size size=getBestPreviewSize(width, height, params);

                if (size != null) {
                    params.setPreviewSize(size.width, size.height);
                    camera.setParameters(params);
                    camera.startPreview();
                    inPreview=true;
                }
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Ignore
        }
    };

    // Google location services

    protected synchronized void buildGoogleApiClient() {
        // connect() is asynchronous; the location request is made later in onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // isAdded guards against a connection that completes after the fragment is detached, when
        // getActivity would be null.
        if (isAdded()) {
            // Asks for high-accuracy fixes every second.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The latest fix is kept even when nothing else runs here; onSensorChanged does no work
        // until one exists.
        mLastLocation = location;

        // Zero coordinates mean no token was passed in, since missing bundle keys read as 0.
        if (tokenLatitude != 0 && tokenLongitude != 0 && !captured && isAdded()) {
            if (tokenImageView != null) {

                Location targetLocation = new Location("token");
                targetLocation.setLatitude(this.tokenLatitude);
                targetLocation.setLongitude(this.tokenLongitude);
                // distanceTo gives meters. Within distance the token counts as close; otherwise it
                // also becomes uncapturable and is hidden if it was in view.
                if (mLastLocation.distanceTo(targetLocation) <= distance) {
                    objectClose = true;
                } else {
                    objectClose = false;
                    objectCapturable = false;
                    if (objectInView) {
                        tokenImageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // All work waits for a first fix and a nonzero token, and stops after capture.
        if (tokenLatitude != 0 && tokenLongitude != 0 && mLastLocation != null && !captured) {
            // Any sensor other than the accelerometer is handled as the orientation sensor, the
            // only other one registered.
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float z = event.values[2];
                long currentTime = System.currentTimeMillis();

                // Keeps at most one tilt reading per 100 ms.
                if ((currentTime - lastUpdate) > 100) {

                    lastUpdate = currentTime;
                    last_z = z;
                }
            } else {
                // values[0] is the magnetic azimuth in degrees.
                float azimuth = event.values[0];

                // Declination at the current fix turns the magnetic heading into a true-north
                // heading, comparable with bearingTo, which is measured from true north.
                GeomagneticField geomagneticField = new GeomagneticField(Double.valueOf(mLastLocation.getLatitude()).floatValue(),
                        Double.valueOf(mLastLocation.getLongitude()).floatValue(),
                        Double.valueOf(mLastLocation.getAltitude()).floatValue(),
                        System.currentTimeMillis());
                float declinationInDegree = geomagneticField.getDeclination();
                float trueNorth = azimuth + declinationInDegree;

                Location targetLocation = new Location("target");
                targetLocation.setLatitude(tokenLatitude);
                targetLocation.setLongitude(tokenLongitude);
                float bearingTo = mLastLocation.bearingTo(targetLocation);
                // bearingTo returns -180 to 180; adding 360 to negatives puts it in the same 0 to
                // 360 range as the heading.
                if (bearingTo < 0) {
                    bearingTo = bearingTo + 360;
                }

                // Cone half-width: 20 degrees normally, 23 while close.
                double degreeBuffer = degreeTarget + degreeTargetBufferTarget;
                if (objectClose) {
                    degreeBuffer = degreeTarget + degreeTargetBufferObject;
                }
                Location tokenLocation = new Location("token");
                tokenLocation.setLatitude(tokenLatitude);
                tokenLocation.setLongitude(tokenLongitude);
                float angleDiff = bearingTo - trueNorth;
                // Wraps the difference into -180 to 180 so that headings on either side of north
                // compare correctly. Bearing 10 and heading 350 give -340; Java's % keeps the
                // sign, so (-340 + 540) % 360 - 180 = 20.
                angleDiff = ((angleDiff % 360) + 540) % 360 - 180;
                if (Math.abs(angleDiff) < degreeBuffer) {
                    objectInView = true;
                    if (objectClose) {
                        if (tokenImageView != null) {
                            tokenImageView.setVisibility(View.VISIBLE);

                            double objectCurrentDistance = mLastLocation.distanceTo(tokenLocation);

                            // The image shrinks with distance and never grows past full size. With
                            // distance 20 and 12 meters away, 20 * 0.3 / 12 = 0.5; at 4 meters,
                            // 1.5 is capped to 1, as is the infinite result at 0 meters.
                            double scale = ((distance * objectScale)/objectCurrentDistance);
                            if (scale > 1) {
                                scale = 1;
                            }
                            final double finalScale = scale;
                            // Each 100 ms animation runs from the current scale to the new one, so
                            // successive readings blend instead of jumping.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ObjectAnimator oaX = ObjectAnimator.ofFloat(tokenImageView, "scaleX", (float) finalScale);
                                    ObjectAnimator oaY = ObjectAnimator.ofFloat(tokenImageView, "scaleY", (float) finalScale);
                                    oaX.setDuration(100);
                                    oaY.setDuration(100);
                                    AnimatorSet animatorSetXY = new AnimatorSet();
                                    animatorSetXY.play(oaX).with(oaY);
                                    animatorSetXY.start();
                                }
                            });
                            // The offset in pixels is proportional to the angle: for a
                            // 1080-pixel-wide container and angleDiff 5, 1080 * 5 / 15 = 360
                            // pixels right; negative angles move the image left.
                            double moveX = (((double) containerView.getWidth()*angleDiff)/degreeTarget);
                            // moving target image, averaged over the last three readings
                            if (xArray.size() == 3) {
                                // Dropping the oldest entry keeps at most three, so the average
                                // covers 1, then 2, then 3 readings as the window fills.
                                xArray.remove(0);
                            }
                            xArray.add(moveX);

                            double xAvg = 0;
                            for (double localX : xArray) {
                                xAvg = xAvg + localX;

                            }
                            // The size is at least 1 here because an entry was just added.
                            xAvg = xAvg / xArray.size();
                            moveX = xAvg;

                            double height = containerView.getHeight() / 2.0;
                            // Simplifies to height - height * last_z / 3: with height 960 and
                            // last_z 1.5 the image moves 960 - 480 = 480 pixels down; at last_z 3
                            // it stays at its laid-out position, and larger values move it up.
                            double moveY = -((-height*last_z)/-3 - height);
                            // moving target image, averaged over the last three readings

                            if (zArray.size() == 3) {
                                zArray.remove(0);
                            }
                            zArray.add(moveY);

                            double zAvg = 0;
                            for (double localZ : zArray) {
                                zAvg = zAvg + localZ;

                            }
                            zAvg = zAvg / zArray.size();
                            moveY = zAvg;

                            final double finalMoveX = moveX;
                            final double finalMoveY = moveY;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ObjectAnimator oaX = ObjectAnimator.ofFloat(tokenImageView, "translationX", (float) finalMoveX);
                                    ObjectAnimator oaY = ObjectAnimator.ofFloat(tokenImageView, "translationY", (float) finalMoveY);
                                    oaX.setDuration(100);
                                    oaY.setDuration(100);
                                    AnimatorSet animatorSetXY = new AnimatorSet();
                                    animatorSetXY.play(oaX).with(oaY);
                                    animatorSetXY.start();
                                }
                            });
                        }
                    }
                } else {
                    // Outside the cone the image is hidden, but only while close; when the token
                    // is not close this branch never showed it.
                    objectInView = false;
                    if (objectClose) {
                        if (tokenImageView != null) {
                            tokenImageView.setVisibility(View.GONE);
                        }
                    }
                }
                if (button != null) {
                    // Capture needs both the tighter captureDistance and the token in view; the
                    // button state is reapplied on every orientation reading, and captureObject
                    // relies on it, since it does not read objectCapturable.
                    if (mLastLocation.distanceTo(tokenLocation) <= captureDistance && objectInView) {
                        objectCapturable = true;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                button.setBackground(getResources().getDrawable(R.drawable.rounded_orange_button));
                                button.setAlpha(1f);
                                button.setEnabled(true);
                            }
                        });
                    } else {
                        objectCapturable = false;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                button.setBackground(getResources().getDrawable(R.drawable.rounded_gray_button));
                                button.setAlpha(.4f);
                                button.setEnabled(false);
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Low or unreliable compass accuracy prompts the user to calibrate.
        if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            Toast.makeText(getActivity(), getString(R.string.compass_calibration), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * captured is set first so any callback already queued returns without work; then location and
     * sensor listeners are removed before the reveal starts.
     */
    private void captureObject() {

        if (isAdded() && tokenImageView != null && !captured) {
            captured = true;
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mSensorManager.unregisterListener(this);

            tokenImageView.setVisibility(View.GONE);
            // From now on the click listener leads to goBackToChallenges.
            button.setText("RETURN TO CHALLENGES");

            tokenImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The loaded bitmap is reused in a new half-size image centred in the container,
            // separate from the moving token view.
            final Bitmap bm = ((BitmapDrawable) tokenImageView.getDrawable()).getBitmap();

            final ImageView newTokenImageView = new ImageView(containerView.getContext());
            newTokenImageView.setVisibility(View.GONE);
            newTokenImageView.setImageBitmap(bm);

            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(containerView.getWidth()/2, containerView.getHeight()/2);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            newTokenImageView.setLayoutParams(lp);
            containerView.addView(newTokenImageView);

            Animation animBlink = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);
            capturedTextView.startAnimation(animBlink);
            capturedView.setVisibility(View.VISIBLE);
            capturedTextView.setVisibility(View.VISIBLE);
            // The token appears 500 ms after the text starts animating, so the two animations are
            // staggered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animBlinkSlow = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);
                    newTokenImageView.startAnimation(animBlinkSlow);
                    newTokenImageView.setVisibility(View.VISIBLE);
                }
            }, 500);
            // Saving runs right after the delayed reveal is scheduled, without waiting for it.
            saveCompletedChallenge();
        }
    }

    /**
     * Adds this challenge's points to the local total, records completion in Realm, then reports
     * to Parse if a hunt user id is stored.
     */
    private void saveCompletedChallenge() {
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);

        final ScavengerHuntChallenge scavengerHuntChallenge = realm.where(ScavengerHuntChallenge.class).equalTo("objectId", objectId).findFirst();
        int currentPoints = 0;
        // No stored points count as 0; with 40 stored and a challenge worth 10, 50 is written
        // back.
        if (sharedPreferences.contains(pointsKey)) {
            String points = sharedPreferences.getString(pointsKey, null);
            currentPoints = Integer.valueOf(points).intValue();
        }
        totalPoints = currentPoints + scavengerHuntChallenge.getPoints();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(pointsKey, String.valueOf(totalPoints));
        // commit writes synchronously, so the new total is on disk before the Realm work starts.
        editor.commit();

        // Creating the completion record and flagging the challenge share one transaction, so both
        // are committed together.
        realm.beginTransaction();
        ScavengerHuntCompleted scavengerHuntCompleted = realm.createObject(ScavengerHuntCompleted.class);
        scavengerHuntCompleted.setObjectId(scavengerHuntChallenge.getObjectId());
        scavengerHuntChallenge.setCompleted(true);
        realm.commitTransaction();

        // Each Parse step runs only if the one before it succeeded; a failure anywhere ends the
        // chain silently and leaves the local points and completion in place.
        if (sharedPreferences.contains("scavengerHuntUser")) {
            String objectId = sharedPreferences.getString("scavengerHuntUser", null);
            ParseQuery<ParseObject> query = ParseQuery.getQuery("ScavengerHuntUser");
            query.getInBackground(objectId, new GetCallback<ParseObject>() {
                @Override
                public void done(final ParseObject user, ParseException e) {
                    if (e == null) {
                        final ParseObject userChallenge =new ParseObject("ScavengerHuntUserChallenges");

                        // Zero coordinates are left out of the record, in line with 0 meaning no
                        // token location.
                        if (tokenLatitude != 0) {
                            userChallenge.put("locationLat", tokenLatitude);
                        }

                        if (tokenLongitude != 0) {
                            userChallenge.put("locationLon", tokenLongitude);
                        }

                        if (sharedPreferences.contains("scavengerHuntVersion")) {
                            String version = sharedPreferences.getString("scavengerHuntVersion", null);
                            userChallenge.put("version", version);
                        }

                        if (user != null) {
                            userChallenge.put("user", user);
                        }

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("ScavengerHuntChallenges");
                        // The server challenge is fetched by the same objectId as the local
                        // challenge so the new record can point to it.
                        query.getInBackground(scavengerHuntChallenge.getObjectId(), new GetCallback<ParseObject>() {
                            @Override
                            public void done(ParseObject challenge, ParseException e) {
                                if (e == null) {
                                    userChallenge.put("challenge", challenge);
                                    userChallenge.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null) {
                                                // Writes the locally computed total, replacing the
                                                // server value rather than adding to it.
                                                user.put("points", totalPoints);
                                                if (sharedPreferences.contains("scavengerHuntVersion")) {
                                                    String version = sharedPreferences.getString("scavengerHuntVersion", null);
                                                    user.put("version", version);
                                                }

                                                final ParseUser currentUser = ParseUser.getCurrentUser();
                                                if (currentUser != null) {
                                                    // link the hunt user record to the signed-in user
                                                    user.put("user", currentUser);
                                                }

                                                // The result of this final save is ignored.
                                                user.saveInBackground(new SaveCallback() {
                                                    @Override
                                                    public void done(ParseException e) {
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns to the hunt screen and, if the challenge has a landing id, opens that landing
     * through a deep link.
     */
    private void goBackToChallenges() {
        ScavengerHuntChallenge scavengerHuntChallenge = realm.where(ScavengerHuntChallenge.class).equalTo("objectId", objectId).findFirst();
        // The replace is queued before the deep link runs, so the landing navigation follows the
        // switch to the hunt screen.
        changeFragmentWithoutBackStack(new JoinScavengerHuntFragment());
        if (scavengerHuntChallenge.isValid()) {
            if (scavengerHuntChallenge.getLandingId() != null && !scavengerHuntChallenge.getLandingId().isEmpty()) {
                Utility.deepLink("app://landing/"+scavengerHuntChallenge.getLandingId(), "", (MainActivity) getActivity(), realm);
            }
        }
    }

    /**
     * Replaces the current screen without adding a back stack entry; when three or more entries
     * exist, three are popped first.
     */
    private void changeFragmentWithoutBackStack(Fragment new_fragment) {
        if (new_fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount()>=3) {
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.container, new_fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // References to the view and activity are dropped with the view; the Realm stays open
        // until onDestroy.
        parentView = null;
        parentActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onAttach.
        realm.close();
    }
}
