/*
 * Backs a sticky-header list with two sections, claimed coupons first and available coupons after,
 * each under its own header. setData supplies both lists and the Realm used to look up the Landing
 * behind each claimed coupon. getView reads both lists without null checks, so setData must first
 * pass non-null lists. A section with no entries still takes one row, which getView fills with a
 * placeholder message and getItem reports as null. getCount, getItem, getHeaderId and getView
 * share one position rule: positions below the claimed count, or position 0 when none are claimed,
 * belong to the claimed section.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.R;
import com.quarotor.branded.model.Landing;
import com.quarotor.branded.model.LandingCouponClaimed;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LandingCouponsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater mInflater = null;
    private ViewHolder mHolder = null;
    private Context mContext;
    private HeaderViewHolder hHolder = null;
    private DisplayImageOptions options;
    private ArrayList<Landing> availableCoupons;
    private ArrayList<LandingCouponClaimed> claimedCoupons;
    private Realm realm;

    public LandingCouponsAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Images show the loading drawable while loading, for an empty URI and on failure. They
        // are cached in memory and on disk, and decoded as RGB_565, which uses two bytes per pixel
        // instead of four.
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

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        // A new header view is inflated on every call, and the passed-in view is never reused.
        hHolder = new HeaderViewHolder();
        View returnedView = mInflater.inflate(R.layout.list_row_alerts_settings_header, viewGroup, false);

        hHolder.headerTextView = returnedView.findViewById(R.id.headerTextView);

        returnedView.setTag(hHolder);
        System.out.println(position);

        // When claimedCoupons is null, the header text is left as inflated.
        if (claimedCoupons != null) {
            // The claimed section is positions 0 to size-1, or only position 0 when nothing is
            // claimed (its placeholder row). Example: with 2 claimed, positions 0 and 1 get
            // CLAIMED COUPONS, and position 2 onward gets AVAILABLE COUPONS.
            if ((claimedCoupons.size() == 0 && position == 0) || (claimedCoupons.size() > 0 && position < claimedCoupons.size())) {
                hHolder.headerTextView.setText("CLAIMED COUPONS");
            } else {
                hHolder.headerTextView.setText("AVAILABLE COUPONS");
            }
        }
        return returnedView;
    }

    @Override
    public long getHeaderId(int position) {
        System.out.println("HEADER POSITION: " + position);
        if (claimedCoupons != null) {
            // Uses the same split as getHeaderView: 0 for the claimed section, 1 for the available
            // one, so rows sharing an id share one header.
            if ((claimedCoupons.size() == 0 && position == 0) || (claimedCoupons.size() > 0 && position < claimedCoupons.size())) {
                return 0;
            } else {
                return 1;
            }
        }
        // With no claimed list set, every row reports header 0.
        return 0;
    }

    public void setData(ArrayList<LandingCouponClaimed> claimedCoupons, ArrayList<Landing> availableCoupons, Realm realm) {
        this.claimedCoupons = claimedCoupons;
        this.availableCoupons = availableCoupons;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        // Each section counts at least one row so its placeholder has a slot. Example: 0 claimed
        // and 3 available give 1 + 3 = 4, 2 claimed and none available give 2 + 1 = 3, and both
        // empty give 2.
        int count = 1;
        if (claimedCoupons != null && claimedCoupons.size() > 0) {
            count = claimedCoupons.size();
        }
        if (availableCoupons != null && availableCoupons.size() > 0) {
            count += availableCoupons.size();
        } else {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (claimedCoupons != null && position < claimedCoupons.size()) {
            return claimedCoupons.get(position);
        }
        // Skips the claimed section, which takes one row even when empty. Example: with none
        // claimed, position 0 gives index -1 and returns null (the placeholder), and position 1
        // gives available index 0.
        int index = position - (claimedCoupons != null && claimedCoupons.size() > 0 ? claimedCoupons.size() : 1);
        if (availableCoupons != null && index >= 0 && index < availableCoupons.size()) {
            return availableCoupons.get(index);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder travels on the row view as its tag, but its views are still looked up again
        // on every call below.
        mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_landing_coupons, parent, false);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.title = convertView.findViewById(R.id.titleTextView);
        mHolder.subTitle = convertView.findViewById(R.id.subTitleTextView);
        mHolder.listImage = convertView.findViewById(R.id.listImage);
        mHolder.actionButton = convertView.findViewById(R.id.actionButton);
        mHolder.titleNoCoupons = convertView.findViewById(R.id.titleNoCouponsTextView);

        if ((claimedCoupons.size() == 0 && position == 0) || (claimedCoupons.size() > 0 && position < claimedCoupons.size())) {

            if (claimedCoupons.size() > 0) {
                mHolder.title.setVisibility(View.VISIBLE);
                mHolder.subTitle.setVisibility(View.VISIBLE);
                mHolder.listImage.setVisibility(View.VISIBLE);
                mHolder.actionButton.setVisibility(View.VISIBLE);
                mHolder.titleNoCoupons.setVisibility(View.GONE);

                // A claimed entry supplies only an objectId and the expiration date; title and
                // image come from the Landing with that objectId in the Realm, and nothing is
                // filled if none is found.
                LandingCouponClaimed couponClaimed = claimedCoupons.get(position);
                if (couponClaimed != null && couponClaimed.isValid()) {
                    Landing landing = realm.where(Landing.class).equalTo("objectId", couponClaimed.getObjectId()).findFirst();
                    if (landing != null) {
                        if (mHolder.title != null) {
                            mHolder.title.setText(landing.getLandingTitle());
                        }
                        if (mHolder.subTitle != null) {
                            // The pattern uses unpadded fields, so, for example, minute 5 prints
                            // as 5, not 05.
                            SimpleDateFormat formatSubTitle = new SimpleDateFormat("E, M d y, h:m a", Locale.US);
                            mHolder.subTitle.setText("Expires: " + formatSubTitle.format(couponClaimed.getExpirationDate()));
                        }
                        if (mHolder.listImage != null) {
                            ImageLoader.getInstance().displayImage(landing.getLandingImage() + "?w=228&h=153&a=t&q=80", mHolder.listImage, options);
                        }
                        if (mHolder.actionButton != null) {
                            // Claimed rows label the button VIEW and available rows GET; no click
                            // handler is set on it here.
                            mHolder.actionButton.setText("VIEW");
                        }
                    }
                }
            } else {
                // A recycled row may hold either kind of content, so both branches set the
                // visibility of all five views every time; here the coupon views are hidden and
                // the message shown.
                mHolder.title.setVisibility(View.GONE);
                mHolder.subTitle.setVisibility(View.GONE);
                mHolder.listImage.setVisibility(View.GONE);
                mHolder.actionButton.setVisibility(View.GONE);
                mHolder.titleNoCoupons.setVisibility(View.VISIBLE);
                mHolder.titleNoCoupons.setText("No claimed coupons");
            }
        } else {
            if (availableCoupons.size() > 0) {
                mHolder.title.setVisibility(View.VISIBLE);
                mHolder.subTitle.setVisibility(View.VISIBLE);
                mHolder.listImage.setVisibility(View.VISIBLE);
                mHolder.actionButton.setVisibility(View.VISIBLE);
                mHolder.titleNoCoupons.setVisibility(View.GONE);

                // With nothing claimed, position 0 is the claimed placeholder, so stepping back
                // one reaches the available list. Example: with 0 claimed, position 2 becomes 1,
                // giving index 1 - 0 = 1; with 2 claimed, position 3 gives index 1.
                if (claimedCoupons.size() == 0) {
                    position--;
                }
                if (availableCoupons.get(position - claimedCoupons.size()) != null) {
                    Landing landing = availableCoupons.get(position - claimedCoupons.size());
                    if (landing.isValid()) {
                        if (mHolder.title != null) {
                            mHolder.title.setText(landing.getLandingTitle());
                        }
                        if (mHolder.subTitle != null) {
                            SimpleDateFormat formatSubTitle = new SimpleDateFormat("E, M d y, h:m a", Locale.US);
                            mHolder.subTitle.setText("Expires: " + formatSubTitle.format(landing.getCouponEndDate()));
                        }
                        if (mHolder.listImage != null) {
                            ImageLoader.getInstance().displayImage(landing.getLandingImage() + "?w=228&h=153&a=t&q=80", mHolder.listImage, options);
                        }
                        if (mHolder.actionButton != null) {
                            mHolder.actionButton.setText("GET");
                        }
                    }
                }
            } else {
                mHolder.title.setVisibility(View.GONE);
                mHolder.subTitle.setVisibility(View.GONE);
                mHolder.listImage.setVisibility(View.GONE);
                mHolder.actionButton.setVisibility(View.GONE);
                mHolder.titleNoCoupons.setVisibility(View.VISIBLE);
                mHolder.titleNoCoupons.setText("No available coupons");
            }
        }

        return convertView;
    }

    private final class ViewHolder {
        TextView title, subTitle, titleNoCoupons;
        ImageView listImage;
        Button actionButton;
    }

    private final class HeaderViewHolder {
        TextView headerTextView;
    }
}
