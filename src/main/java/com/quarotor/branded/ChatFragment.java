/*
 * Runs the chat screen, where the user exchanges text and photo messages with a show's DJ through
 * Parse and keeps a local copy of each message in Realm. The active show comes from a deep-link
 * argument, a saved preference, the on-air record or a fallback name, and every load, save, send
 * and query is scoped to it. Outgoing messages are put on screen and stored locally first, then
 * sent. Incoming DJ messages are pulled from Parse when the view is built, when a show is picked
 * and when a broadcast arrives. Photos go from a picker or the camera through onActivityResult to
 * uploadMedia, which uploads the original and a thumbnail before sending.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Author;
import com.quarotor.branded.model.ChatMessageInput;
import com.quarotor.branded.model.CustomIncomingImageMessageViewHolder;
import com.quarotor.branded.model.CustomIncomingTextMessageViewHolder;
import com.quarotor.branded.model.CustomMessageHolders;
import com.quarotor.branded.model.CustomOutcomingImageMessageViewHolder;
import com.quarotor.branded.model.CustomOutcomingTextMessageViewHolder;
import com.quarotor.branded.model.Message;
import com.quarotor.branded.model.MessageHistory;
import com.quarotor.branded.model.MyDialogCloseListener;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnAirSchedule;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatFragment extends Fragment {

    /**
     * Opened in onAttach and closed in onDestroy, so it stays open while the view exists and while
     * background callbacks that pass isAdded() still use it.
     */
    private Realm realm;
    private SharedPreferences prefs;
    private View parentView;
    private MessagesList messagesList;
    private MessagesListAdapter<Message> adapter;
    private ChatMessageInput messageInput;
    private TextView showNameTextView;
    private MessageNotificationReceiver messageReceiver;
    /**
     * Lives on the fragment instance, not the view, so the deep-link argument is applied only on
     * the first onCreateView.
     */
    private boolean argumentsRead = false;
    private static final int CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE = 1889;
    private static final int TAKE_IMAGE_ACTIVITY_REQUEST_CODE = 1890;
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_EXTERNAL_STORAGE = 7;
    /**
     * Limit in megabytes, checked in uploadMedia against the raw byte count divided by 1048576.
     */
    private static final double FILE_SIZE_LIMIT = 20;
    private static final String analyticsScreenClass = "Chat Screen";
    private enum Source {LIBRARY, CAMERA}
    /**
     * Set by the media-source dialog and read again by selectMedia when it is re-entered after the
     * camera permission is granted.
     */
    private Source selectedSource;
    /**
     * Holds the picked image, or the camera output target before the camera starts. It is kept in
     * onSaveInstanceState because the activity can be recreated while the camera app is in front.
     */
    private Uri mMediaUri;
    /**
     * Replaced on every onCreateView with a config bound to the current MainActivity.
     */
    public static CustomMessageHolders holdersConfig;
    /**
     * Upper bound on how many stored messages displayMessageHistory shows. onLoadMore doubles it,
     * 10 to 20 to 40, and it keeps its value while the fragment instance lives.
     */
    private int messageCountDisplayLimit = 10;

    /**
     * Passed to the adapter as the local sender id, so messages whose author has this id get the
     * outgoing holders and any other id, such as the DJ one, gets the incoming ones.
     */
    private static final String senderId = "me";
    private static final String djSenderId = "dj";

    public final static String linkRegex = "([a-zA-Z0-9]+)://([a-zA-Z0-9./]+)";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here rather than in onCreateView so it is ready before the view and its listeners
        // query it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_chat, container, false);
        // Brings back the camera target URI after recreation, so a photo taken before the restart
        // can still be uploaded.
        if(savedInstanceState != null) {
            mMediaUri = savedInstanceState.getParcelable("mediaUri");
        }
        prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        messagesList = parentView.findViewById(R.id.messagesList);
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // A null URL loads nothing. A URL starting with http is fetched by Glide and
                // centre-cropped to 240dp square. Any other value, such as the "logo" avatar given
                // to DJ authors, shows the launcher icon instead.
                if (url != null) {
                    if (url.startsWith("http")) {
                        Glide
                                .with(getActivity())
                                .setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(getString(R.string.default_image_cache))))
                                .load(url)
                                .apply(new RequestOptions().override(Utility.pixelsFromDP(getActivity(), 240), Utility.pixelsFromDP(getActivity(), 240)).centerCrop())
                                .into(imageView);
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher_adaptive));
                    }
                }
            }
        };
        holdersConfig = new CustomMessageHolders((MainActivity) getActivity());
        holdersConfig.setOutcomingTextHolder(CustomOutcomingTextMessageViewHolder.class);
        holdersConfig.setOutcomingImageHolder(CustomOutcomingImageMessageViewHolder.class);
        holdersConfig.setIncomingTextHolder(CustomIncomingTextMessageViewHolder.class);
        holdersConfig.setIncomingImageHolder(CustomIncomingImageMessageViewHolder.class);
        // The outgoing holders are used for authors whose id equals senderId.
        adapter = new MessagesListAdapter<>(senderId, holdersConfig, imageLoader);
        adapter.setLoadMoreListener(new MessagesListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Counts every stored message for the current show. Only when more exist than are
                // shown does it double the limit and rebuild the list, e.g. 25 stored: limit 10 to
                // 20, then 20 to 40, after which 25 is not above 40 and paging stops.
                int messageCount = realm.where(MessageHistory.class).equalTo("showName", getShowName()).sort("date", Sort.DESCENDING).findAll().size();
                if (messageCount > messageCountDisplayLimit) {
                    messageCountDisplayLimit = messageCountDisplayLimit + messageCountDisplayLimit;
                    displayMessageHistory();
                }
            }
        });
        messagesList.setAdapter(adapter);
        messageInput = parentView.findViewById(R.id.input);
        messageInput.setInputListener(new MessageInput.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {
                // Falls back to an empty name when there is no user or the user has no nickname.
                String nickname = "";
                ParseUser user = ParseUser.getCurrentUser();
                if (user != null && user.has("nickname")) {
                    nickname = user.getString("nickname");
                }
                Author author = new Author(senderId, nickname, null);
                Message message = new Message(input.toString(), author, new Date(), null);
                // The message is shown and stored locally before sendMessage runs, so it stays on
                // screen and in Realm even when sendMessage cannot send it.
                adapter.addToStart(message, true);
                saveMessage(input.toString(), true, new Date(), null, null);
                sendMessage(input.toString(), null, null);
                return true;
            }
        });
        messageInput.setAttachmentsListener(new MessageInput.AttachmentsListener() {
            @Override
            public void onAddAttachments() {
                chooseMediaSource();
            }
        });
        // Makes the send button fully transparent. Transparency alone leaves it laid out and
        // clickable.
        messageInput.getButton().setAlpha(0);
        messageInput.getInputEditText().setPadding(Utility.pixelsFromDP(getActivity(), 10), Utility.pixelsFromDP(getActivity(), 10), Utility.pixelsFromDP(getActivity(), 10), Utility.pixelsFromDP(getActivity(), 10));
        messageInput.getAttachmentButton().setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_text_color));

        Bundle bundle = this.getArguments();
        // A deep link, read only once, selects its show. In every other case, including a later
        // view rebuild of the same fragment, the stored choice is removed, so getShowName falls
        // back to the on-air show or the general channel.
        if (bundle != null && bundle.containsKey("deepLinkShowName") && !argumentsRead) {
            argumentsRead = true;
            String deepLinkShowName = bundle.getString("deepLinkShowName");
            System.out.println("DEEP LINK TO SHOW NAME: " + deepLinkShowName);
            if (deepLinkShowName != null) {
                saveShow(deepLinkShowName);
            }
        } else {
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.remove("chatShowName");
            prefEditor.apply();
        }

        // History is loaded before the query for unseen DJ messages, so new arrivals added with
        // addToStart land in front of it.
        displayMessageHistory();
        checkForNewMessages();

        IntentFilter filter = new IntentFilter("com.quarotor.intent.action.MESSAGE_RECEIVED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageNotificationReceiver();
        // Listens for the message-received action while the view exists. The receiver is
        // unregistered in onDestroyView or onDestroy, whichever runs first with it set.
        Utility.registerReceiver(getActivity(), messageReceiver, filter);

        // Shown every time the view is built while notifications are disabled for the app.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            showPushError();
        }

        showNameTextView = parentView.findViewById(R.id.showNameTextView);
        Button showsButton = parentView.findViewById(R.id.showsButton);
        showsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShow();
            }
        });

        // Needs showNameTextView, so it must run after the lookup above.
        displayShowName();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BrandedApplication) BrandedApplication.getContext()).setOnChatScreen(true);
        ((MainActivity)getActivity()).changeTitle("Send Message");
        // Screen-view tracking runs on every resume, not only on first display.
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.COMMUNICATION, analyticsScreenClass, null, null, null, getActivity());
        // Refreshed on resume so the label shows any show name changed while the screen was away.
        displayShowName();
        ((MainActivity)getActivity()).imageButton.setVisibility(View.GONE);
        ((MainActivity)getActivity()).secondaryImageButton.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BrandedApplication) BrandedApplication.getContext()).setOnChatScreen(false);
        // The rating prompt is checked whenever the screen is paused.
        if (Utility.shouldDisplayAppStoreRatingPrompt()) {
            Utility.displayAppStoreRatingPrompt((MainActivity) getActivity());
        }
    }

    private void displayShowName() {
        // The whole label is upper-cased, e.g. "General Message" becomes "SEND TO: GENERAL
        // MESSAGE".
        String showName = "SEND TO: " + getShowName();
        showNameTextView.setText(showName.toUpperCase());
    }

    /**
     * Resolves the active show in order: the saved preference, even if it holds an empty string;
     * else the first OnAir record, if it has app chat enabled; else "General Message". It is
     * queried again on each call, so callers see a new choice at once.
     */
    private String getShowName() {
        String showName = "";
        if (prefs.contains("chatShowName")) {
            showName = prefs.getString("chatShowName", "");
        } else {
            RealmResults<OnAir> records = realm.where(OnAir.class).findAll();
            if (records != null && records.size() > 0 && records.first().isEnableAppChat()) {
                showName = records.first().getName();
            } else {
                showName = "General Message";
            }
        }
        return showName;
    }

    private void selectShow() {
        // Each refresh reads the show name again through getShowName once the show-picker dialog
        // closes.
        MyDialogCloseListener closeListener = new MyDialogCloseListener() {
            @Override
            public void handleDialogClose(DialogInterface dialog) {
                displayMessageHistory();
                checkForNewMessages();
                displayShowName();
            }
        };
        ChatShowsFragment chatShowsFragment = new ChatShowsFragment();
        chatShowsFragment.DismissListener(closeListener);
        chatShowsFragment.show(getChildFragmentManager(), "");
    }

    private void saveShow(String showName) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString("chatShowName", showName);
        prefEditor.apply();

        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("action", "channel selection");
        // Capped at 97 characters, within Firebase Analytics' 100-character limit on parameter
        // values.
        firebaseBundle.putString("chat_channel", Utility.truncate(getShowName(), 97));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("live_chat", firebaseBundle);
    }

    private void clearMessageHistory() {
        final RealmResults<MessageHistory> results = realm.where(MessageHistory.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        adapter.clear();
    }

    private void displayMessageHistory() {
        System.out.println("loading a max of " + messageCountDisplayLimit + " messages");
        // The list is rebuilt from scratch each time, so paging and show changes both reload
        // everything up to the limit.
        adapter.clear();

        String nickname = "";

        // Newest first, so the first count entries are the most recent messages for the show.
        RealmResults<MessageHistory> results = realm.where(MessageHistory.class).equalTo("showName", getShowName()).sort("date", Sort.DESCENDING).findAll();
        System.out.println("total messages: " + results.size());
        // count is the smaller of the limit and the stored total, e.g. a limit of 10 with 4 stored
        // reads 4.
        int count = messageCountDisplayLimit;
        if (results.size() < count) {
            count = results.size();
        }

        List<Message> messages = new ArrayList<Message>();
        for (int i=0; i<count; i++) {
            MessageHistory messageHistory = results.get(i);

            ParseUser user = ParseUser.getCurrentUser();
            if (user != null && user.has("nickname")) {
                nickname = user.getString("nickname");
            }

            Author author = new Author(senderId, nickname, null);
            // Anything not sent by this user is shown as coming from the DJ with the "logo"
            // avatar, which the image loader turns into the launcher icon.
            if (!messageHistory.isFromMe()) {
                author = new Author(djSenderId, "DJ" , "logo");
            }

            // A stored thumbnail URL makes the entry an image message with no text. Otherwise the
            // stored text is shown.
            if (messageHistory.getMediaThumbnailURL() != null && !messageHistory.getMediaThumbnailURL().isEmpty()) {
                Message.Image image = new Message.Image(messageHistory.getMediaThumbnailURL());
                messages.add(new Message(null, author, messageHistory.getDate(), image));
            } else {
                messages.add(new Message(messageHistory.getMessage(), author, messageHistory.getDate(), null));
            }
        }
        // The second argument is false, so the batch is added in the order built here.
        adapter.addToEnd(messages, false);
    }

    private void checkForNewMessages() {
        System.out.println("checking for new messages...");
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ChatMessage");
        // Finds DJ messages not yet seen for the current show. The query is narrowed to the
        // current user's id only when a user with an id exists.
        query.whereEqualTo("fromDJ", true);
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null && user.getObjectId() != null) {
            query.whereEqualTo("userObjectId", user.getObjectId());
        }
        query.whereEqualTo("seen", false);
        query.whereEqualTo("showName", getShowName());
        // Oldest first. Each one is added with addToStart, so the newest ends at the start of the
        // list.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> messages, ParseException e) {
                // Results that arrive after the fragment is detached are dropped. Those messages
                // stay unseen on the server, so a later query picks them up again.
                if (e == null && isAdded()) {
                    for (ParseObject message : messages) {
                        // Marked seen on the server before it is stored, so later queries skip it.
                        // The save runs in the background and its failure is not checked.
                        message.put("seen", true);
                        message.saveInBackground();
                        Author author = new Author(djSenderId, "DJ" , "logo");

                        // A media message needs both URLs non-empty and a creation date. Otherwise
                        // it is stored as text only if it has text and a date. A message matching
                        // neither is still marked seen but is not stored or shown.
                        if (message.getString("mediaURL") != null && !message.getString("mediaURL").isEmpty() && message.getString("mediaThumbnailURL") != null && !message.getString("mediaThumbnailURL").isEmpty() && message.getCreatedAt() != null) {
                            String mediaURL = message.getString("mediaURL");
                            String mediaThumbnailURL = message.getString("mediaThumbnailURL");
                            saveMessage(null, false, message.getCreatedAt(), mediaURL, mediaThumbnailURL);
                            Message.Image image = new Message.Image(mediaThumbnailURL);
                            Message messageData = new Message(null, author, message.getCreatedAt(), image);
                            adapter.addToStart(messageData, true);
                        } else if (message.getString("message") != null && message.getCreatedAt() != null) {
                            String pushMessage = message.getString("message");
                            saveMessage(pushMessage, false, message.getCreatedAt(), null, null);
                            Message messageData = new Message(pushMessage, author, message.getCreatedAt(), null);
                            adapter.addToStart(messageData, true);
                        }
                        // Logged once for every returned message, whichever branch above ran.
                        Bundle firebaseBundle = new Bundle();
                        firebaseBundle.putString("action", "message seen");
                        firebaseBundle.putString("chat_channel", Utility.truncate(getShowName(), 97));
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("live_chat", firebaseBundle);
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously in its own transaction and tags the record with the show current at call
     * time. A photo upload that finishes after the user switches shows is filed under the new
     * show.
     */
    private void saveMessage(String message, boolean isFromMe, Date date, String mediaURL, String mediaThumbnailURL) {
        realm.beginTransaction();
        MessageHistory messageHistory = realm.createObject(MessageHistory.class);
        if (message != null) {
            messageHistory.setMessage(message);
        }
        messageHistory.setFromMe(isFromMe);
        messageHistory.setDate(date);
        if (mediaURL != null) {
            messageHistory.setMediaURL(mediaURL);
        }
        if (mediaThumbnailURL != null) {
            messageHistory.setMediaThumbnailURL(mediaThumbnailURL);
        }
        // The show name stored here is what the history query filters on.
        messageHistory.setShowName(getShowName());
        realm.commitTransaction();
        System.out.println(realm.where(MessageHistory.class).findAll());
    }

    private void sendMessage(final String message, String mediaURL, String mediaThumbnailURL) {

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        ParseUser user = ParseUser.getCurrentUser();

        // Sending needs both an installation and a user with server ids. Without them, the else
        // branch saves both in the background and shows the error alert.
        if (installation != null && installation.getObjectId() != null && user != null && user.getObjectId() != null) {

            ParseObject messageToSend = new ParseObject("ChatMessage");
            if (message != null) {
                messageToSend.put("message", message);
            }
            messageToSend.put("fromDJ", false);
            messageToSend.put("user", user);
            messageToSend.put("userObjectId", user.getObjectId());
            messageToSend.put("installationObjectId", installation.getObjectId());
            messageToSend.put("seen", false);
            if (mediaURL != null) {
                messageToSend.put("mediaURL", mediaURL);
            }
            if (mediaThumbnailURL != null) {
                messageToSend.put("mediaThumbnailURL", mediaThumbnailURL);
            }
            messageToSend.put("showName", getShowName());

            // Example: the first OnAir record is named after the current show, so isOnAir is true
            // and its autoreply flag is used. If not, the flag comes from the first schedule entry
            // with that name, or stays false when there is none.
            Boolean disableAutoreply = false;
            Boolean isOnAir = false;
            RealmResults<OnAir> records = realm.where(OnAir.class).findAll();
            if (records != null && records.size() > 0) {
                OnAir onAirShow = records.first();
                if (onAirShow.getName().equals(getShowName())) {
                    isOnAir = true;
                    disableAutoreply = onAirShow.isDisableAppChatAutoreply();
                }
            }
            messageToSend.put("isOnAir", isOnAir);
            if (!isOnAir) {
                OnAirSchedule scheduledShow = realm.where(OnAirSchedule.class).equalTo("name", getShowName()).findFirst();
                if (scheduledShow != null) {
                    disableAutoreply = scheduledShow.isDisableAppChatAutoreply();
                }
            }
            messageToSend.put("disableAutoReply", disableAutoreply);

            // Only a failed save is reported, and only while the fragment is still attached.
            messageToSend.saveInBackground(new SaveCallback() {
                public void done(ParseException e) {
                    if (e != null && isAdded()) {
                        showAlert(getString(R.string.chat_message_error));
                    }
                }
            });

            // Logged as soon as the save is queued, before its outcome is known.
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("action", "message sent");
            firebaseBundle.putString("chat_channel", Utility.truncate(getShowName(), 97));
            FirebaseAnalytics.getInstance(getActivity()).logEvent("live_chat", firebaseBundle);

        } else {
            // Saving both in the background can give them server ids, so a later send may pass the
            // check above.
            if (ParseInstallation.getCurrentInstallation() != null) {
                ParseInstallation.getCurrentInstallation().saveInBackground();
            }
            if (ParseUser.getCurrentUser() != null) {
                ParseUser.getCurrentUser().saveInBackground();
            }

            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
            alert.setTitle("Error");
            alert.setMessage(getString(R.string.chat_message_error));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",(dialog, which) -> dialog.dismiss());
            alert.show();
        }
    }

    private void chooseMediaSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final CharSequence[] options = {getResources().getString(R.string.submit_media_library), getResources().getString(R.string.submit_media_camera_photo), "Cancel"};

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indices follow the options array: 0 is the library, 1 is the camera.
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        selectedSource = Source.LIBRARY;
                        selectMedia();
                        break;
                    case 1:
                        dialog.dismiss();
                        selectedSource = Source.CAMERA;
                        selectMedia();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void selectMedia() {
        if (selectedSource == Source.LIBRARY) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            imageIntent.setType("image/*");
            // The chooser shows GET_CONTENT handlers and adds the media-store picker as an extra
            // choice. Both results come back under the same request code.
            Intent chooserIntent = Intent.createChooser(intent, "Select Photo");
            Intent[] extraIntents = {imageIntent};
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            startActivityForResult(chooserIntent, CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE);
        } else if (selectedSource == Source.CAMERA) {
            // The permission request ends in onRequestPermissionsResult, which calls this method
            // again with selectedSource still set to CAMERA.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            if (isAdded()) {
                                // Any failure here leaves photoFile null, so the method returns
                                // after the toast and the camera never starts.
                                photoFile = Utility.createTemporaryFile(getActivity(), "photo", ".jpg");
                                photoFile.delete();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
                        }
                        if (photoFile == null) {
                            return;
                        }
                        // The authority must match a FileProvider declared in the manifest, or
                        // getUriForFile throws.
                        mMediaUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The camera writes to mMediaUri rather than returning data, which is why
                        // onActivityResult reads this field.
                        startActivityForResult(intent, TAKE_IMAGE_ACTIVITY_REQUEST_CODE);
                    } else {
                        Toast.makeText(getActivity(), "Unable to access the camera", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No camera available", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void uploadMedia() {

        // The user's object id names both uploads and is also used as the author name of the shown
        // message. Without a user it stays empty.
        String fileName = "";
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null && user.getObjectId() != null) {
            fileName = user.getObjectId();
        }

        try {
            InputStream iStream = getActivity().getContentResolver().openInputStream(mMediaUri);
            if (iStream != null) {
                // The whole file is read into memory for the EXIF check, the size check and the
                // upload. A file too large for memory lands in the OutOfMemoryError handler.
                byte[] inputData = getBytes(iStream);

                int rotate = 0;
                ExifInterface exif = null;
                int orientation = 0;
                // Only the three pure rotation tags change the angle, e.g. ORIENTATION_ROTATE_270
                // gives 270. Normal, missing or mirrored tags leave it at 0.
                exif = new ExifInterface(new ByteArrayInputStream(inputData));
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }

                // The thumbnail is decoded at the 360 by 360 bounds passed here, then rotated to
                // the EXIF angle and compressed as JPEG at quality 80.
                Bitmap finalBitmap = Utility.getBitmapFromReturnedImage(mMediaUri, 360, 360, getActivity());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap scaledBitmap = rotateBitmap(finalBitmap, rotate);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] thumbnailData = stream.toByteArray();
                scaledBitmap.recycle();

                final ParseFile finalFile = new ParseFile(fileName + ".png", inputData);
                final ParseFile finalThumbnailFile = new ParseFile(fileName + ".jpg", thumbnailData);

                // Example: 26214400 bytes is 25.0 MB, which is over the limit, so nothing is
                // uploaded and the size alert appears. The thumbnail has already been built by
                // this point.
                double fileSizeInMB = inputData.length / 1048576.0;
                if (fileSizeInMB <= FILE_SIZE_LIMIT) {
                    final String finalName = fileName;
                    // Uploads run in sequence, original then thumbnail. Success is judged by a
                    // non-null URL rather than by the exception argument. The message is stored,
                    // sent and shown only after both have URLs.
                    finalFile.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (isAdded()) {
                                if (finalFile.getUrl() != null) {
                                    finalThumbnailFile.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (isAdded()) {
                                                if (finalThumbnailFile.getUrl() != null) {
                                                    String mediaURL = finalFile.getUrl();
                                                    String mediaThumbnailURL = finalThumbnailFile.getUrl();
                                                    // Both URLs go into the local record and the
                                                    // outgoing Parse message, so displayMessageHistory
                                                    // and the DJ side can show the thumbnail.
                                                    saveMessage(null, true, new Date(), mediaURL, mediaThumbnailURL);
                                                    sendMessage(null, mediaURL, mediaThumbnailURL);
                                                    Author author = new Author(senderId, finalName, null);
                                                    Message.Image image = new Message.Image(mediaThumbnailURL);
                                                    Message message = new Message(null, author, new Date(), image);
                                                    adapter.addToStart(message, true);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    showAlert("Unable to upload media");
                                }
                            }
                        }
                    });
                } else {
                    showAlert(getString(R.string.submit_media_size_limit_exceeded));
                }
            }

        } catch (Exception e) {
            showAlert("Unable to upload media");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
            showAlert(getString(R.string.submit_media_size_limit_exceeded));
        }
    }

    /**
     * Rotates about the origin and lets createBitmap fit the output to the rotated bounds, e.g. a
     * 360x240 source at 90 degrees gives 240x360. The true flag turns on filtering.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case (REQUEST_CAMERA): {
                // Empty results, as when the request is cancelled, count as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("REQUEST CAMERA RESULT");
                    selectMedia();
                } else {
                    Toast.makeText(getActivity(), "You need to allow camera access", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case (REQUEST_EXTERNAL_STORAGE): {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("REQUEST EXTERNAL STORAGE RESULT");
                    selectMedia();
                } else {
                    Toast.makeText(getActivity(), "You need to allow external storage access", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A picked image arrives as the result's data URI. A camera shot is read from mMediaUri,
        // which was set before the camera started.
        if (requestCode == CHOOSE_IMAGE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && result != null) {
                mMediaUri = result.getData();
                uploadMedia();
            }
        } else if (requestCode == TAKE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Notifies observers of the URI that the camera wrote new content before it is
                // read.
                getActivity().getContentResolver().notifyChange(mMediaUri, null);
                uploadMedia();
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. An empty stream gives an empty
     * array.
     */
    private byte[] getBytes(InputStream inputStream) throws Exception, OutOfMemoryError {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Builds a one-button error dialog on the current activity, so it must only be called while
     * the fragment is attached.
     */
    private void showAlert(String text) {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setTitle("Error");
        alert.setMessage(text);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * Gives the user a shortcut to this app's system settings page or a way to dismiss the dialog.
     */
    private void showPushError() {
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(getActivity()).create();
        alert.setTitle("Push Notifications");
        alert.setMessage(getActivity().getString(R.string.chat_push_disabled));
        alert.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Settings", (dialog, which) -> {
            dialog.dismiss();
            try {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app, so the settings screen opens on the app's own
                // details page.
                settingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(settingsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alert.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "Not Now", (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Pairs with the read in onCreateView under the same key.
        savedInstanceState.putParcelable("mediaUri", mMediaUri);
    }

    /**
     * Registered in onCreateView, so it calls the fragment's methods while its view exists.
     */
    public class MessageNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("MESSAGE NOTIFICATION RECEIVED IN CHAT");
            if (intent.hasExtra("deepLinkShowName")) {
                String deepLinkShowName = intent.getStringExtra("deepLinkShowName");
                // Switches only to a different, non-empty show. The history and label are reloaded
                // before the query below, so that query already uses the new show.
                if (!deepLinkShowName.isEmpty() && !deepLinkShowName.equals(getShowName())) {
                    saveShow(deepLinkShowName);
                    displayMessageHistory();
                    displayShowName();
                }
            }

            // Runs for every broadcast, with or without a show switch, to pull any unseen DJ
            // messages.
            checkForNewMessages();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after unregistering keeps onDestroy from unregistering the same
        // receiver twice.
        if (messageReceiver != null) {
            getActivity().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            getActivity().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        // Closes the instance opened in onAttach. Nothing may use realm after this.
        realm.close();
    }
}
