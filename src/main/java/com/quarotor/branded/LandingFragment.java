package com.quarotor.branded;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.Landing;
import com.quarotor.branded.model.LandingCouponClaimed;
import com.quarotor.branded.model.OnLandingDownloadCompleteListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with the Google API client as the connection and failure callback, and with the
 * fused location API as the listener, so that client drives onConnected and onLocationChanged
 * below.
 */
public class LandingFragment extends BrandedFragment implements
		LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Opened in onAttach and closed in onDestroy; every Landing and LandingCouponClaimed query and
	 * the claim write go through this one instance.
	 */
	private Realm realm;

	/**
	 * Key of the Landing record to show, read from the arguments. If no arguments are given it
	 * stays empty, no Landing matches, and loadData backs out of the screen.
	 */
	private String objectId = "";

	MainActivity parentActivity = null;

	private View parentView;

	private GoogleApiClient mGoogleApiClient;

	private LocationRequest mLocationRequest;

	private Location mCurrentLocation;

	private Calendar mLastUpdateTime;

	/**
	 * Location update interval in milliseconds, 1000 * 5 = 5000, so a fresh fix arrives about
	 * every five seconds while the claim is being verified.
	 */
	private static final long INTERVAL = 1000 * 5;

	private static final long FASTEST_INTERVAL = 1000 * 5;

	private ImageView imageView;

	private TextView titleTextView;

	private TextView descriptionTextView;

	private Button actionButton;

	private DisplayImageOptions options;

	private Dialog progress_spinner;

	/**
	 * Set true once a claim exists, either restored from Realm in loadData or made in
	 * couponClaimed. It turns the action button from claiming into leaving and enables the back
	 * button.
	 */
	private boolean claimed = false;

	/**
	 * Check-in radius in meters, compared against Location.distanceBetween, which reports meters.
	 * loadData replaces it with the landing's feet value times 0.3048 when that value is nonzero;
	 * for example, 100 feet gives 30.48.
	 */
	private double distance = 35.0;

	private Button backButton;

	private double locationLat = 0.0;
	private double locationLon = 0.0;
	private Timer animateVerifyingCouponTimer;
	private TimerTask animateVerifyingCouponTimerTask;

	private Timer animateCountDownTimer;
	private TimerTask animateCountDownTimerTask;

	/**
	 * Countdown length in seconds, 30 * 60 = 1800 by default. loadData replaces it with the
	 * landing's own value when that is nonzero, or with the time left on a stored claim, and
	 * animateCountDown decrements it on each tick.
	 */
	private int countDownTimeInSeconds = 30 * 60;

	private ScrollView scrollView;

	/**
	 * True from the connect() call in turnOnLocationManager until turnOffLocationManager.
	 * claimCoupon reads it right after turning location on to learn whether GPS was available.
	 */
	public boolean isLocationManagerOn = false;

	/**
	 * Request code that routes the permission answer back to claimCoupon through
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_FINE_LOCATION = 6;

	private boolean isSendingLocation = false;

	/**
	 * Gates the distance check in onLocationChanged. It is set true when verification starts and
	 * false when the claim succeeds or the verifying dialog is cancelled.
	 */
	private boolean locationUpdating = false;

	private AlertDialog verifyingAlertDialog;

	/**
	 * Copied from the landing in loadData. When true, the claim expires at the coupon end date and
	 * the screen shows that date instead of a ticking countdown.
	 */
	private boolean bypassCountDown = false;

	/**
	 * Coupon instructions cached by updateCouponText, so the countdown and end-date text can
	 * append them on every redraw.
	 */
	private String instructions = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Obtained once per attach and released in onDestroy, so queries keep working when the
		// view is re-created.
		this.realm = Realm.getDefaultInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Lets the screen follow the sensor into every orientation, including the reverse ones.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		parentView = inflater.inflate(R.layout.fragment_landing, container,
				false);
		this.parentActivity = ((MainActivity) getActivity());
		parentActivity.changeTitle(null);

		// Read the arguments
		Bundle args = getArguments();
		if (args != null) {
			this.objectId = args.getString("objectId", "");
		}

		actionButton = (Button) parentView.findViewById(R.id.actionButton);
		Typeface tfRegular = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/RobotoCondensed_Regular.ttf");
		Typeface tfBold = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/RobotoCondensed_Bold.ttf");

		actionButton.setTypeface(tfRegular);
		actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionButtonTapped();
			}
		});

		backButton = (Button) parentView.findViewById(R.id.backButton);
		backButton.setTypeface(tfBold);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button acts only after a claim; before that it serves as a label
				// showing the remaining coupon count.
				if (claimed) {
					back();
				}
			}
		});

		titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);
		descriptionTextView = (TextView) parentView
				.findViewById(R.id.descriptionTextView);
		imageView = (ImageView) parentView.findViewById(R.id.imageView);
		scrollView = (ScrollView) parentView.findViewById(R.id.scrollView);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		float screenWidth = metrics.widthPixels;
		// Scale the height to the hard coded 375x214 image ratio
		float scalefactor = this.getResources().getDisplayMetrics().density;
		float dpWidth = screenWidth / scalefactor;
		int imageDefaultWidth = 375;
		int imageDefaultHeight = 214;
		// The height in dp comes from the width in dp using integer division and is then converted
		// back to pixels. For example, 1080 px at density 3 gives 360 dp, (int)(360 * 214) / 375 =
		// 205 dp, and 205 dp becomes 615 px.
		int offsetHeight = (int) (dpWidth * imageDefaultHeight) / imageDefaultWidth;
		int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, offsetHeight, this.getResources()
						.getDisplayMetrics());
		params.height = size;
		imageView.setLayoutParams(params);

		// The loading, empty-URI and failed cases all show the same loading drawable. Images are
		// cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
				.build();

		// Created once per view, shown in loadData and dismissed when the download callback runs.
		progress_spinner = Utility.LoadingSpinner(getActivity());
		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen downloads the landings again and
		// redraws from Realm.
		loadData();
	}

	private void loadData() {
		progress_spinner.show();
		WebService.getInstance(getActivity()).downloadAndImportLanding(
				new OnLandingDownloadCompleteListener() {

					@Override
					public void onLandingDownloadComplete() {
						// The download finishes asynchronously; if the fragment is no longer added
						// by then, nothing is touched, including the spinner.
						if (isAdded()) {
							progress_spinner.dismiss();
							Landing landing = realm.where(Landing.class)
									.equalTo("objectId", objectId).findFirst();
							if (landing != null) {
								titleTextView.setText(landing.getLandingTitle());
								descriptionTextView.setText(landing
										.getLandingDescription());
								ImageLoader.getInstance().displayImage(
										landing.getLandingImage(), imageView,
										options);
								actionButton.setText(landing
										.getLandingButtonText().toUpperCase());

								// if URL is app://coupon then this is a coupon
								if (landing.getLandingURL().equals(
										"app://coupon")) {
									// Coupons require a valid user; otherwise the screen is
									// replaced by account creation before any claim logic runs.
									if (!Utility.isValidUser()) {
										goToCreateAccountOrLogin();
									} else {
										backButton
												.setVisibility(View.VISIBLE);

										// Read before the branches below, so
										// startAnimationOfButtonAndTimer sees it for a restored
										// claim and couponClaimed sees it when it sets the
										// expiration.
										bypassCountDown = landing
												.isCouponBypassCountDown();
										// See if they have a claim on record
										RealmResults<LandingCouponClaimed> realmResults = realm
												.where(LandingCouponClaimed.class)
												.equalTo("objectId", objectId)
												.greaterThan(
														"expirationDate",
														new Date().getTime())
												.findAll();
										// A claim for this landing whose expiration is still in
										// the future restores the claimed state. Only exactly one
										// such record counts, so zero or several records fall
										// through to the availability check.
										if (realmResults.size() == 1) {
											LandingCouponClaimed couponClaimed = realmResults
													.first();
											Calendar countDownTime = Calendar
													.getInstance();
											countDownTime
													.setTime(new Date(
															couponClaimed
																	.getExpirationDate()));
											long expireDiff = countDownTime
													.getTimeInMillis()
													- new Date().getTime();

											// Time left on the claim, truncated to whole seconds.
											// For example, 90,500 ms left gives 90, and the first
											// timer tick shows 00:01:29.
											countDownTimeInSeconds = (int) TimeUnit.MILLISECONDS
													.toSeconds(expireDiff);

											claimed = true;
											updateCouponText();
											startAnimationOfButtonAndTimer();
										} else {
											// Matches the landing only if now lies between its
											// start and end dates and it has coupons remaining or
											// is unlimited; an empty result means the coupon
											// cannot be claimed.
											RealmResults<Landing> couponRealmResults = realm
													.where(Landing.class)
													.lessThanOrEqualTo(
															"couponStartDate",
															new Date())
													.greaterThanOrEqualTo(
															"couponEndDate",
															new Date())
													.beginGroup()
													.greaterThan(
															"couponsRemaining",
															0)
													.or()
													.equalTo(
															"couponsUnlimited",
															true).endGroup()
													.equalTo("objectId",
															objectId)
													.findAll();

											// See if coupon is still valid:
											// within its start and end dates and
											// with coupons remaining or unlimited
											if (couponRealmResults.size() == 0) {
												// No coupon available
												showCouponExpiredAlert();
											}
											// A zero countdown on the landing keeps the current
											// value, which is 1800 seconds by default.
											if (landing
													.getCouponCountDownTimeInSeconds() != 0) {
												countDownTimeInSeconds = landing
														.getCouponCountDownTimeInSeconds();
											}
											// With unlimited coupons there is no count to show, so
											// the back button is hidden; otherwise it displays the
											// remaining count.
											if (landing.isCouponsUnlimited()) {
												backButton
														.setVisibility(View.GONE);
											} else {
												backButton
														.setText(String
																.valueOf(landing
																		.getCouponsRemaining())
																+ " AVAILABLE COUPONS");
											}

											// A value of zero feet keeps the 35 meter default.
											if (landing
													.getCouponCheckInDistanceInFeet() != 0) {
												distance = landing
														.getCouponCheckInDistanceInFeet()
														* .3048;
											}
										}

										// Analytics
										Analytics.getInstance(getActivity())
												.trackFirebaseScreenViewEvent(
														Analytics.ScreenType.COMMERCE,
														"Landing Screen Coupon: " + landing.getLandingTitle(),
														null, null, null, getActivity());

									}
								} else {

									// Analytics
									Analytics.getInstance(getActivity())
											.trackFirebaseScreenViewEvent(
													Analytics.ScreenType.COMMERCE,
													"Landing Screen Link: " + landing.getLandingTitle(),
													null, null, null, getActivity());
								}
							} else {

								// No landing with this objectId exists after the download, so the
								// screen is left.
								getActivity().onBackPressed();
							}
						}
					}
				});
	}

	private void actionButtonTapped() {
		Landing landing = realm.where(Landing.class).equalTo("objectId", objectId)
				.findFirst();
		// A missing landing or an empty URL makes the tap do nothing.
		if (landing != null && !landing.getLandingURL().isEmpty()) {
			if (landing.getLandingURL().equals("app://coupon")) {

				// Before a claim, the tap logs a click event and asks for confirmation; after a
				// claim, it asks whether to leave the screen.
				if (!claimed) {

					Bundle params = new Bundle();
					params.putString("type",
							"coupon");
					// The title and button label are cut by Utility.truncate at 97 before they are
					// logged as event parameters.
					params.putString("title",
							Utility.truncate(landing.getLandingTitle(), 97));
					params.putString("button_label",
							Utility.truncate(actionButton.getText().toString(),
									97));
					// The US locale and fixed pattern make the logged end date read month/day/year
					// whatever the device locale is.
					String dateFormat = "MM/dd/yyyy";
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							dateFormat, Locale.US);
					String dateString = simpleDateFormat.format(landing
							.getCouponEndDate());
					params.putString("end_date", dateString);

					FirebaseAnalytics.getInstance(getActivity()).logEvent("landing_screen_click", params);

					claimCouponConfirm();
				} else {
					back();
				}
			} else {

				Bundle params = new Bundle();
				params.putString("type",
						"link");
				params.putString("title",
						Utility.truncate(landing.getLandingTitle(), 97));
				params.putString("deeplink",
						Utility.truncate(landing.getLandingURL(), 97));
				params.putString("button_label",
						Utility.truncate(actionButton.getText().toString(),
								97));
				FirebaseAnalytics.getInstance(getActivity()).logEvent("landing_screen_click", params);

				// Any other URL is handed to Utility.deepLink together with the title, the
				// activity and this Realm instance.
				Utility.deepLink(landing.getLandingURL(),
						landing.getLandingTitle(), parentActivity, realm);
			}
		}
	}

	private void claimCouponConfirm() {
		RealmResults<Landing> realmResults = realm.where(Landing.class)
				.equalTo("objectId", objectId).findAll();

		// If the landing is gone nothing happens. Yes goes on to claimCoupon, and No only closes
		// the dialog.
		if (realmResults.size() > 0) {
			Landing landing = realmResults.first();

			new AlertDialog.Builder(getActivity())
					.setTitle(
							getResources().getString(
									R.string.coupons_claim_confirm_title))
					.setMessage(
							getResources().getString(
									R.string.coupons_claim_confirm_message))
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();
									claimCoupon();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();
		}
	}

	private void claimCoupon() {
		RealmResults<Landing> realmResults = realm.where(Landing.class)
				.equalTo("objectId", objectId).findAll();

		if (realmResults.size() > 0) {
			Landing landing = realmResults.first();

			// Check for location permission if needed
			boolean locationNeeded = !landing
					.isCouponBypassLocationVerification();
			// Landings flagged to bypass location verification go straight to couponClaimed, with
			// no permission or distance checks.
			if (locationNeeded) {
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// The request is asynchronous; its answer arrives in
					// onRequestPermissionsResult, which calls claimCoupon again when permission is
					// granted.
					requestPermissions(new String[] {
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION },
							REQUEST_FINE_LOCATION);
				}

				// Without fine or coarse permission this pass stops here; a granted permission
				// result restarts claimCoupon from the top.
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}

				// Show a dialog that we're checking location
				verifyingAlertDialog = new AlertDialog.Builder(getActivity())
						.setMessage("Verifying Coupon...").create();
				// Cancelling the verifying dialog, for example with the back key, stops the
				// distance check and the dot animation through couponCanceled.
				verifyingAlertDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								couponCanceled();
							}
						});

				verifyingAlertDialog.show();
				TextView textView = (TextView) verifyingAlertDialog
						.findViewById(android.R.id.message);
				// The message view exists only after show(), so its text size is set once the
				// dialog is displayed.
				textView.setTextSize(36);

				// Animate the dots of the verifying message
				animateVerifyingCouponTimer = new Timer();
				// Cycles the message every 250 ms through four states: count 0 shows no dots,
				// counts 1 to 3 show that many dots, and the count wraps from 4 back to 0.
				animateVerifyingCouponTimerTask = new TimerTask() {

					int count = 0;

					@Override
					public void run() {
						if (count == 4) {
							count = 0;
						}
						String message = count == 1 ? "Verifying Coupon."
								: count == 2 ? "Verifying Coupon.."
										: count == 3 ? "Verifying Coupon..."
												: "Verifying Coupon";
						count++;
						final String finalText = message;
						// The task runs on the Timer's background thread, so the dialog text is
						// changed on the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								verifyingAlertDialog.setMessage(finalText);
							}
						});

					}
				};
				animateVerifyingCouponTimer.schedule(
						animateVerifyingCouponTimerTask, 0, 250);

				double locationLat = landing.getCouponLocationLat();
				double locationLon = landing.getCouponLocationLon();

				// A coupon location with 0.0 in either coordinate counts as no location, and the
				// claim goes ahead without a distance check.
				if (locationLat != 0.0 && locationLon != 0.0) {

					turnOnLocationManager();
					// turnOnLocationManager leaves isLocationManagerOn false when the GPS provider
					// is off. In that case the dialog is cancelled, which also stops the dot
					// animation through its cancel listener, and the user is told to enable
					// location.
					if (isLocationManagerOn) {
						locationUpdating = true;
					} else {
						verifyingAlertDialog.cancel();
						Toast.makeText(getActivity(),
								"You need to allow location services", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					couponClaimed();
				}
			} else {
				couponClaimed();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only the first grant result is checked, which is fine location in the request made by
		// claimCoupon. An empty array means the request was cancelled.
		switch (requestCode) {
		case REQUEST_FINE_LOCATION: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// permission was granted
				claimCoupon();

			} else {

				Toast.makeText(getActivity(),
						"You need to allow location services", Toast.LENGTH_LONG)
						.show();
			}
			return;
		}
		}
	}

	/**
	 * Downloads the landings again so availability is checked against fresh data, then records the
	 * claim and starts the coupon display. It is reached either from claimCoupon directly or from
	 * onLocationChanged once the device is in range.
	 */
	private void couponClaimed() {
		final Dialog progress = Utility.LoadingSpinner(parentActivity);
		progress.show();
		WebService.getInstance(parentActivity).downloadAndImportLanding(
				new OnLandingDownloadCompleteListener() {

					@Override
					public void onLandingDownloadComplete() {
						if (isAdded()) {
							progress.dismiss();
							// See if the coupon is out of stock, or out of its end/start date
							RealmResults<Landing> realmResults = realm
									.where(Landing.class)
									.lessThanOrEqualTo("couponStartDate",
											new Date())
									.greaterThanOrEqualTo("couponEndDate",
											new Date()).beginGroup()
									.greaterThan("couponsRemaining", 0).or()
									.equalTo("couponsUnlimited", true).endGroup()
									.equalTo("objectId", objectId).findAll();
							// Find the claims that have already expired
							RealmResults<LandingCouponClaimed> realmResults1 = realm
									.where(LandingCouponClaimed.class)
									.lessThanOrEqualTo("expirationDate",
											new Date().getTime()).findAll();
							// Each claim whose expiration has passed narrows the results by
							// excluding that claim's objectId, so a landing with any expired claim
							// on record no longer counts as available.
							RealmResults<Landing> filteredResults = realmResults;
							// Remove these items from the total list if we find them
							if (realmResults1.size() > 0) {
								for (int x = 0; x < realmResults1.size(); x++) {
									LandingCouponClaimed obj = realmResults1
											.get(x);
									filteredResults = filteredResults.where()
											.notEqualTo("objectId",
													obj.getObjectId())
											.findAll();
								}
							}

							// Exactly one remaining match means the coupon can be claimed. The
							// verifying timer, the dialog and the location updates are stopped
							// before the claim is recorded.
							if (filteredResults.size() == 1) {
								Landing landing = realmResults.first();
								locationUpdating = false;
								if (animateVerifyingCouponTimer != null) {
									animateVerifyingCouponTimer.cancel();
								}
								if (verifyingAlertDialog != null) {
									verifyingAlertDialog.dismiss();
								}
								if (isLocationManagerOn) {
									turnOffLocationManager();
								}

								// A claim restored in loadData already has a Realm record, so a
								// new record is written only when no claim exists yet.
								if(!claimed) {
									// Okay move it to the coupon claimed db
									realm.beginTransaction();
									LandingCouponClaimed couponClaimed = realm
											.createObject(LandingCouponClaimed.class);
									couponClaimed.setObjectId(landing
											.getObjectId());
									// The expiration is either the coupon end date or now plus the
									// countdown; with 1800 seconds, a claim made at 12:00:00
									// expires at 12:30:00.
									if (bypassCountDown) {
										couponClaimed.setExpirationDate(landing
												.getCouponEndDate().getTime());
									} else {
										Calendar now = (Calendar) Calendar
												.getInstance().clone();
										now.add(Calendar.SECOND,
												countDownTimeInSeconds);
										couponClaimed.setExpirationDate(now
												.getTimeInMillis());
									}

									realm.commitTransaction();
								}
								// Save The Claim to Parse, along with location

								ParseObject couponClaimedObj = new ParseObject(
										"LandingCouponClaimed");
								// The claim is also saved to Parse with the title, the coupon's
								// configured location and the landing id; the save callback does
								// nothing with its result.
								couponClaimedObj.put("title",
										landing.getLandingTitle());
								couponClaimedObj.put("locationLat", landing.getCouponLocationLat());
								couponClaimedObj.put("locationLon", landing.getCouponLocationLon());
								couponClaimedObj.put("landingObjectId",
										landing.getObjectId());
								// The current user is attached, along with its emailAddress field
								// when that is present; with no logged-in user, the record is
								// saved without them.
								ParseUser user = ParseUser.getCurrentUser();
								if (user != null) {
									couponClaimedObj.put("user", user);
									if (user.get("emailAddress") != null) {
										couponClaimedObj.put("email",
												user.get("emailAddress"));
									}
								}
								couponClaimedObj
										.saveInBackground(new SaveCallback() {

											@Override
											public void done(
													ParseException error) {

											}
										});
								// Each time they claim update the latest data
								if (!landing.isCouponsUnlimited()) {
									// For limited coupons, the Landing object is fetched from
									// Parse and saved back with couponsRemaining one lower, so 12
									// becomes 11. A fetch error or a missing object skips the
									// update.
									ParseQuery<ParseObject> query = ParseQuery
											.getQuery("Landing");
									query.getInBackground(
											landing.getObjectId(),
											new GetCallback<ParseObject>() {
												@Override
												public void done(
														ParseObject object,
														ParseException e) {
													if (e == null
															&& object != null) {
														int couponsRemaining = object
																.getInt("couponsRemaining");

														object.put(
																"couponsRemaining",
																couponsRemaining - 1);
														object.saveInBackground(new SaveCallback() {

															@Override
															public void done(
																	ParseException error) {

															}
														});
													}
												}
											});
								}

								// Button texts and colours switch to claimed mode before the
								// countdown starts. claimed is set afterwards, so a later tap asks
								// to leave instead of claiming again.
								updateCouponText();

								// Show animation of button and countdown
								startAnimationOfButtonAndTimer();

								claimed = true;
							} else {
								// No available match shows the expired alert, and its OK button
								// leaves the screen.
								showCouponExpiredAlert();
							}
						}
					}
				});

	}

	/**
	 * The alert is not cancelable, so the user can only dismiss it with OK, which also navigates
	 * back.
	 */
	private void showCouponExpiredAlert() {
		new AlertDialog.Builder(parentActivity)
				.setTitle("Attention")
				.setMessage("Coupon has expired")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								getActivity().onBackPressed();
							}
						}).show();
	}

	/**
	 * Switches the screen into claimed mode: caches the instructions, turns the back button into a
	 * white-on-gray cancel button, and starts the action button's frame animation.
	 */
	private void updateCouponText() {
		Landing landing = realm.where(Landing.class)
				.equalTo("objectId", objectId).findFirst();
		if (landing != null) {
			instructions = landing.getCouponInstructions();

			backButton.setVisibility(View.VISIBLE);
			actionButton.setText(landing.getCouponButtonText().toUpperCase());
			backButton.setText("CANCEL COUPON");
			// Make the back button set back to normal
			Typeface tfRegular = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/RobotoCondensed_Regular.ttf");
			backButton.setTypeface(tfRegular);
			backButton.setTextColor(Color.WHITE);
			backButton.setBackgroundResource(R.drawable.rounded_gray_button);

			actionButton.setBackgroundResource(R.drawable.button_color_animation);
			// The cast relies on the background set on the line above being an AnimationDrawable.
			AnimationDrawable animationDrawable = (AnimationDrawable) actionButton
					.getBackground();
			animationDrawable.start();

		}
	}

	/**
	 * With bypassCountDown, the fixed end date is shown once. Otherwise the view scrolls to the
	 * bottom and a one-second timer drives animateCountDown on the UI thread.
	 */
	private void startAnimationOfButtonAndTimer() {
		// Show animation of button and countdown
		if (bypassCountDown) {
			displayExpireTime();
		} else {
			// This should move down to the button that they need to click
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					// Posted to the view so the scroll runs after the pending layout pass, when
					// the content height is known.
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

			// Tick the countdown once per second
			if (animateCountDownTimer != null) {
				// Any earlier countdown timer is cancelled first, so a restored claim followed by
				// a new claim never ticks twice per second.
				animateCountDownTimer.cancel();
			}
			animateCountDownTimer = new Timer();
			animateCountDownTimerTask = new TimerTask() {

				@Override
				public void run() {
					if (isAdded() && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								animateCountDown();
							}
						});
					}

				}
			};
			// A delay of 0 makes the first tick immediate, so the displayed time starts one second
			// below the stored value.
			animateCountDownTimer.schedule(animateCountDownTimerTask, 0, 1000);

		}
	}

	/**
	 * Called from the verifying dialog's cancel listener. Location updates keep arriving, but
	 * onLocationChanged stops checking distance.
	 */
	private void couponCanceled() {
		locationUpdating = false;
		animateVerifyingCouponTimer.cancel();
	}

	/**
	 * Confirms leaving a claimed coupon. Yes goes back through MainActivity, and No only closes
	 * the dialog.
	 */
	private void back() {
		new AlertDialog.Builder(getActivity())
				.setTitle(
						getResources().getString(
								R.string.coupons_exit_confirm_title))
				.setMessage(
						getResources().getString(
								R.string.coupons_exit_confirm_message))
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								((MainActivity) getActivity()).onBackPressed();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();

	}

	/**
	 * Decrements before formatting, so the displayed value is already one second less; for
	 * example, 3725 becomes 3724 and shows as 01:02:04.
	 */
	private void animateCountDown() {
		countDownTimeInSeconds--;
		// After 00:00:00 has been shown, the next tick reaches -1 and leaves the screen.
		if (countDownTimeInSeconds >= 0) {

			int seconds = countDownTimeInSeconds % 60;
			int minutes = (countDownTimeInSeconds % 3600) / 60;
			int hours = countDownTimeInSeconds / 3600;

			descriptionTextView.setText(Html
					.fromHtml("This Coupon Expires In: <b>"
							+ String.format("%02d:%02d:%02d", hours, minutes,
									seconds) + "</b><br /><br />"
							+ instructions));
		} else {
			((MainActivity) getActivity()).onBackPressed();
		}

	}

	/**
	 * Formats the end date with the US locale as weekday, month, day and time, followed by the
	 * cached instructions.
	 */
	private void displayExpireTime() {
		// Display end date if they have no count down timer
		Landing landing = realm
				.where(Landing.class).equalTo("objectId", objectId).findFirst();
		if (landing != null) {
			String dateFormat = "EEEE, MMM d, h:mm a";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					dateFormat, Locale.US);
			String dateString = simpleDateFormat.format(landing
					.getCouponEndDate());
			descriptionTextView.setText(Html.fromHtml("This Coupon Expires On:<br /> <b>"
					+ dateString
					+ "</b><br /><br />"
					+ instructions));
		}
	}

	/**
	 * Builds the location request before the client, so it is ready when onConnected starts
	 * updates.
	 */
	private void initLocationManager() {
		createLocationRequest();
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
	}

	/**
	 * Connects only when the GPS provider is enabled and the flag is off. The flag goes true as
	 * soon as connect() is called, before onConnected runs.
	 */
	public void turnOnLocationManager() {
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			if (!isLocationManagerOn) {
				initLocationManager();
				if (mGoogleApiClient != null) {
					mGoogleApiClient.connect();
					isLocationManagerOn = true;
				}
			}

		}

	}

	/**
	 * Removes updates while the client is still connected, then disconnects and clears the flag.
	 */
	public void turnOffLocationManager() {
		stopLocationUpdates();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
			isLocationManagerOn = false;
		}

	}

	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Returns without requesting updates when neither fine nor coarse permission is granted.
	 */
	protected void startLocationUpdates() {
		if (ActivityCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getActivity(),
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			return;
		}
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	/**
	 * Removing updates needs a connected client, so a client that never connected or has already
	 * disconnected is skipped.
	 */
	protected void stopLocationUpdates() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(
					mGoogleApiClient, this);
		}
	}

	/**
	 * Updates start only after the client connects; turnOnLocationManager only begins the
	 * connection.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {

	}

	@Override
	public void onLocationChanged(Location location) {
		mCurrentLocation = location;
		mLastUpdateTime = Calendar.getInstance();
		System.out.println("Getting location " + location);

		// Every fix is stored, but a distance to the landing's coupon location is computed only
		// while verification is running.
		if (locationUpdating) {
			// Check whether the user is close enough to the coupon location
			float[] distanceArray = new float[1];

			RealmResults<Landing> realmResults = realm.where(Landing.class)
					.equalTo("objectId", objectId).findAll();

			if (realmResults.size() > 0) {
				Landing landing = realmResults.first();

				Location.distanceBetween(location.getLatitude(),
						location.getLongitude(), landing.getCouponLocationLat(),
						landing.getCouponLocationLon(), distanceArray);
				// Within the radius, the fix is kept in locationLat and locationLon and the claim
				// goes ahead through couponClaimed.
				if (distanceArray[0] <= distance) {
					// We're in the spot
					locationLat = location.getLatitude();
					locationLon = location.getLongitude();
					couponClaimed();
				}
			}
		}
	}

	/**
	 * Replaces this screen with account creation when the user is not valid for coupons.
	 */
	private void goToCreateAccountOrLogin() {
		AccountCreateFragment accountCreateFragment = new AccountCreateFragment();
		parentActivity.changeFragment(accountCreateFragment);

	}

	/**
	 * Drops the view and activity references; the timers and the location client are stopped
	 * later, in onDestroy.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		parentView = null;
		parentActivity = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		( this.realm).close();

		// The timers are cancelled so that no task posts to an activity that is going away, and
		// location is turned off only if it was turned on.
		if (animateVerifyingCouponTimer != null) {
			animateVerifyingCouponTimer.cancel();
		}
		if (animateCountDownTimer != null) {
			animateCountDownTimer.cancel();
		}

		if (isLocationManagerOn) {
			turnOffLocationManager();
		}
	}

}
