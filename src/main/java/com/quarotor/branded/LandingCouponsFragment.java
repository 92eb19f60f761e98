/*
 * Shows a sticky-header list of coupons: claimed coupons from the local Realm store sorted by
 * expiration date, followed by unclaimed coupon landings that are currently open. On first view
 * creation it downloads landings and then scavenger-hunt challenges in sequence behind a spinner,
 * and rebuilds the list when both finish; onResume also rebuilds it from whatever Realm already
 * holds. Tapping a row deep-links to that coupon's landing, or, for an available coupon tied to a
 * scavenger-hunt challenge, offers to open the hunt instead. One Realm instance, opened in
 * onAttach and closed in onDestroy, serves every query.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.LandingCouponsAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.Landing;
import com.quarotor.branded.model.LandingCouponClaimed;
import com.quarotor.branded.model.OnLandingDownloadCompleteListener;
import com.quarotor.branded.model.OnScavengerHuntChallengesDownloadCompleteListener;
import com.quarotor.branded.model.ScavengerHuntChallenge;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LandingCouponsFragment extends BrandedFragment {
	private static final String analyticsScreenClass = "Coupons Screen";
	private View parentView;
	private StickyListHeadersListView listView;
	private LandingCouponsAdapter mAdapter;
	/**
	 * Set only after both downloads finish, so a view recreated later skips downloading again.
	 */
	private boolean downloadedData = false;
	private Dialog progress_spinner;
	/**
	 * Both lists are rebuilt by loadData; row positions index the claimed list first, then the
	 * available list.
	 */
	private ArrayList<LandingCouponClaimed> claimedCoupons;
	private ArrayList<Landing> availableCoupons;
	private Realm realm;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// Opened here and closed in onDestroy, so it outlives each view the fragment creates and
		// destroys.
		realm = Realm.getDefaultInstance();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		parentView = inflater.inflate(R.layout.fragment_landing_coupons, container, false);

		listView = parentView.findViewById(R.id.listView);
		listView.setSaveEnabled(false);

		// Exclude the list and its descendants from autofill.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			listView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}

		View emptyView = parentView.findViewById(R.id.emptyElement);

		AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> listView, final View v, int position, long id) {
				System.out.println(position);
				
				// With no claimed coupons, one is subtracted before indexing the available list.
				// For example, with none claimed, position 3 selects available index 2, while with
				// 2 claimed, position 3 selects available index 3 - 2 = 1.
				int adjustedPosition = position;
				if (claimedCoupons.size() == 0) {
					adjustedPosition = position - 1;
				}
				
				if (claimedCoupons != null && claimedCoupons.size() > 0 && position < claimedCoupons.size() && claimedCoupons.get(position) != null) {
					LandingCouponClaimed coupon = claimedCoupons.get(position);

					// A claimed coupon links to the Landing with the same objectId, looked up
					// fresh from Realm.
					if (coupon.isValid()) {
						Landing landing = realm
								.where(Landing.class)
								.equalTo("objectId", coupon.getObjectId())
								.findFirst();

						if (landing != null) {
							Utility.deepLink("app://landing/" + landing.getObjectId(), landing.getLandingTitle(), (MainActivity) getActivity(), realm);
						}
					}
				} else if (availableCoupons != null && availableCoupons.size() > 0 && adjustedPosition - claimedCoupons.size() < availableCoupons.size() && availableCoupons.get(adjustedPosition - claimedCoupons.size()) != null) {
					Landing landing = availableCoupons.get(adjustedPosition - claimedCoupons.size());

					// An available coupon that a scavenger-hunt challenge references is earned by
					// playing, so the alert replaces the landing link.
					if (scavengerHuntChallengeTitleForCoupon(landing.getObjectId()) != null) {
						showAlertForScavengerHunt(scavengerHuntChallengeTitleForCoupon(landing.getObjectId()));
					} else {
						Utility.deepLink("app://landing/" + landing.getObjectId(), landing.getLandingTitle(), (MainActivity) getActivity(), realm);
					}
				}
			}
		};
		listView.setOnItemClickListener(itemListener);

		mAdapter = new LandingCouponsAdapter(getActivity());
		
		listView.setAdapter(mAdapter);
		listView.setEmptyView(emptyView);
		 
		progress_spinner = Utility.LoadingSpinner(getActivity());
		
		// downloadData completes asynchronously; until then the list shows only what onResume's
		// loadData finds in Realm.
		if (!downloadedData) {
			downloadData();
		}
		
		return parentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).changeTitle("Coupons");

		loadData();

		Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.COMMERCE, analyticsScreenClass, null, null, null, getActivity());
	}
	
	private void downloadData() {
		progress_spinner.show();

		WebService.getInstance(getActivity()).downloadAndImportLanding(new OnLandingDownloadCompleteListener() {
			@Override
			public void onLandingDownloadComplete() {
				WebService.getInstance(getActivity()).downloadAndImportScavengerHuntChallenges(new OnScavengerHuntChallengesDownloadCompleteListener() {
					@Override
					public void onScavengerHuntChallengesDownloadComplete() {
						// The callback can arrive after the fragment is detached; isAdded keeps
						// the spinner and list from being touched then.
						if (isAdded()) {
							if (progress_spinner.isShowing()) {
								progress_spinner.dismiss();
							}

							loadData();
							downloadedData = true;
						}
					}
				});
			}
		});
	}
	
	/**
	 * Queries Realm synchronously and hands both lists to the adapter, replacing whatever it
	 * showed before.
	 */
	private void loadData() {
		claimedCoupons = new ArrayList<>();

		RealmResults<LandingCouponClaimed> landingCouponsClaimedTmp = realm
				.where(LandingCouponClaimed.class)
				.findAll();

		RealmResults<LandingCouponClaimed> landingCouponsClaimed = landingCouponsClaimedTmp.sort("expirationDate", Sort.ASCENDING);

		claimedCoupons.addAll(landingCouponsClaimed);

		availableCoupons = new ArrayList<>();

		RealmResults<Landing> landingTmp = realm
				.where(Landing.class)
				.equalTo("landingURL", "app://coupon")
				.findAll();

		RealmResults<Landing> coupons = landingTmp.sort("couponEndDate", Sort.ASCENDING);

		for (int i = 0; i < coupons.size(); i++) {
			Landing landing = coupons.get(i);

			if (couponAvailable(landing)) {
				availableCoupons.add(landing);
			}
		}

		mAdapter.setData(claimedCoupons, availableCoupons, realm);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * A landing is offered only if no claimed coupon shares its objectId, the current time lies
	 * strictly between its start and end dates, and it has coupons remaining or is unlimited.
	 */
	private boolean couponAvailable(Landing landing) {
		boolean couponClaimed = realm
				.where(LandingCouponClaimed.class)
				.equalTo("objectId", landing.getObjectId())
				.findAll()
				.size() != 0;

		boolean couponStillAvailable = landing.getCouponStartDate().before(new Date()) && landing.getCouponEndDate().after(new Date()) && (landing.getCouponsRemaining() > 0 || landing.isCouponsUnlimited());

		return (!couponClaimed && couponStillAvailable);
	}

	private String scavengerHuntChallengeTitleForCoupon(String landingId) {
		String title = null;
		RealmResults<ScavengerHuntChallenge> challenges = realm
				.where(ScavengerHuntChallenge.class)
				.equalTo("landingId", landingId)
				.findAll();

		// If several challenges reference the same landing, the first result's title is used; null
		// means the coupon has no challenge.
		if (challenges.size() > 0) {
			title = challenges.first().getChallengeTitle();
		}

		return title;
	}

	private void showAlertForScavengerHunt(String title) {
		new AlertDialog.Builder(getActivity())
				.setTitle("Scavenger Hunt")
				.setMessage("Play the " + title + " challenge to earn this coupon.")
				.setPositiveButton("Play", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utility.deepLink("app://scavengerhunt", "", (MainActivity) getActivity(), realm);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// The fragment instance can outlive its view, so drawables, the click listener and view
		// references are released here.
		Utility.unbindDrawables(listView);

		listView.setOnItemClickListener(null);
		listView = null;
		mAdapter = null;
		parentView = null;
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the getDefaultInstance call in onAttach.
		realm.close();
	}

	/**
	 * Empty override that skips the superclass call, so nothing is written to the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {		
	}
}
