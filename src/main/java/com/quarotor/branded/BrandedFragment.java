/*
 * Base fragment that configures the host MainActivity's navbar buttons from Realm data and keeps
 * analytics referrer values. onCreate reads the referrer arguments, and onCreateView queries Realm
 * to decide whether the play/podcast and chat buttons appear, setting flags that onResume and
 * onPause later use to show and hide them. Subclasses may call setupListenLive after assigning
 * listenLiveView to embed the live widget. Every method that uses Realm opens the default instance
 * and closes it before returning, and the casts require the host activity to be a MainActivity.
 */
package com.quarotor.branded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;
import io.realm.RealmResults;

public class BrandedFragment extends Fragment {
    /**
     * Set by setupNavbarButtons and setupListenLive; onResume and onPause toggle the primary
     * navbar button only while it is true.
     */
    protected boolean streamingApp = false;
    /**
     * True when at least one OnAir row existed the last time determineOnAir ran.
     */
    protected boolean onAir = false;
    /**
     * Reset to false on each setupNavbarButtons call and set only when the chat setting enables
     * the secondary button.
     */
    protected boolean featureChat = false;
    /**
     * Container for the live widget; setupListenLive does nothing with it while it is null.
     */
    protected FrameLayout listenLiveView;
    /**
     * Read by the play button's click handler and setupListenLive; only its first row is
     * consulted.
     */
    protected RealmResults<OnAir> onAirInfo;

    protected String referrerName = null;
    protected String referrerUrl = null;
    /**
     * Cleared on every resume.
     */
    protected String originName = null;
    protected String originUrl = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // read referrer values from the fragment arguments
        getReferrer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both calls are guarded by isAdded, because they need getActivity and its resources.
        setupNavbarButtons();
        determineOnAir();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setupNavbarButtons() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<StreamingPlayer> streamingPlayer = realm.where(StreamingPlayer.class).findAll();
            // A single StreamingPlayer row, or the podcast navbar feature alone, is enough to show
            // the primary button.
            if ((streamingPlayer != null && streamingPlayer.size() > 0) || PodcastService.featurePodcastInNavbar()) {
                streamingApp = true;
                // Resolves the drawable by name at runtime, so the icon can differ per build as
                // long as a drawable named play_icon exists.
                int resourceId = getActivity().getResources().getIdentifier("play_icon", "drawable",  getActivity().getPackageName());
                ((MainActivity) getActivity()).imageButton.setImageResource(resourceId);
                ((MainActivity) getActivity()).imageButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_tint_color));
                ((MainActivity) getActivity()).imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean onDemand = false;
                        if (onAirInfo != null && onAirInfo.size() > 0) {
                            OnAir onAir = onAirInfo.first();
                            if (onAir != null) {
                                onDemand = onAir.isGoToOnDemand();
                            }
                        }
                        // The podcast feature takes priority; without it, the first OnAir row's
                        // goToOnDemand flag picks podcasts over the live stream.
                        if (PodcastService.featurePodcastInNavbar() || onDemand) {
                            goToPodcasts();
                        } else {
                            goToListenLive();
                        }
                    }
                });
                ((MainActivity) getActivity()).imageButton.setVisibility(View.VISIBLE);
            } else {
                streamingApp = false;
                ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
            }

            featureChat = false;
            // The chat button appears only when exactly one matching Setting exists and its value
            // is the string "1"; zero or duplicate rows leave featureChat false.
            RealmResults<Setting> settings = realm.where(Setting.class).equalTo("settingName", "featureChatInNavbar").findAll();
            if (settings.size() == 1) {
                Setting setting = settings.first();
                String value = setting.getSettingValue();
                if (value != null && value.equals("1")) {
                    featureChat = true;
                    int resourceId = getActivity().getResources().getIdentifier("chat", "drawable", getActivity().getPackageName());
                    ((MainActivity) getActivity()).secondaryImageButton.setImageResource(resourceId);
                    ((MainActivity) getActivity()).secondaryImageButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_tint_color));
                    ((MainActivity) getActivity()).secondaryImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToChat();
                        }
                    });
                    ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.VISIBLE);
                }
            }
            // Closing here ends this Realm instance, so nothing later should rely on objects it
            // returned.
            realm.close();
        }
    }

    private void determineOnAir() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            // This local list is used only to set the onAir flag.
            RealmResults<OnAir> onAirInfo = realm.where(OnAir.class).findAll();
            if (onAirInfo != null && onAirInfo.size() > 0) {
                onAir = true;
            } else {
                onAir = false;
            }
            realm.close();
        }
    }

    protected void setupListenLive() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<StreamingPlayer> streamingPlayer = realm.where(StreamingPlayer.class).findAll();
            if (streamingPlayer != null && streamingPlayer.size() > 0) {
                streamingApp = true;
                if (listenLiveView != null) {
                    // The widget is embedded only when there is OnAir data and
                    // Utility.isRadiopup() is false; otherwise the container is hidden.
                    if (onAirInfo != null && onAirInfo.size() > 0 && !Utility.isRadiopup()) {
                        listenLiveView.setVisibility(View.VISIBLE);
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.listenLiveView, new ListenLiveWidgetFragment());
                        // commitAllowingStateLoss lets the replace go through even if the
                        // fragment's state has already been saved.
                        transaction.commitAllowingStateLoss();
                    } else {
                        listenLiveView.setVisibility(View.GONE);
                    }
                }
            } else {
                streamingApp = false;
            }
            realm.close();
        }
    }

    private void getReferrer() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each value is read only when its key is present, so a missing key keeps the field's
            // current value.
            if (bundle.containsKey("referrerName")) {
                referrerName = bundle.getString("referrerName", null);
                System.out.println("ANALYTICS PARAMS REFERRER NAME: " + referrerName);
            }
            if (bundle.containsKey("referrerUrl")) {
                referrerUrl = bundle.getString("referrerUrl", null);
                System.out.println("ANALYTICS PARAMS REFERRER URL: " + referrerUrl);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows only the buttons that setupNavbarButtons enabled, undoing what onPause hid.
        if (streamingApp && this.isAdded()) {
            ((MainActivity) getActivity()).imageButton.setVisibility(View.VISIBLE);
        }
        if (featureChat && this.isAdded()) {
            ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.VISIBLE);
        }

        // clear origin values
        originName = null;
        originUrl = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the shared activity buttons, so another fragment's buttons don't linger while this
        // one is paused.
        if (streamingApp && this.isAdded()) {
            ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
        }
        if (featureChat && this.isAdded()) {
            ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.GONE);
        }
    }

    private void goToListenLive() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            Utility.deepLink("app://listenlive", "", (MainActivity) getActivity(), realm);
            realm.close();
        }
    }

    private void goToPodcasts() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            Utility.deepLink("app://podcasts", "", (MainActivity) getActivity(), realm);
            realm.close();
        }
    }

    private void goToChat() {
        if (this.isAdded()) {
            Realm realm = Realm.getDefaultInstance();
            Utility.deepLink("app://chat", "", (MainActivity) getActivity(), realm);
            realm.close();
        }
    }
}
