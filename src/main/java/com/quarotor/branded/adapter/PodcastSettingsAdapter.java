/*
 * Backs a list of podcast filter rows, one row per UserPodcastFilter in the given results, each
 * showing the filter's title and a toggle for its enabled flag. The owner passes query results to
 * setData, and getCount then sets how many rows getView builds. Tapping a toggle writes the new
 * state to the default Realm inside a transaction. It then counts the enabled filters and shows a
 * dialog when none remain.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.quarotor.branded.R;
import com.quarotor.branded.model.UserPodcastFilter;

import io.realm.Realm;
import io.realm.RealmResults;

public class PodcastSettingsAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	private Context mContext;
	
	/**
	 * Live Realm results; this stays null until setData is called, and the list then reports zero
	 * rows.
	 */
	private RealmResults<UserPodcastFilter> filters;
	private ViewHolder mHolder = null;
	
	private static final int TYPE_MAIN = 0;
	
	private final class ViewHolder
	{
		TextView podcastSettingTextView;
		ToggleButton toggleButton;
	}
	
    public PodcastSettingsAdapter(Context context)
    {
    	mContext = context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	/**
	 * Replaces the result set without notifying the list, so rows already on screen need a
	 * separate refresh from the caller.
	 */
	public void setData(RealmResults<UserPodcastFilter> filters)
    {
    	this.filters     = filters;
    }

	@Override
	public int getCount() 
	{
		// The null check lets the adapter be attached before any data arrives.
		return (filters == null) ? 0 : filters.size();
	}
	
	@Override
    public int getItemViewType(int position)
    {
       // Every row uses one layout, matching the count of one in getViewTypeCount; adding a row
       // type means changing both methods.
       return TYPE_MAIN;
    }
	
	@Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public Object getItem(int position) 
    {
        // Rows read the filters field directly, so no item object is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {

    	View v = convertView;
        
        // mHolder is a shared field, so it is cleared here and then set to the holder of the view
        // being bound.
        mHolder = null;
        
        int type = getItemViewType(position);

        if(v == null)
        {
        	mHolder = new ViewHolder();
        	
        	if (type == TYPE_MAIN)
        	{
            	v = mInflater.inflate(R.layout.list_row_podcast_settings, parent, false);
        	}
        	
        	// Storing the holder on the view lets a recycled convertView hand it back through the
        	// else branch.
        	v.setTag(mHolder);
        }
        else
        {
        	 mHolder = (ViewHolder) v.getTag();
        }
        
        mHolder.podcastSettingTextView = (TextView) v.findViewById(R.id.podcastSettingTextView);
        mHolder.toggleButton           = (ToggleButton) v.findViewById(R.id.toggleButton);
        
        if (type == TYPE_MAIN)
		{
	        UserPodcastFilter filter = (filters.get(position) != null) ? filters.get(position) : null;
	        
	        if (filter == null)
	        {
	        	return v;
	        }
	        
	        mHolder.podcastSettingTextView.setText(filter.getTitle());
	        
	        if (mHolder.toggleButton != null)
	        {
	        	if (filter.isEnabled())
	        	{
	        		mHolder.toggleButton.setChecked(true);
	        	}
	        	else
	        	{
	        		mHolder.toggleButton.setChecked(false);
	        	}
	        	
	        	// The position is tagged on the button so the click handler reads the row this
	        	// recycled button currently shows.
	        	mHolder.toggleButton.setTag(position);
	        	
	        	mHolder.toggleButton.setOnClickListener(new View.OnClickListener()
	        	{
	        		public void onClick(View v)
	        		{
	        			// A ToggleButton flips its checked state before onClick runs, so this is
	        			// the new value.
	        			boolean isChecked = ((ToggleButton) v).isChecked();
	        			
	        			UserPodcastFilter filter = (filters.get((Integer) v.getTag()) != null) ? filters.get((Integer) v.getTag()) : null;
	        			
	        			if (filter != null)
	        			{
	        				Realm realm = Realm.getDefaultInstance();
	        			 	// A managed Realm object can only be changed inside a write
	        			 	// transaction, so the filter is updated in place and committed.
	        			 	realm.beginTransaction();
	        			 	
	        			 	filter.setEnabled(isChecked);
	        			 	
	        			 	realm.commitTransaction();
	        			 	
		   					System.out.println("USER PODCAST FILTERS: " + realm.where(UserPodcastFilter.class).findAll());
		   					
		   					// This local result hides the adapter's field and counts the filters
		   					// still enabled after the commit. Turning off the last enabled filter
		   					// gives a size of 0, which shows the dialog while the toggle stays
		   					// off.
		   					RealmResults <UserPodcastFilter> filters = realm.where(UserPodcastFilter.class)
					                                                            .equalTo("enabled", true)
					                                                            .findAll();
		   					
		   					if (filters.size() == 0)
		   					{
		   						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						        alertDialog.setTitle(null);
						        alertDialog.setMessage(mContext.getString(R.string.podcast_settings_empty_message));
						        
						        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
						        {
						            public void onClick(DialogInterface dialog, int which)
						            {   
						               dialog.dismiss();
						            }
						         });
						        
						        alertDialog.show();
						        
		   					}
	        			 	
	        			 	// Closes the instance this handler opened with getDefaultInstance,
	        			 	// after any dialog has been shown.
	        			 	realm.close();
	        			}
	        		}
	        	});
	        }
		}
        
    	return v;
    }
}
