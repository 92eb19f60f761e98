/*
 * Shows a Realm result set as a list of buttons, each carrying an upper-cased title and a top
 * icon. The icon comes either from a remote image URL through Glide or from a local drawable
 * looked up by image id or title. Each bind sets the button width to a quarter of the screen. A
 * button tap opens the item's stored URL through Utility.deepLink. Clicks on the item view itself
 * go to an optional ItemClickListener. Each holder remembers its pending Glide target, so a rebind
 * can cancel a load meant for the item it showed before.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.DeepLinkButton;

import io.realm.Realm;
import io.realm.RealmResults;

public class DeepLinkButtonsAdapter extends RecyclerView.Adapter<DeepLinkButtonsAdapter.ViewHolder> {

    /**
     * Live query results read at bind and tap time; when null, the adapter reports zero items.
     */
    private RealmResults<DeepLinkButton> deepLinkButtons;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Used for inflation, Glide and resources, and cast to MainActivity on tap, so taps need the
     * adapter built with a MainActivity.
     */
    private final Context mContext;

    public DeepLinkButtonsAdapter(Context context, RealmResults<DeepLinkButton> deepLinkButtons) {

        mContext = context;
        this.deepLinkButtons = deepLinkButtons;

    }

    /**
     * Replaces the results that later binds, counts and taps read, and prints them to standard
     * output.
     */
    public void setData(RealmResults<DeepLinkButton> deepLinkButtons) {
        this.deepLinkButtons = deepLinkButtons;
        System.out.println(deepLinkButtons);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.widget_deep_link_buttons_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeepLinkButtonsAdapter.ViewHolder holder, final int position) {

        // Empty results, a null item, a Realm object that is no longer valid or a missing button
        // view each skip the bind, so the holder keeps whatever it showed before.
        if ( deepLinkButtons.size() > 0 ) {

            if ( deepLinkButtons.get(position) != null ) {

                final DeepLinkButton deepLinkButton = deepLinkButtons.get(position);

                if ( deepLinkButton != null && deepLinkButton.isValid() ) {

                    if ( holder.deepLinkButton != null ) {

                        // Set text
                        holder.deepLinkButton.setText(deepLinkButton.getTitle().toUpperCase());

                        // Fall back to the title when no image id is set
                        String customImageId = deepLinkButton.getImageId();
                        // The fallback id is used only in the local-drawable branch below, when
                        // the image URL is empty.
                        if (deepLinkButton.getImageId() == null || deepLinkButton.getImageId().isEmpty()) {
                            customImageId = deepLinkButton.getTitle();
                        }

                        // A load still pending for the item this holder showed before must not land on this one
                        Glide.with(mContext).clear(holder.iconTarget);
                        // The image URL is dereferenced directly, so a null URL throws here.
                        if (!deepLinkButton.getImageUrl().isEmpty()) {

                            // The timeout is parsed from a string resource, so a non-numeric value
                            // throws NumberFormatException on every bind. The returned target is
                            // kept so the next bind of this holder can clear it.
                            holder.iconTarget = Glide.with(mContext)
                                    .setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache))))
                                    .asBitmap()
                                    .load(deepLinkButton.getImageUrl())
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                            // Scale it to 42.5 x 27 dp
                                            Bitmap bitmapResized = Bitmap.createScaledBitmap(resource, Utility.pixelsFromDP(mContext, 42.5f), Utility.pixelsFromDP(mContext, 27.0f), false);

                                            // Apply it
                                            Drawable cardImageResource = new BitmapDrawable(mContext.getResources(), bitmapResized);
                                            holder.deepLinkButton.setCompoundDrawablesWithIntrinsicBounds(null, cardImageResource, null, null);

                                        }
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });

                        } else {

                            Drawable cardImageResource = Utility.deepLinkButtonDrawableHomeForTitle(customImageId, mContext);
                            holder.deepLinkButton.setCompoundDrawablesWithIntrinsicBounds(null, cardImageResource, null, null);

                        }

                        // Set container width to 25% of the window width
                        Resources resources = mContext.getResources();
                        DisplayMetrics metrics = resources.getDisplayMetrics();
                        int screenWidth = metrics.widthPixels;

                        ViewGroup.LayoutParams layoutParams = holder.deepLinkButton.getLayoutParams();
                        // Integer division truncates, so a width of 1080 px gives 270 px, and 1081
                        // px gives 270 px as well.
                        layoutParams.width = screenWidth / 4;

                        // Set the click listener
                        holder.deepLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                            public void onClick(View v) {
                                // Reads the item at the position captured when this holder was
                                // bound. The validity check skips objects deleted since then.
                                DeepLinkButton deepLinkButton = deepLinkButtons.get(position);
                                if (deepLinkButton != null && deepLinkButton.isValid()) {
                                    System.out.println("DEEP LINK TAPPED: " + deepLinkButton.getUrl());
                                    // A Realm instance is opened just for the deepLink call and
                                    // closed right after it, so deepLink must not hold on to it.
                                    Realm realm = Realm.getDefaultInstance();
                                    Utility.deepLink(deepLinkButton.getUrl(), deepLinkButton.getTitle(), (MainActivity) mContext, realm);
                                    realm.close();
                                }
                            }
                        });
                    }

                }
            }

        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return ( deepLinkButtons != null ) ? deepLinkButtons.size() : 0;
    }

    /**
     * Its own listener is on the item root view, apart from the per-bind listener on the button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button deepLinkButton;
        /**
         * The last Glide target started for this holder; it is null until the first remote load.
         */
        CustomTarget<Bitmap> iconTarget;

        ViewHolder(View itemView) {
            super(itemView);
            deepLinkButton = itemView.findViewById(R.id.deep_link_button);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if( mClickListener != null ) {
                // getAdapterPosition can be NO_POSITION (-1) while the holder is being removed,
                // and it is passed on unchanged.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    /**
     * Stays null until setClickListener is called, and item-view clicks are ignored until then.
     */
    private ItemClickListener mClickListener;
    void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

}
