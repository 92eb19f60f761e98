/*
 * Binds Realm query results to list rows, showing podcast playlists, podcast episodes or the
 * user's downloaded episodes depending on the flags last passed to setData. getCount,
 * getItemViewType and getView all read the same myDownloads and viewType state, so the row count,
 * the layout chosen and the data read always agree. getView inflates one of two row layouts and
 * fills either a playlist tile or an episode row; for episode rows the record is looked up again
 * through PodcastService by its URL. A download tap puts the URL into an in-memory list of running
 * downloads and redraws so a spinner shows, and downloadPodcast takes it out and redraws again
 * when the service reports success or failure.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.PodcastDetailsFragment;
import com.quarotor.branded.PodcastPlaylistFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.CustomFontTextView;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.PodcastPlaylist;
import com.quarotor.branded.model.UserPodcast;
import com.quarotor.branded.service.PodcastService;

import io.realm.RealmResults;

import java.util.ArrayList;

public class PodcastPlaylistAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	private Context mContext;
	
	private RealmResults<PodcastPlaylist> playlists;
	private RealmResults<Podcast> podcasts;
	private RealmResults<UserPodcast> userPodcasts;
	
	/**
	 * URLs of episodes whose download was started from this adapter and has not yet reported back;
	 * held only in memory, so it starts empty for each new adapter.
	 */
	private ArrayList<String> currentlyDownloadingPodcasts = new ArrayList<String>();
	
	/**
	 * Holder of the row currently being bound; getView replaces it on every call, so it means
	 * nothing outside a single bind.
	 */
	private ViewHolder mHolder = null;
	private boolean myDownloads = false;
	private PodcastPlaylistFragment.ViewType viewType = PodcastPlaylistFragment.ViewType.PLAYLISTS;
	/**
	 * Playback position shown on the row of the selected podcast, formatted by Utility.formatTime.
	 */
	private double time;
	
	/**
	 * The type constants must stay in the range 0 to getViewTypeCount() minus one, because the
	 * list keeps one recycling pool per type.
	 */
	private static final int TYPE_PLAYLISTS = 0;
	private static final int TYPE_PODCASTS  = 1;
	
	/**
	 * Attached to each row as its tag; getView looks every field up again with findViewById on
	 * each bind, so a recycled row only needs the holder object to exist.
	 */
	private final class ViewHolder
	{
		ImageView      playlistImageView;
		CustomFontTextView playlistTextView;
		TextView         playlistSubtitleTextView;
		
		TextView            currentTime;
		TextView      date;
		TextView      title;
		TextView      description;
		
		Button			detailsButton;
		
		TextView		 duration;

		ImageView     playingAnimation;
		
		ImageButton 	downloadButton;
		ProgressBar  progressBar;
		ProgressBar downloadProgressBar;
		
		RelativeLayout backgroundView;
	}
	
    private DisplayImageOptions options;
    
    public PodcastPlaylistAdapter(Context context)
    {
    	mContext = context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	// Default image options: the loading drawable stands in while loading, for an empty URI
    	// and on failure, and images are cached in memory and on disk; RGB_565 uses two bytes per
    	// pixel instead of four.
    	options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }
    
	/**
	 * Only stores the new sources and mode; nothing here redraws the list, so the caller has to
	 * call notifyDataSetChanged afterwards.
	 */
	public void setData(RealmResults<PodcastPlaylist> playlists,
						RealmResults<Podcast> podcasts,
			 			RealmResults<UserPodcast> userPodcasts,
			 			boolean myDownloads,
			 			PodcastPlaylistFragment.ViewType viewType,
			 			double time)
    {
    	this.playlists     = playlists;
    	this.podcasts      = podcasts;
    	this.userPodcasts  = userPodcasts;
    	this.myDownloads   = myDownloads;
    	this.viewType      = viewType;
    	this.time          = time;
    }

	@Override
	public int getCount() 
	{
		
		// The downloads mode takes precedence over viewType, and a result set that has not been
		// supplied yet counts as zero rows.
		if (myDownloads)
		{
			return (userPodcasts == null) ? 0 : userPodcasts.size();
		}
		else
		{
			if (viewType == PodcastPlaylistFragment.ViewType.PODCASTS)
			{
				return (podcasts == null) ? 0 : podcasts.size();
			}
			else
			{
				return (playlists == null) ? 0 : playlists.size();
			}
		}
	}
	
	@Override
    public int getItemViewType(int position)
    {
       // Every position gets the same type for a given state: the playlist layout only when
       // viewType is PLAYLISTS and the downloads mode is off, so myDownloads with PLAYLISTS still
       // yields TYPE_PODCASTS.
       return (viewType == PodcastPlaylistFragment.ViewType.PLAYLISTS && !myDownloads) ? TYPE_PLAYLISTS : TYPE_PODCASTS;
    }
	
	@Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public Object getItem(int position) 
    {
        if (podcasts != null)
        {
            podcasts.get(position);
        }
        
        return null;
    }

    @Override
    public long getItemId(int position) 
    {
        // The position doubles as the id, so ids shift whenever the order of the underlying
        // results changes.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        View v = convertView;
        
        mHolder = null;
        
        int type = getItemViewType(position);

        // The list only hands back a recycled view of the same type, so the holder found in its
        // tag belongs to the layout this branch would inflate.
        if(v == null)
        {
        	mHolder = new ViewHolder();
        	
        	if (type == TYPE_PLAYLISTS && viewType == PodcastPlaylistFragment.ViewType.PLAYLISTS && !myDownloads)
        	{
        		v = mInflater.inflate(R.layout.list_row_podcast_playlist_browse, parent, false);
        	}
        	else
        	{
        		v = mInflater.inflate(R.layout.list_row_podcast_playlist, parent, false);
        	}
        	
        	v.setTag(mHolder);
        }
        else
        {
        	 mHolder = (ViewHolder) v.getTag();
        }

        // Same test as getItemViewType, so the branch always matches the layout that was inflated
        // or recycled.
        if (type == TYPE_PLAYLISTS && viewType == PodcastPlaylistFragment.ViewType.PLAYLISTS && !myDownloads)
		{
        	mHolder.playlistImageView = (ImageView) v.findViewById(R.id.playlistImageView);
            mHolder.playlistTextView  = (CustomFontTextView) v.findViewById(R.id.playlistTextView);
            mHolder.playlistSubtitleTextView = (TextView) v.findViewById(R.id.playlistSubtitleTextView);
            
        	PodcastPlaylist playlist = (playlists.get(position) != null) ? playlists.get(position) : null;
        	
        	// With no record at this position the row is returned without being filled.
        	if (playlist == null)
			{
				return v;
			}
        	
        	if (mHolder.playlistImageView != null)
        	{
        		// This local set shadows the field and uses the station placeholder for playlist
        		// thumbnails.
        		DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.station_image)
                .showImageForEmptyUri(R.drawable.station_image)
                .showImageOnFail(R.drawable.station_image)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
        	
	   			ImageLoader.getInstance().displayImage(playlist.getThumbnail(), mHolder.playlistImageView, options);
        	}
        	
        	if (mHolder.playlistTextView != null)
        	{
        		mHolder.playlistTextView.setText(Html.fromHtml(playlist.getTitle()));
        	}
        	
        	if (mHolder.playlistSubtitleTextView != null)
        	{
        		// Shows how long ago the playlist was updated as relative text, uppercased.
        		mHolder.playlistSubtitleTextView.setText(TimeAgo.using(playlist.getUpdated().getTime()).toUpperCase());
        	}
		}
		else
		{
	        mHolder.date  = (TextView) v.findViewById(R.id.dateTextView);
	        mHolder.title = (TextView) v.findViewById(R.id.titleTextView);
	        mHolder.description = (TextView) v.findViewById(R.id.descriptionTextView);
	        
	        mHolder.detailsButton = (Button) v.findViewById(R.id.detailsButton);
	        
	        mHolder.duration = (TextView) v.findViewById(R.id.durationTextView);
	        mHolder.currentTime = (TextView) v.findViewById(R.id.currentTimeTextView);
	        mHolder.playingAnimation = (ImageView) v.findViewById(R.id.playingAnimationImageView);
	        
	        mHolder.downloadButton = (ImageButton) v.findViewById(R.id.downloadButton);
	        mHolder.progressBar    = (ProgressBar) v.findViewById(R.id.progressBar);
	        mHolder.downloadProgressBar = (ProgressBar) v.findViewById(R.id.downloadProgressBar);
	        
	        mHolder.backgroundView = (RelativeLayout) v.findViewById(R.id.backgroundView);
        
	        GenericPodcast podcast = null;
	        
	        // In both modes the episode shown is the one PodcastService returns for the stored
	        // URL, not the list record itself.
	        if (myDownloads)
	        {
	        	podcast = (userPodcasts.get(position) != null) ? PodcastService.getPodcast(userPodcasts.get(position).getPodcastURL()) : null;
	        }
	        else
	        {
	        	podcast = (podcasts.get(position) != null) ? PodcastService.getPodcast(podcasts.get(position).getPodcastURL()) : null;
	        }
	        
	        // If the service finds no episode for the URL, the row is returned without being
	        // filled.
	        if (podcast == null)
			{
				return v; 
			}
			
	        if (mHolder.date != null && podcast.getDate() != null)
	        {
	        	mHolder.date.setText(PodcastService.getPodcastFormattedDate(podcast.getDate()).toUpperCase());
	        }
	        
	        if (mHolder.title != null && podcast.getTitle() != null && podcast.getShow() != null)
	        {
	        	mHolder.title.setText(PodcastService.getPodcastFormattedTitle(podcast.getShow(), podcast.getTitle()));
	        }
	        
	        if (mHolder.description != null && podcast.getSummary() != null)
	        {
	        	mHolder.description.setText(podcast.getSummary());
	        	
	        	// Only reached with a non-null summary: an empty one hides both the text and the
	        	// details button, while a null summary leaves their visibility as it was.
	        	if (podcast.getSummary().isEmpty())
	        	{
	        		mHolder.description.setVisibility(View.GONE);
	        		mHolder.detailsButton.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		mHolder.description.setVisibility(View.VISIBLE);
	        		mHolder.detailsButton.setVisibility(View.VISIBLE);
	        	}
	        }
	        
	        if (mHolder.duration != null)
	        {
	        	// The raw duration gets a unit suffix, so a duration of 42 shows as "42 mins".
	        	mHolder.duration.setText(podcast.getDuration() + " mins");
	        }
	        
	        if (mHolder.detailsButton != null)
	        {
	        	// Final copy so the click listener captures the episode bound at this moment.
	        	final GenericPodcast clickedPodcast = podcast;
	        	
	        	mHolder.detailsButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						PodcastDetailsFragment fragment = new PodcastDetailsFragment();
						
						Bundle bundle = new Bundle();
					    
					    bundle.putString("url", clickedPodcast.getPodcastURL());
					    bundle.putString("navbarTitle", clickedPodcast.getShow());
					    
					    fragment.setArguments(bundle);
					    
						((MainActivity) mContext).changeFragment(fragment);
					}
				});
	        }
	        
	        if (mHolder.downloadButton != null && mHolder.downloadProgressBar != null)
	        {
		        final GenericPodcast podcastToDownload = podcast;
		        
		        // A downloaded episode shows a fixed icon, and the listener is removed so tapping
		        // it does nothing.
		        if (PodcastService.isPodcastDownloaded(podcast.getPodcastURL()))
	        	{
	        		mHolder.downloadButton.setVisibility(View.VISIBLE);
	        		mHolder.downloadProgressBar.setVisibility(View.GONE);
	        		mHolder.downloadButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.podcast_downloaded));
			        
			        mHolder.downloadButton.setOnClickListener(null);
	        	}
		        else
		        {
			        // A download still running from this adapter shows the progress spinner in
			        // place of the button.
			        if (currentlyDownloadingPodcasts.contains(podcast.getPodcastURL()))
			        {
			        	mHolder.downloadButton.setVisibility(View.GONE);
			        	mHolder.downloadProgressBar.setVisibility(View.VISIBLE);
			        }
			        else
			        {
				        mHolder.downloadButton.setVisibility(View.VISIBLE);
				        mHolder.downloadProgressBar.setVisibility(View.GONE);
				        
				        Drawable downloadDrawable = mContext.getResources().getDrawable(R.drawable.podcast_download);
				        // SRC_IN repaints the icon in the link color while keeping its transparent
				        // areas.
				        downloadDrawable.setColorFilter(mContext.getResources().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);
				        
				        mHolder.downloadButton.setImageDrawable(downloadDrawable);
			        }
			        
			        // Set for both the running and the idle state; in the running state the button
			        // is GONE, so only the idle state can receive the tap.
			        mHolder.downloadButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The URL is recorded and the list redrawn before the download starts,
							// so the spinner replaces the button at once.
							currentlyDownloadingPodcasts.add(podcastToDownload.getPodcastURL());
							notifyDataSetChanged();
							
							downloadPodcast(position);
						}
					});
		        }
	        }
	        
	        if (mHolder.progressBar != null)
	        {
	        	// The service's progress is scaled to a percentage and rounded, so 0.456 becomes
	        	// 45.6 and then 46.
	        	int progressValue = (int) Math.round(PodcastService.getPodcastProgress(podcast.getPodcastURL()) * 100);
	        	
	        	mHolder.progressBar.setProgress(progressValue);
	        }
	        
	        if (mHolder.currentTime != null)
	        {
	        	// Cleared on every bind so a recycled row shows no time; only the selected
	        	// episode's row writes one below.
	        	mHolder.currentTime.setText("");
	        }
	        
	        // The row is highlighted when its URL equals the URL of the application's selected
	        // podcast.
	        if (BrandedApplication.getContext().getSelectedPodcast() != null &&
	        	BrandedApplication.getContext().getSelectedPodcast().getPodcastURL().equals(podcast.getPodcastURL()))
	        {
	        	if (mHolder.playingAnimation != null && mHolder.currentTime != null && mHolder.backgroundView != null)
		        {
		        	mHolder.playingAnimation.setVisibility(View.VISIBLE);
		        	mHolder.currentTime.setVisibility(View.VISIBLE);
		        	
		        	mHolder.playingAnimation.getBackground().setColorFilter(mContext.getResources().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);
		        	
		        	mHolder.backgroundView.setBackgroundColor(Color.parseColor("#eeeeee"));
		        	
		        	mHolder.currentTime.setText(Utility.formatTime(time));
		        	
		        	// The background must be an AnimationDrawable; the frames run while playback
		        	// is active and stop otherwise.
		        	if (BrandedApplication.getContext().isPodcastPlaying())
		        	{
		        		((AnimationDrawable) mHolder.playingAnimation.getBackground()).start();
		        	}
		        	else
		        	{
		        		((AnimationDrawable) mHolder.playingAnimation.getBackground()).stop();
		        	}
		        }
	        }
	        else
	        {
	        	if (mHolder.playingAnimation != null && mHolder.currentTime != null && mHolder.backgroundView != null)
		        {
		        	mHolder.playingAnimation.setVisibility(View.GONE);
		        	mHolder.currentTime.setVisibility(View.GONE);
		        	
		        	// Resets the highlight colour that a recycled row may still carry from the
		        	// selected episode.
		        	mHolder.backgroundView.setBackgroundColor(Color.WHITE);
		        }
	        }
		}
        
        return v;
    }
    
    private void downloadPodcast(int position)
    {
    	// Reads the URL again by position from whichever result set the current mode uses, rather
    	// than from the episode captured when the row was bound.
    	final String podcastURL = myDownloads
    			? ((userPodcasts.get(position) != null) ? userPodcasts.get(position).getPodcastURL() : null)
    			: ((podcasts.get(position) != null) ? podcasts.get(position).getPodcastURL() : null);
    	
    	if (podcastURL == null)
		{
			return; 
		}
    	
    	// Both outcomes remove the URL and redraw, so the row shows either the downloaded icon or
    	// the download button again.
    	PodcastService.downloadPodcast(podcastURL, new CompletionHandler()	
    	{
			@Override
			public void onSuccess()
			{
				currentlyDownloadingPodcasts.remove(podcastURL);
				notifyDataSetChanged();
			}

			@Override
			public void onFailure()
			{
				currentlyDownloadingPodcasts.remove(podcastURL);
				notifyDataSetChanged();
			}
    	});
    }
}
