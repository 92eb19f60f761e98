// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: controls the media of
// a cast session. Only a CastSession has one, and this device never gets a session, so none is ever made.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

public abstract class RemoteMediaClient {

    public abstract void addListener(Listener listener);

    public abstract void removeListener(Listener listener);

    public abstract int getPlayerState();

    public abstract void load(MediaInfo mediaInfo, MediaLoadOptions loadOptions);

    public abstract void play();

    public abstract void pause();

    public interface Listener {

        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }
}
