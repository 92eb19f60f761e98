/*
 * Shows a debug log on screen while switching a stored debug flag on and off. Creating the view
 * sets the "debugMode" preference to true and loads log.txt from the app's external files
 * directory into the text field. The buttons then clear, copy or email that log, and exit turns
 * the flag off, deletes the file and leaves the screen. Each method rebuilds the file path itself,
 * and the text field is the state that display, clear and copy all share.
 */
package com.quarotor.branded;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DebuggerFragment extends Fragment {

    //region VARIABLES
    private View parentView;
    /**
     * Holds the log text shown on screen; it is the source for the clipboard copy and is emptied
     * by deleteLog.
     */
    private EditText debugEditText;
    //endregion
    //region INITIALIZE
    public DebuggerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    //endregion
    //region CREATE VIEW
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_debugger, container, false);

        Button exitButton = (Button) parentView.findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        Button emailButton = (Button) parentView.findViewById(R.id.emailButton);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email();
            }
        });

        Button clearButton = (Button) parentView.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLog();
            }
        });

        Button copyButton = (Button) parentView.findViewById(R.id.copyButton);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClipboard();
            }
        });

        debugEditText = (EditText) parentView.findViewById(R.id.debugEditText);

        // Entering this screen turns the stored flag on, and only exit turns it off again, so
        // leaving by any other route keeps it set.
        setDebugMode(true);

        displayLog();

        return parentView;
    }
    //endregion
    //region DEBUG
    private void setDebugMode(Boolean debugMode) {

        if (getActivity() != null) {

            // The flag is stored under the key "debugMode" in a private preference file; apply()
            // updates memory at once and writes to disk in the background.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("debugMode", debugMode);
            editor.apply();
        }
    }

    private void displayLog() {

        if (getActivity() != null) {
            // getExternalFilesDir(null) is the app's own external files directory, the same place
            // deleteLog and email use for log.txt.
            File file = new File(getActivity().getExternalFilesDir(null), "log.txt");
            StringBuilder text = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                // Each line is followed by a blank line, so a file holding the lines "a" and "b"
                // displays as "a\n\nb\n\n".
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append("\n\n");
                }

                br.close();
            }
            catch (IOException e) {
                // a missing or unreadable log shows whatever was read so far
            }

            String log = text.toString();
            debugEditText.setText(log);
            // Moves the cursor to the end so the newest entries are in view.
            debugEditText.setSelection(debugEditText.getText().length());
        }
    }

    private void deleteLog() {

        if (getActivity() != null) {
            File file = new File(getActivity().getExternalFilesDir(null), "log.txt");
            // The exists check lets a missing file pass quietly, and the field is cleared whether
            // or not the delete succeeded.
            if (file.exists()) {
                file.delete();
            }
            debugEditText.setText("");
        }
    }

    private void exit() {
        // The flag is cleared and the log deleted before the back navigation, while the activity
        // is still attached.
        setDebugMode(false);
        deleteLog();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void email() {

        if (getActivity() != null) {

            try {

                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setType("text/plain");
                // The body holds a fixed app version string and the device's SDK level, for
                // example "Android Version: 33".
                String message = "App Version: 1.6.4 (32)\nAndroid Version: " + Build.VERSION.SDK_INT;
                Email.putExtra(Intent.EXTRA_TEXT, message);
                Uri uri = Uri.fromFile(new File(getActivity().getExternalFilesDir(null), "log.txt"));
                Email.putExtra(Intent.EXTRA_STREAM, uri);
                String email = "mailto:";
                // The recipient comes from the current user's emailAddress field; with no user or
                // no such field the address stays empty, so the email app is left to ask for one.
                if ((ParseUser.getCurrentUser() != null) && (ParseUser.getCurrentUser().get("emailAddress") != null)) {
                    email = "mailto:" + ParseUser.getCurrentUser().get("emailAddress");
                }
                Email.setData(Uri.parse(email));
                Email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Email);
            }
            catch (Exception e) {
                // Any failure, such as no app handling the intent, is only printed, and the screen
                // stays as it was.
                e.printStackTrace();
            }
        }
    }

    private void copyClipboard() {

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies what is shown on screen rather than the file, so the copy includes the blank
        // lines that displayLog added.
        ClipData clip = ClipData.newPlainText("log", debugEditText.getText());

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
    //endregion
    //region LIFECYCLE
    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity activity = ((MainActivity) getActivity());
        activity.changeTitle("Debugger");
    }
    //endregion
    //region ON SAVE
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }
    //endregion
    //region DESTROY
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        parentView = null;

        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    //endregion
}
