/*
 * Lets a signed-in user send a photo, video, recorded audio clip or audio file, with an optional
 * description and show name, as a "MediaSubmission" object saved through Parse. Arguments passed
 * to the fragment set the starting selectedType and the on-screen labels. The submit button leads
 * through chooseSource and choosePhotoOrVideo to select, which opens a picker or the camera with
 * startActivityForResult; onActivityResult then stores the chosen mMediaUri and calls uploadMedia.
 * uploadMedia saves the file first, then the submission object, and completed logs analytics and
 * resets the form. In audio mode, record, play and done share the recorder, the player, two timers
 * and the static mFileName path, and animateTime stops either one at audioTimeLimit. selectedType
 * and selectedSource are rewritten by the dialogs and read again later by the upload and analytics
 * steps, so they must hold the final choice before the picker returns.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.ProgressCallback;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.CustomLinkMovementMethod;
import com.quarotor.branded.model.MyDialogCloseListener;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

public class SubmitMediaFragment extends BrandedFragment {

    /**
     * Public because callers pass one of these values under the "mediaType" argument. AUDIO means
     * recording inside the fragment, AUDIO_FILE means picking an existing audio file, and FILE is
     * the audio-file library path used once a menu choice has been made.
     */
    public enum Type { ALL, PHOTO, VIDEO, AUDIO, FILE, AUDIO_FILE };
    /**
     * Set by the source dialogs before select() runs; select() branches on it to open either a
     * content picker or a capture intent.
     */
    private enum Source { LIBRARY, CAMERA };

    /**
     * Request codes that onActivityResult uses to tell picker results apart from camera results.
     */
    private static final int CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE = 1889;
    private static final int TAKE_IMAGE_ACTIVITY_REQUEST_CODE = 1890;
    private static final int TAKE_VIDEO_ACTIVITY_REQUEST_CODE = 1891;
    /**
     * The permission callback matches this value as the literal 6, so the two must stay equal.
     */
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_EXTERNAL_STORAGE = 7;
    /**
     * Measured in MiB, because uploadMedia divides the byte count by 1048576 before comparing.
     */
    private static final double FILE_SIZE_LIMIT = 20.0;
    private static final String analyticsScreenClass = "Submit Media Screen";
    private Realm realm;
    /**
     * Maximum clip length in seconds. It can be replaced by the "audioTimeLimit" argument, and
     * animateTime stops both recording and playback once it is reached.
     */
    private double audioTimeLimit = 30;
    private TextView subjectTextView;
    private String subject;
    private View parentView;
    private TextView directionsTextView;
    private TextView photoVideoFileLimitTextView;
    private RelativeLayout showsContainer;
    private Button showsButton;
    private EditText descriptionEditText;
    private Button submitButton;
    private Button termsPrivacyButton;
    private ProgressBar uploadProgressBar;
    private ScrollView scrollView;

    private Type selectedType = Type.ALL;
    private Source selectedSource;
    private Uri mMediaUri;
    private String mediaURL;
    private String showName = null;
    private boolean displayShows = false;

    /**
     * Static, so the recording path survives across instances of this fragment. It stays null
     * until displayRecordAudio sets it, and chooseSource's audio branch does nothing while it is
     * null or empty.
     */
    private static String mFileName;
    private TextView timeTextView;
    private Button recordButton;
    private Button playButton;
    private Button doneButton;

    private RelativeLayout recordAudioContainer;

    private Recorder recorder;
    private Timer animateTimeTimer;
    private Timer animateRecordButtonTimer;
    private boolean listenLiveWasPlaying = false;
    /**
     * Wall-clock start of the current recording or playback, in milliseconds; done() resets it to
     * 0.
     */
    private double startTime = 0;
    /**
     * Elapsed seconds computed by animateTime; it is also reused there as scratch for the
     * fractional part.
     */
    private double time = 0;
    private boolean recording = false;
    private boolean playing = false;

    /**
     * Set only by the record-audio permission callback. record() asks for permission again and
     * returns while this is false.
     */
    private boolean permissionToRecordAccepted = false;
    private String [] permissions = {Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    private MediaRecorder mRecorder = null;
    private MediaPlayer   mPlayer = null;

    private SharedPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opens the Realm instance used by getShowName. onDestroy closes it, so every use has to
        // fall between these two callbacks.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_submit_media, container, false);

        // Reads the same preferences file that getShowName checks for "chatShowName".
        prefs = getActivity().getSharedPreferences("com.quarotor.branded",0);

        subjectTextView = (TextView) parentView.findViewById(R.id.subjectTextView);

        directionsTextView = (TextView) parentView.findViewById(R.id.photoVideoDirectionsTextView);
        photoVideoFileLimitTextView = (TextView) parentView.findViewById(R.id.photoVideoFileLimitTextView);
        showsContainer = (RelativeLayout) parentView.findViewById(R.id.showsContainer);
        recordAudioContainer = (RelativeLayout) parentView.findViewById(R.id.recordAudioContainer);
        showsButton = (Button) parentView.findViewById(R.id.showsButton);
        showsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShow();
            }
        });
        descriptionEditText = (EditText) parentView.findViewById(R.id.descriptionEditText);
        submitButton = (Button) parentView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        termsPrivacyButton = (Button) parentView.findViewById(R.id.termsPrivacyButton);
        termsPrivacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsPrivacyPolicy();
            }
        });
        uploadProgressBar = (ProgressBar) parentView.findViewById(R.id.uploadProgressBar);
        scrollView = (ScrollView) parentView.findViewById(R.id.scrolllView);
        timeTextView = (TextView) parentView.findViewById(R.id.timeTextView);
        recordButton = (Button) parentView.findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record();
            }
        });
        playButton = (Button) parentView.findViewById(R.id.playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        doneButton = (Button) parentView.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });

        // Every setting below comes from optional arguments; with no arguments the fragment stays
        // in the generic ALL mode with default labels.
        Bundle args = getArguments();

        if(args != null && args.containsKey("mediaType")) {
            // The value has to be a Type, because it is cast directly from the bundle.
            this.selectedType = (Type) args.get("mediaType");
        }

        String directionText = getString(R.string.submit_media);
        String submitButtonText = getString(R.string.submit_media_button);

        // ALL and FILE keep the generic texts. AUDIO_FILE shares the audio directions but gets its
        // own button label.
        if(selectedType == Type.PHOTO) {
            directionText = getString(R.string.submit_photo);
            submitButtonText = getString(R.string.submit_media_button_photo);
        } else if(selectedType == Type.VIDEO) {
            directionText = getString(R.string.submit_video);
            submitButtonText = getString(R.string.submit_media_button_video);
        } else if(selectedType == Type.AUDIO) {
            directionText = getString(R.string.submit_audio);
            submitButtonText = getString(R.string.submit_media_button_audio);
        } else if(selectedType == Type.AUDIO_FILE) {
            directionText = getString(R.string.submit_audio);
            submitButtonText = getString(R.string.submit_media_button_audio_file);
        }

        directionsTextView.setText(directionText);
        submitButton.setText(submitButtonText);

        if(args != null) {
            if(args.containsKey("subject")) {
                subject = args.getString("subject", null);
                if(subject != null && !subject.isEmpty()) {
                    subjectTextView.setVisibility(View.VISIBLE);
                    subjectTextView.setText(subject);
                }
            }

            if(args.containsKey("directions")) {
                String directions = args.getString("directions", null);
                if(directions != null && !directions.isEmpty()) {
                    // HTML directions replace the type-based text set just above.
                    setupDirectionsTextView(directions);
                }
            }

            // The value is read as a double, so the caller must store it with putDouble.
            if(args.containsKey("audioTimeLimit")) {
                audioTimeLimit = args.getDouble("audioTimeLimit");
            }

            if(args.containsKey("displayShows")) {
                displayShows = args.getBoolean("displayShows");
            }
            // The button first shows the saved or on-air show name; a "showName" argument below
            // then overrides that text.
            if(displayShows) {
                showsContainer.setVisibility(View.VISIBLE);
                showsButton.setText(getShowName());
            }
            if(args.containsKey("showName")) {
                showName = args.getString("showName", "");
                showsButton.setText(showName);
            }
        }

        // Recording mode changes labels and asks for microphone permission during view creation,
        // so the prompt can appear as soon as the screen opens.
        if(selectedType == Type.AUDIO) {
            displayRecordAudio();
        }

        if(savedInstanceState != null && savedInstanceState.containsKey("selectedType")) {
            mMediaUri = savedInstanceState.getParcelable("mediaUri");
            // the camera's photo or video: the screen shows the other types as it was opened
            Type savedType = (Type) savedInstanceState.getSerializable("selectedType");
            if(savedType == Type.PHOTO || savedType == Type.VIDEO) {
                selectedType = savedType;
            }
        }

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a Parse user the fragment swaps itself for account creation, because uploadMedia
        // relies on the user's name, email and phone. The code below still runs in this case.
        if(ParseUser.getCurrentUser() == null) {
            AccountCreateFragment fragment = new AccountCreateFragment();
            ((MainActivity) getActivity()).changeFragment(fragment);
        }

        String defaultNavBarTitle = "Submit Media";

        // The else branch covers ALL, FILE, AUDIO and AUDIO_FILE. The check after it then relabels
        // both audio types.
        if(selectedType == Type.PHOTO) {
            defaultNavBarTitle = "Submit Photo";
        } else if(selectedType == Type.VIDEO) {
            defaultNavBarTitle = "Submit Video";
        } else {
            defaultNavBarTitle = "Submit Media";
        }

        if(selectedType == Type.AUDIO || selectedType == Type.AUDIO_FILE) {
            defaultNavBarTitle = "Submit Audio";
        }

        ((MainActivity) getActivity()).changeTitle(defaultNavBarTitle);
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.COMMUNICATION, analyticsScreenClass, null, null, null, getActivity());
        // Moves focus to the scroll view, so the description field does not take focus when the
        // screen resumes.
        scrollView.requestFocus();
    }

    /**
     * Switches the screen into in-app recording: it shows the recorder controls, pauses the live
     * stream, forces selectedType to AUDIO and sets the audio button label.
     */
    private void displayRecordAudio() {
        recordAudioContainer.setVisibility(View.VISIBLE);
        stopListenLive();
        selectedType = Type.AUDIO;
        submitButton.setText(getString(R.string.submit_media_button_audio));
        // Grey out the play button
        Drawable playDrawable = playButton.getBackground();
        playDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#9a999e"), PorterDuff.Mode.SRC_ATOP));
        playButton.setBackground(playDrawable);
        // The int cast truncates, so a limit of 45.9 seconds is shown as "45" in place of the "XX"
        // token.
        String timeString = String.valueOf((int) audioTimeLimit);
        String audioTimeLimitString = getString(R.string.submit_media_audio_time_limit).replace("XX", timeString).toUpperCase();
        photoVideoFileLimitTextView.setText(audioTimeLimitString);
        // Always the same file in the app's external cache, so each new recording overwrites the
        // last one. The value is also the path that play() and the upload read.
        mFileName = getActivity().getExternalCacheDir().getAbsolutePath();
        mFileName += "/recording.wav";
        // The answer arrives in onRequestPermissionsResult, which only records whether recording
        // is allowed.
        requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    /**
     * Returns the name saved under "chatShowName" when that key exists. Otherwise it uses the
     * first OnAir record's name if that record has app chat enabled, and "General Message" in
     * every other case, including an empty table.
     */
    private String getShowName() {
        String name = "";
        if(prefs.contains("chatShowName")) {
            name = prefs.getString("chatShowName", "");
        } else {
            RealmResults<OnAir> onAirs = realm.where(OnAir.class).findAll();
            if (onAirs != null && onAirs.size() > 0) {
                if (((OnAir) onAirs.first()).isEnableAppChat()) {
                    name = ((OnAir) onAirs.first()).getName();
                } else {
                    name = "General Message";
                }
            } else {
                name = "General Message";
            }
        }
        return name;
    }

    /**
     * Renders the HTML directions, then adds a span over each link that draws it bold without an
     * underline. The custom movement method makes those links respond to taps.
     */
    private void setupDirectionsTextView(String directions) {
        directionsTextView.setText(Html.fromHtml(directions));
        // A fresh Spanned is built because the text already set on the view cannot be edited here.
        // The cast relies on Html.fromHtml returning a Spannable object.
        Spannable s = (Spannable) Html.fromHtml(directions);
        for (URLSpan u: s.getSpans(0, s.length(), URLSpan.class)) {
            s.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                    tp.setFakeBoldText(true);
                }
            }, s.getSpanStart(u), s.getSpanEnd(u), 0);

        }
        directionsTextView.setText(s);
        directionsTextView.setMovementMethod(CustomLinkMovementMethod.getInstance(getActivity()));
    }

    /**
     * After the show picker dialog closes, the button text is read again from getShowName, so the
     * picker must store its choice where that method looks.
     */
    private void selectShow() {
        MyDialogCloseListener closeListener = new MyDialogCloseListener() {
            @Override
            public void handleDialogClose(DialogInterface dialog) {
                showsButton.setText(getShowName());
            }
        };
        ChatShowsFragment chatShowsFragment = new ChatShowsFragment();
        chatShowsFragment.DismissListener(closeListener);
        chatShowsFragment.show(getChildFragmentManager(), "");
    }

    private void submit() {
        chooseSource();
    }

    /**
     * Builds a different menu for each mode. ALL/FILE first ask for library, camera or audio
     * recording; PHOTO/VIDEO go straight to library or camera for their fixed type; AUDIO uploads
     * the existing recording; and AUDIO_FILE opens the audio picker at once.
     */
    private void chooseSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(selectedType == Type.ALL || selectedType == Type.FILE) {
            final String[] options = {getResources().getString(R.string.submit_media_library), getResources().getString(R.string.submit_media_camera), getResources().getString(R.string.submit_media_audio), "Cancel"};
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            dialogInterface.dismiss();
                            selectedSource = Source.LIBRARY;
                            choosePhotoOrVideo();
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            selectedSource = Source.CAMERA;
                            choosePhotoOrVideo();
                            break;
                        case 2:
                            // Choosing audio does not start an upload. It switches the screen into
                            // recording mode, and the user has to tap submit again once a clip
                            // exists.
                            displayRecordAudio();
                            break;
                        case 3:
                            dialogInterface.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.create().show();
        } else if(selectedType == Type.PHOTO || selectedType == Type.VIDEO) {
            String cameraItem = getResources().getString(R.string.submit_media_camera_photo);
            if(selectedType == Type.VIDEO) {
                cameraItem = getResources().getString(R.string.submit_media_camera_video);
            }
            final String[] options = {getResources().getString(R.string.submit_media_library), cameraItem, "Cancel"};
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            dialogInterface.dismiss();
                            selectedSource = Source.LIBRARY;
                            select(selectedType);
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            selectedSource = Source.CAMERA;
                            select(selectedType);
                            break;
                        case 2:
                            dialogInterface.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.create().show();
        } else if(selectedType == Type.AUDIO) {
            if(mFileName != null && !mFileName.isEmpty()) {
                // Stopping first lets the recorder finish writing the WAV file before it is read
                // for upload.
                if(recording) {
                    done();
                }
                // This URI is built from the path alone, so it does not prove that a recording was
                // made.
                mMediaUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", new File(mFileName));
                if(mMediaUri != null) {
                    uploadMedia();
                } else {
                    showAlert("You must record audio before submitting");
                }
            }
        } else if(selectedType == Type.AUDIO_FILE) {
            // The type becomes AUDIO for good from this point, so a later submit on the same
            // screen takes the recorded-audio branch above.
            selectedSource = Source.LIBRARY;
            selectedType = Type.AUDIO;
            select(selectedType);
        }


    }

    /**
     * Asks which kind of media to take once the source is known. A library pick in ALL mode also
     * offers audio, which maps to FILE; camera capture offers only photo or video.
     */
    private void choosePhotoOrVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(selectedType == Type.ALL && selectedSource == Source.LIBRARY) {
            final String[] options = {"Photo", "Video", "Audio", "Cancel"};
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            dialogInterface.dismiss();
                            selectedType = Type.PHOTO;
                            select(selectedType);
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            selectedType = Type.VIDEO;
                            select(selectedType);
                            break;
                        case 2:
                            dialogInterface.dismiss();
                            selectedType = Type.FILE;
                            select(selectedType);
                            break;
                        case 3:
                            dialogInterface.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if(selectedType == Type.AUDIO && selectedSource == Source.LIBRARY) {
            // An audio pick from the library is handled as the FILE type, so the upload keeps the
            // picked file's own extension in place of a fixed ".wav".
            selectedType = Type.FILE;
            select(selectedType);
        } else {
            final String[] options = {"Photo", "Video", "Cancel"};
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            dialogInterface.dismiss();
                            selectedType = Type.PHOTO;
                            select(selectedType);
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            selectedType = Type.VIDEO;
                            select(selectedType);
                            break;
                        case 2:
                            dialogInterface.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

         builder.create().show();
    }

    /**
     * Launches the picker or capture activity for the given type. For the camera it reads
     * selectedType, not the argument, so the two must agree.
     */
    private void select(Type type) {
        // The dialog callbacks can run after the fragment is detached, when starting an activity
        // would fail.
        if(!isAdded()) {
            return;
        }
        if(selectedSource == Source.LIBRARY) {
            // The main picker accepts any type but limits the selection to audio with
            // EXTRA_MIME_TYPES when FILE or AUDIO is chosen.
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            if(type == Type.PHOTO) {
                fileIntent.setType("image/*");
            } else if(type == Type.VIDEO) {
                fileIntent.setType("video/*");
            } else if(type == Type.FILE || type == Type.AUDIO) {
                fileIntent.setType("*/*");
                String[] mimetypes = {"audio/*"};
                fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            }

            // A media-store pick intent is added to the chooser as an extra option next to the
            // document picker.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if(type == Type.PHOTO) {
                intent.setType("image/*");
            } else if(type == Type.VIDEO) {
                intent.setType("video/*");
            } else if(type == Type.FILE || type == Type.AUDIO) {
                intent.setType("audio/*");
                String[] mimetypes = {"audio/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            }

            String title = "Select Media";

            Intent chooserIntent = Intent.createChooser(fileIntent, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent });

            startActivityForResult(chooserIntent, CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE);
        } else if(selectedSource == Source.CAMERA) {
            // Without camera permission this only asks for it. The permission callback calls
            // select again once it is granted.
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{ Manifest.permission.CAMERA }, REQUEST_CAMERA);
            } else {
                if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    if(selectedType == Type.PHOTO) {
                        Intent photoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        if(photoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            File photoFile = null;
                            try {
                                if(isAdded()) {
                                    // A temporary file is created and then deleted, so only its
                                    // path is kept. The capture app writes to that path through
                                    // the FileProvider URI passed as EXTRA_OUTPUT.
                                    photoFile = Utility.createTemporaryFile(getActivity(), "photo", ".jpg");
                                    photoFile.delete();
                                }
                            } catch(Exception e) {
                                Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
                            }

                            if (photoFile != null) {
                                // mMediaUri is set before the camera opens, because the capture
                                // result does not carry the URI back. onActivityResult and
                                // uploadMedia read it from this field, and onSaveInstanceState
                                // keeps it in case the activity is recreated meanwhile.
                                mMediaUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", photoFile);
                                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(photoIntent, TAKE_IMAGE_ACTIVITY_REQUEST_CODE);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to access the camera", Toast.LENGTH_LONG).show();
                        }
                    } else if(selectedType == Type.VIDEO) {
                        // Pauses the live stream before video capture and records whether it was
                        // playing, so completed() can resume it.
                        stopListenLive();
                        Intent videoIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                        if(videoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            File videoFile = null;
                            try {
                                if(isAdded()) {
                                    videoFile = Utility.createTemporaryFile(getActivity(), "video", ".mp4");
                                    videoFile.delete();
                                }
                            } catch(Exception e) {
                                Toast.makeText(getActivity(), "Please check SD card! Video is impossible!", Toast.LENGTH_LONG).show();
                            }

                            if (videoFile != null) {
                                mMediaUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", videoFile);
                                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(videoIntent, TAKE_VIDEO_ACTIVITY_REQUEST_CODE);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to access the camera", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "No camera available", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Handles camera, storage and microphone permission answers. A grant for camera or storage
     * retries select with the current selectedType; a microphone grant only sets the flag for the
     * next record() call.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("REQUEST CAMERA RESULT");
                    select(selectedType);
                } else {
                    Toast.makeText(getActivity(), "You need to allow camera access", Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_EXTERNAL_STORAGE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("REQUEST EXTERNAL STORAGE RESULT");
                    select(selectedType);
                } else {
                    Toast.makeText(getActivity(), "You need to allow external storage access", Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_RECORD_AUDIO_PERMISSION:
                permissionToRecordAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if(!permissionToRecordAccepted) {
                    Toast.makeText(getActivity(), "You need to allow microphone access", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Sends the file at mMediaUri. A positive spam check (onSuccess) only shows the confirmation
     * and clears the description, without uploading anything. The failure path reads the whole
     * file into memory, checks its size, saves it as a ParseFile and then saves a MediaSubmission
     * object that points to its URL.
     */
    private void uploadMedia() {
        Utility.isSpammer(new CompletionHandler() {
            @Override
            public void onSuccess() {
                if(isAdded()) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.submit_media_confirmation_title) + "!")
                            .setMessage(getString(R.string.submit_media_confirmation_message))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                    descriptionEditText.setText("");
                }
            }

            @Override
            public void onFailure() {
                if(isAdded()) {
                    ParseUser user = ParseUser.getCurrentUser();
                    String name = "";
                    if(user != null && user.getString("name") != null && !user.getString("name").isEmpty()) {
                        // The file name comes from the user's name in lowercase with every
                        // character other than letters and digits removed, so "Rock Fan #1"
                        // becomes "rockfan1". When there is no name it becomes an empty string,
                        // giving names like ".png".
                        name = user.getString("name").toLowerCase().replaceAll("[^A-Za-z0-9]", "");
                    }

                    try {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        // The dimmed form and the visible progress bar show that an upload is
                        // running. Every exit below calls dismissUploadProgressBar to undo both.
                        scrollView.setAlpha(0.2f);

                        InputStream iStream = getActivity().getContentResolver().openInputStream(mMediaUri);

                        if (iStream != null) {
                            // The whole file is loaded before the size check. A file too large for
                            // memory raises OutOfMemoryError, which the last catch reports as an
                            // over-limit file.
                            byte[] inputData = Utility.getBytes(iStream);

                            ParseFile file = null;

                            // The extension follows selectedType, so it must still hold PHOTO,
                            // VIDEO, AUDIO or FILE here. Photos are always named ".png" whatever
                            // format the picker returned.
                            if (selectedType == Type.PHOTO) {
                                file = new ParseFile(name + ".png", inputData);
                            } else if (selectedType == Type.VIDEO) {
                                file = new ParseFile(name + ".mp4", inputData);
                            } else if(selectedType == Type.AUDIO) {
                                System.out.println(name + ".wav");
                                file = new ParseFile(name + ".wav", inputData);
                            } else if (selectedType == Type.FILE) {
                                file = new ParseFile(name + "." + getFileExtension(mMediaUri), inputData);
                            }

                            // Worked example: 15,728,640 bytes / 1048576 = 15.0 MiB, which passes;
                            // 22,020,096 bytes gives 21.0 MiB and shows the size-limit alert
                            // without saving anything.
                            double size = inputData.length / 1048576.0;
                            if(size <= FILE_SIZE_LIMIT) {
                                final ParseFile finalFile = file;
                                file.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if(isAdded()) {
                                            // A saved ParseFile has a URL. A null URL is treated
                                            // as a failed upload.
                                            if (finalFile.getUrl() != null) {
                                                mediaURL = finalFile.getUrl();
                                                ParseObject object = new ParseObject("MediaSubmission");
                                                object.put("file", mediaURL);
                                                // The show name is taken from the button's current
                                                // text, so a choice made in the show picker during
                                                // the upload still applies.
                                                if (displayShows == true && !showsButton.getText().toString().isEmpty()) {
                                                    object.put("showName", showsButton.getText().toString());
                                                }
                                                if (!descriptionEditText.getText().toString().isEmpty()) {
                                                    object.put("description", descriptionEditText.getText().toString());
                                                }
                                                // user was captured before the upload started, and
                                                // its name, email and phone are copied onto the
                                                // submission beside the live current-user pointer.
                                                if (ParseUser.getCurrentUser() != null) {
                                                    object.put("user", ParseUser.getCurrentUser());

                                                    if (user.getString("name") != null) {
                                                        object.put("name", user.getString("name"));
                                                    }

                                                    if (user.getString("emailAddress") != null) {
                                                        object.put("email", user.getString("emailAddress"));
                                                    }

                                                    if (user.getString("phone") != null) {
                                                        object.put("phone", user.getString("phone"));
                                                    }
                                                }

                                                // A separate Realm instance is opened and closed
                                                // inside this callback instead of using the
                                                // fragment's field, so this step does not depend on
                                                // that instance still being open.
                                                Realm realm = Realm.getDefaultInstance();
                                                RealmResults<Contact> contacts = realm.where(Contact.class).findAll();

                                                if(contacts.size() > 0) {
                                                    // Only the first Contact record is consulted for the
                                                    // routing email.
                                                    String mediaSubmissionEmail = contacts.first().getMediaSubmissionEmail();
                                                    if(mediaSubmissionEmail != null) {
                                                        object.put("mediaSubmissionEmail", mediaSubmissionEmail);
                                                    }
                                                }

                                                realm.close();

                                                if(subject != null && !subject.isEmpty()) {
                                                    object.put("subject", subject);
                                                }

                                                // The submission object is saved only after the file
                                                // upload has succeeded. completed() runs only when
                                                // this second save succeeds as well.
                                                object.saveInBackground(new SaveCallback() {
                                                    @Override
                                                    public void done(ParseException e) {
                                                        if(isAdded()) {
                                                            dismissUploadProgressBar();
                                                            if (e == null) {
                                                                completed();
                                                            } else {
                                                                String error = e.toString();
                                                                showAlert(error);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                System.out.println(e.getMessage());
                                                dismissUploadProgressBar();
                                                showAlert("Unable to upload media");
                                            }
                                        }
                                    }
                                }, new ProgressCallback() {
                                    @Override
                                    public void done(Integer percentDone) {
                                        if(isAdded()) {
                                            // Parse reports progress as a percentage from 0 to
                                            // 100, matching the progress bar's range.
                                            uploadProgressBar.setProgress(percentDone.intValue());
                                        }
                                    }
                                });
                            } else {
                                dismissUploadProgressBar();
                                showAlert(getString(R.string.submit_media_size_limit_exceeded));
                            }
                        } else {
                            dismissUploadProgressBar();
                        }
                    } catch (Exception e) {
                        dismissUploadProgressBar();
                        showAlert("Unable to upload media");
                    } catch (OutOfMemoryError e) {
                        dismissUploadProgressBar();
                        showAlert(getString(R.string.submit_media_size_limit_exceeded));
                    }
                }
            }
        });
    }

    /**
     * Restores the form after an upload ends. The isAdded check skips this when the view may
     * already be gone.
     */
    private void dismissUploadProgressBar() {
        if(isAdded()) {
            uploadProgressBar.setVisibility(View.GONE);
            scrollView.setAlpha(1.0f);
        }
    }

    /**
     * Runs after a successful submission. It logs a "submission" analytics event, shows either the
     * rating prompt or a confirmation, clears the description and resumes the live stream if it
     * was paused.
     */
    private void completed() {
        Realm realm = Realm.getDefaultInstance();

        // Any type that is not VIDEO, AUDIO or FILE, including ALL, is logged as "photo".
        String formType = "photo";
        if (selectedType == Type.VIDEO) {
            formType = "video";
        }

        if (selectedType == Type.AUDIO) {
            formType = "audio";
        }

        if (selectedType == Type.FILE) {
            formType = "file";
        }

        // The OnAir lookup result is not used further in this method.
        RealmResults<OnAir> onAirs = realm.where(OnAir.class).findAll();
        OnAir onAir = null;
        if(onAirs.size() > 0) {
            onAir = onAirs.first();
        }
        realm.close();

        String formName = "";
        if (subject != null && !subject.isEmpty()) {
            formName = subject;
        }
        Bundle extras = new Bundle();
        extras.putString("type", formType);
        // The form name is the subject argument, truncated to 97 characters, or empty when there
        // is no subject.
        extras.putString("form_name", Utility.truncate(formName, 97));

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("submission", extras);

        if (Utility.shouldDisplayAppStoreRatingPrompt()) {
            Utility.displayAppStoreRatingPrompt((MainActivity) getActivity());
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.submit_media_confirmation_title))
                    .setMessage(getString(R.string.submit_media_confirmation_message))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
        descriptionEditText.setText("");
        startListenLive();
    }

    /**
     * Library picks carry the chosen URI in the result intent. Camera captures return none, so the
     * URI already stored in mMediaUri is used. A cancelled result leaves everything as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                if(intent != null) {
                    mMediaUri = intent.getData();
                    uploadMedia();
                }
            }
        } else if(requestCode == TAKE_IMAGE_ACTIVITY_REQUEST_CODE || requestCode == TAKE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Tells content observers that the capture wrote new data at this URI before it is
                // read for upload.
                getActivity().getContentResolver().notifyChange(mMediaUri, null);
                uploadMedia();
            }
        }
    }

    /**
     * Maps the content's MIME type to an extension, for example "audio/mpeg" to "mp3". It returns
     * null when there is no activity or the type is unknown.
     */
    private String getFileExtension(Uri uri) {
        String returnValue = null;
        if(getActivity() != null) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            returnValue = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
        }
        return returnValue;
    }

    /**
     * Opens the terms or privacy page under the app's base URL through the activity's deep-link
     * handling.
     */
    private void termsPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final String[] options = {"Terms of Service", "Privacy Policy", "Cancel"};

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        dialogInterface.dismiss();
                        String url = Utility.buildBaseUrl(getActivity()) + "/terms";
                        Utility.deepLink(url, "Terms of Service", (MainActivity) getActivity(), null);
                        break;
                    case 1:
                        dialogInterface.dismiss();
                        String url1 = Utility.buildBaseUrl(getActivity()) + "/privacy";
                        Utility.deepLink(url1, "Privacy Policy", (MainActivity) getActivity(), null);
                        break;
                    case 2:
                        dialogInterface.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private int getImageOrientation(String path) {
        int orientation = 0;
        File image = null;
        try {
            image = new File(path);

            ExifInterface exif = new ExifInterface(image.getAbsolutePath());

            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
                orientation = 90;
            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
                orientation = 180;
            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    /**
     * Shows an "Error" dialog with a single neutral OK button. It needs an attached activity to
     * build the dialog.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alert = builder.create();
        alert.setTitle("Error");
        alert.setMessage(message);
        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * Restarts the live stream only if stopListenLive had paused it earlier.
     */
    private void startListenLive() {
        if(listenLiveWasPlaying) {
            Intent intent = new Intent(getActivity(), StreamService.class);
            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
            ContextCompat.startForegroundService(getActivity(), intent);
        }
    }

    /**
     * Stops the live stream through its service and remembers that it was playing, so it can be
     * resumed after submission.
     */
    private void stopListenLive() {
        if(BrandedApplication.getContext().isPlaying()) {
            listenLiveWasPlaying = true;
            Intent intent = new Intent(getActivity(), StreamService.class);
            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(getActivity(), intent);
        }
    }

    /**
     * The same button starts and stops recording. Playback is stopped first so the player and
     * recorder never run together, and without permission the tap only triggers the permission
     * request.
     */
    private void record() {
        if(playing) {
            done();
        }
        if(!recording && !permissionToRecordAccepted) {
            requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
            return;
        }
        if(!recording) {
            // Writes WAV audio from the noise-suppressed microphone source to mFileName. The chunk
            // listener is empty because no per-chunk processing is done.
            recorder = OmRecorder.wav(new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                @Override
                public void onAudioChunkPulled(AudioChunk audioChunk) {
                }
            }), file());
            recorder.startRecording();

            startTime = new Date().getTime();

            // TimerTask runs on a background thread, so each tick posts its view updates to the UI
            // thread with runOnUiThread.
            animateTimeTimer = new Timer();
            TimerTask bikeRotationTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateTime();
                        }
                    });
                }
            };
            // The clock refreshes every 10 ms, which matches the hundredths shown by animateTime.
            animateTimeTimer.schedule(bikeRotationTimerTask, 0, 10);

            animateRecordButtonTimer = new Timer();
            TimerTask animateRecordButton = new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateRecordButton();
                        }
                    });
                }
            };
            // The record button blinks once per second while recording is in progress.
            animateRecordButtonTimer.schedule(animateRecordButton, 0, 1000);

            recording = true;
        } else {
            done();
        }
    }

    /**
     * Records 16-bit mono PCM at 44100 Hz, which is 88,200 bytes per second; a 30-second clip is
     * about 2,646,000 bytes (about 2.5 MiB), well under the upload limit.
     */
    private PullableSource mic() {
        return new PullableSource.NoiseSuppressor(
                new PullableSource.Default(
                        new AudioRecordConfig.Default(
                                MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                                AudioFormat.CHANNEL_IN_MONO, 44100
                        )
                )
        );
    }

    private File file() {
        return new File(mFileName);
    }

    /**
     * The same button starts and stops playback. After a recording is stopped, the next check sees
     * playing as false, so playback starts right away.
     */
    private void play() {
        if(recording) {
            done();
        }
        if(playing) {
            done();
        } else {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(1, 1);

            try {
                mPlayer.setDataSource(mFileName);

                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // When the clip ends, the shared done() routine releases the player and
                        // stops the clock.
                        done();
                    }
                });

                // prepare() is synchronous and throws IOException when the file is missing or
                // unreadable. In that case the catch leaves playing false and no timer is started.
                mPlayer.prepare();
                mPlayer.start();
                playing = true;
                startTime = new Date().getTime();

                animateTimeTimer = new Timer();
                TimerTask bikeRotationTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                animateTime();
                            }
                        });
                    }
                };
                animateTimeTimer.schedule(bikeRotationTimerTask, 0, 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared stop routine for recording, playback, end of playback and the time limit. It
     * finalizes the recorder, releases the player, cancels both timers and resets the clock,
     * leaving the last shown time on screen.
     */
    private void done() {
        playing = false;
        if(recorder != null) {
            try {
                recorder.stopRecording();
                recorder = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if(animateRecordButtonTimer != null) {
            // A cancelled Timer cannot be reused, so record() and play() always create new ones.
            animateRecordButtonTimer.cancel();
        }

        if(animateTimeTimer != null) {
            animateTimeTimer.cancel();
        }

        recordButton.clearAnimation();
        recordButton.setAlpha(1.0f);
        if(recording) {
            recording = false;
        }
        startTime = 0;
        time = 0;
    }

    /**
     * Flips the button between full and half opacity on each one-second tick. The short animation
     * with fillAfter keeps the faded state between ticks.
     */
    private void animateRecordButton() {
        AlphaAnimation alphaAnimation;
        if(recordButton.getAlpha() == 1.0f) {
            recordButton.setAlpha(0.5f);
            alphaAnimation = new AlphaAnimation(1f, 0.5f);
        } else {
            recordButton.setAlpha(1.0f);
            alphaAnimation = new AlphaAnimation(0.5f, 1f);
        }
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillAfter(true);
        recordButton.startAnimation(alphaAnimation);
    }

    /**
     * Worked example: 75,432 ms after startTime gives time = 75.432, so minutes = 1, remaining =
     * 15.432, seconds = 15, fraction = 43, and the label reads "01:15:43". At audioTimeLimit
     * seconds it calls done(), which ends recording or playback.
     */
    private void animateTime() {
        Date currentTime = new Date();
        time = (currentTime.getTime() - startTime) * 0.001;
        if(time >= audioTimeLimit) {
            done();
        } else {
            int minutes = (int) (time / 60);
            double remainingSeconds = time - (minutes * 60);
            int seconds = (int) (remainingSeconds);
            time = (remainingSeconds - seconds);
            int fraction = (int) (time * 100);
            String minutesString = String.format(Locale.US, "%02d", minutes);
            String secondsString = String.format(Locale.US, "%02d", seconds);
            String fractionString = String.format(Locale.US, "%02d", fraction);
            timeTextView.setText(minutesString + ":" + secondsString + ":" + fractionString);
        }
    }

    private byte[] fileToBytes(File file){
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Saves the captured URI and type, which onCreateView reads back when the fragment is
     * recreated while the camera is open.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mediaUri", mMediaUri);
        outState.putSerializable("selectedType", selectedType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference once the layout is destroyed; the other view fields still refer
        // to the old widgets.
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm opened in onAttach and stops any recording, playback and timers still
        // running, so they do not outlive the fragment.
        super.onDestroy();
        realm.close();
        if(animateRecordButtonTimer != null) {
            animateRecordButtonTimer.cancel();
        }
        if(animateTimeTimer != null) {
            animateTimeTimer.cancel();
        }
        if(recorder != null) {
            try {
                recorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

}
