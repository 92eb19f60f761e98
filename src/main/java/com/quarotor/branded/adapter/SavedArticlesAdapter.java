/*
 * Lists saved articles from Realm results, each row with an HTML-decoded title, an upper-case
 * relative age and a thumbnail. getView reuses the holder kept in the row's tag, finds the three
 * views again, and fills each one the inflated layout contains. Thumbnail URLs are built by
 * CarbonHelper and fetched with Glide, asking for a width in density-independent units and quality
 * 75.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.model.SavedArticle;

import io.realm.RealmResults;

public class SavedArticlesAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    private RealmResults<SavedArticle> articles;

    private ViewHolder mHolder = null;

    public void setData(RealmResults<SavedArticle> articles) {
        this.articles = articles;
    }

    public SavedArticlesAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null results count as zero rows until setData is called.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int i) {
        if (articles != null)
            articles.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        mHolder = null;
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.widget_standard_row_item, parent, false);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.title = (TextView) convertView.findViewById(R.id.rowTitleTextView);
        mHolder.subTitle = (TextView) convertView.findViewById(R.id.rowDateTextView);
        mHolder.listImage = (ImageView) convertView.findViewById(R.id.rowImageView);

        // Rows whose article is null are returned without any view being filled.
        if (articles.get(position) != null)
        {
            SavedArticle article = articles.get(position);

            if (mHolder.title != null)
                mHolder.title.setText(Html.fromHtml(article.getTitle()));

            if (mHolder.subTitle != null)
            {
                // TimeAgo turns the article's GMT date into a relative phrase, which is
                // upper-cased for display.
                final String timeAgo = TimeAgo.using(article.getDateGMT());
                mHolder.subTitle.setText(timeAgo.toUpperCase());
            }

            if (mHolder.listImage != null)
            {
                // Converts the view's pixel width to dp: at density 2.0 a 300 px view asks for
                // w=150.0. The value is a float, so the query always has a decimal part, and a
                // view not yet laid out has width 0 and asks for w=0.0.
                float scale = mContext.getResources().getDisplayMetrics().density;
                float maxWidth = mHolder.listImage.getWidth() / scale;

                // The timeout comes from a string resource parsed with Integer.parseInt, so that
                // resource must hold a plain integer or binding throws NumberFormatException.
                Glide.with(mContext)
                        .setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache))))
                        .load(CarbonHelper.parseCarbonURL(article.getThumbnail(), mContext) + "?w=" + maxWidth + "&q=75")
                        .into(mHolder.listImage);
            }
        }

        return convertView;
    }

    private final class ViewHolder
    {
        TextView title;
        TextView subTitle;
        ImageView listImage;
    }
}
