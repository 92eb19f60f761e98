/*
 * Plays a single YouTube video whose id arrives in the launching intent's videoId extra. The
 * player view follows the activity lifecycle, and a listener loads the video from the start once
 * the player reports ready; without that extra the player view is shown with nothing loaded.
 */
package com.quarotor.branded.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.quarotor.branded.R;

public class YouTubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registered as a lifecycle observer, so the player view follows the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("videoId")) {
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // loadVideo is only called once onReady fires; the 0 starts playback at the
                    // beginning of the video.
                    youTubePlayer.loadVideo(bundle.getString("videoId", ""), 0);
                }
            });
        }

    }
}
