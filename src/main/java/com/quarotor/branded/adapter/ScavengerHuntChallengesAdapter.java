/*
 * Displays scavenger hunt challenges, each as an active or a disabled row depending on the
 * challenge's isActive flag. Every getView call inflates a fresh row and a new holder instead of
 * reusing convertView, then sets the title and point count and applies two fonts loaded from
 * assets. Active rows also fill the points badge with the colour
 * ScavengerHuntChallengesFragment.determineChallengeColor gives for the challenge type. The count
 * passed to setData is stored beside the list, while getCount uses the list's size.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.R;
import com.quarotor.branded.ScavengerHuntChallengesFragment;
import com.quarotor.branded.model.ScavengerHuntChallenge;

import java.util.List;

public class ScavengerHuntChallengesAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<ScavengerHuntChallenge> challenges = null;
    private int challengesCount = 0;

    private ViewHolder mHolder = null;
    DisplayImageOptions options;

    /**
     * Both values are kept as given; the list is held by reference, so the caller must call
     * notifyDataSetChanged to refresh the rows.
     */
    public void setData(List<ScavengerHuntChallenge> challenges, int challengesCount) {
        this.challenges = challenges;
        this.challengesCount = challengesCount;
    }

    public ScavengerHuntChallengesAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Universal Image Loader
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.loading) // resource or drawable
                .showImageOnFail(R.drawable.loading) // resource or drawable
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not reached before setData supplies
        // challenges.
        return challenges == null ? 0 : challenges.size();
    }

    @Override
    public Object getItem(int i) {
        if (challenges != null)
            challenges.get(i);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new holder on every call, since the row is inflated again below whatever convertView
        // holds.
        mHolder = new ScavengerHuntChallengesAdapter.ViewHolder();

        if (challenges.get(position) != null)
        {
            ScavengerHuntChallenge challenge = challenges.get(position);
            // Active and disabled challenges use different layouts; since getViewTypeCount is not
            // overridden, recycling could hand back a row of the other layout, and inflating every
            // time avoids binding to it.
            if (challenge.isActive())
            {
                convertView = mInflater.inflate(R.layout.list_row_challenge, parent, false);
                mHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                mHolder.titleTextView.setText(challenge.getChallengeTitle());

                mHolder.pointsTextView = (TextView) convertView.findViewById(R.id.pointsTextView);
                mHolder.pointsTextView.setText(String.valueOf(challenge.getPoints()));

                // Casts the badge background to GradientDrawable, so pointsTextView in the active
                // layout must have a shape background; setColor then changes that drawable's fill.
                GradientDrawable bgShape = (GradientDrawable)mHolder.pointsTextView.getBackground();
                bgShape.setColor(ScavengerHuntChallengesFragment.determineChallengeColor(challenge.getType()));

                // Both typefaces are created from asset files on every bind, for active and
                // disabled rows alike.
                Typeface roboto = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Regular.ttf");
                Typeface robotoCondensedBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed_Bold.ttf");

                mHolder.titleTextView.setTypeface(roboto);
                mHolder.pointsTextView.setTypeface(robotoCondensedBold);
            }
            else
            {
                // Disabled rows get the same title, points and fonts as active ones, but no badge
                // colour.
                convertView = mInflater.inflate(R.layout.list_row_challenge_disabled, parent, false);
                mHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                mHolder.titleTextView.setText(challenge.getChallengeTitle());

                mHolder.subTitleTextView = (TextView) convertView.findViewById(R.id.subTitleTextView);

                mHolder.pointsTextView = (TextView) convertView.findViewById(R.id.pointsTextView);
                mHolder.pointsTextView.setText(String.valueOf(challenge.getPoints()));

                Typeface roboto = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Regular.ttf");
                Typeface robotoCondensedBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed_Bold.ttf");

                mHolder.titleTextView.setTypeface(roboto);
                mHolder.pointsTextView.setTypeface(robotoCondensedBold);
            }
        }

        // When the challenge at this position is null, nothing is inflated and the convertView
        // passed in is tagged and returned as it is.
        convertView.setTag(mHolder);
        return convertView;
    }

    private final class ViewHolder {
        TextView titleTextView;
        TextView subTitleTextView;
        TextView pointsTextView;
    }
}
