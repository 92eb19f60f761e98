/*
 * Shows a bio widget: an optional thumbnail, an HTML title, an HTML description and optional HTML
 * enhanced content, all filled in from a Widget by setBioData after the layout is inflated in the
 * constructors. Links in both text blocks are made clickable without underlines, and a tap goes
 * either straight to Utility.deepLink or first through CarbonHelper. The view also serves as the
 * Html.ImageGetter for the enhanced content. Each inline image first shows a loading placeholder,
 * then an AsyncTask downloads it, swaps it in and re-sets the text so the new size is laid out.
 */
package com.quarotor.branded.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CustomFontTextViewCondensed;
import com.quarotor.branded.model.Widget;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class WidgetBioView extends RelativeLayout implements Html.ImageGetter {

    /**
     * Kept from construction for reading resources and for the MainActivity cast in the link
     * handlers, so this view must be created with a MainActivity context for link taps to work.
     */
    Context context;
    ConstraintLayout bioContainer;
    ImageView bioImageView;
    CustomFontTextViewCondensed bioTitleTextView;
    TextView bioDescriptionTextView;
    TextView bioEnhancedContentTextView;
    public WidgetBioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WidgetBioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WidgetBioView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        View view = inflate(getContext(), R.layout.widget_bio_view, this);
        this.context = context;
        bioContainer = view.findViewById(R.id.bioContainer);
        bioImageView= view.findViewById(R.id.bioImageView);
        bioTitleTextView= view.findViewById(R.id.bioTitleTextView);
        bioDescriptionTextView = view.findViewById(R.id.bioDescriptionTextView);
        bioEnhancedContentTextView= view.findViewById(R.id.bioEnhancedContentTextView);

    }

    public void setBioData(Widget widget){
        if(!widget.getBioThumbnail().isEmpty()) {

            float density = getResources().getDisplayMetrics().density;
            float intImageWidth = bioImageView.getWidth() / density;

            // The width is sent in dp, not px: a 540 px wide view at density 2.0 asks for
            // "?w=270.0&q=75". Before layout the width is 0, giving "?w=0.0". The timeout comes
            // from a string resource and must parse as an integer, or parseInt throws.
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(context.getString(R.string.default_image_cache)))).load(widget.getBioThumbnail() + "?w=" + intImageWidth + "&q=75").into(bioImageView);

            bioImageView.setVisibility(View.VISIBLE);
        }else{
            bioImageView.setVisibility(View.GONE);
        }

        bioTitleTextView.setText(Html.fromHtml(widget.getBioTitle()));

        if(!widget.getBioDescription().isEmpty()) {
            // The cast relies on fromHtml returning a mutable Spannable, so that spans can be
            // added to it in place.
            Spannable bioDescriptionSpanned = (Spannable) Html.fromHtml(widget.getBioDescription());
            URLSpan[] bioDescriptionURLs = bioDescriptionSpanned.getSpans(0, bioDescriptionSpanned.length(), URLSpan.class);
            for (URLSpan span : bioDescriptionURLs) {
                // This span is added after each URLSpan over the same range, so its
                // updateDrawState runs later and turns off the underline that URLSpan draws. The
                // link colour and clickability are left as they are.
                bioDescriptionSpanned.setSpan(new UnderlineSpan() {
                    public void updateDrawState(TextPaint tp) {
                        tp.setUnderlineText(false);
                    }
                }, bioDescriptionSpanned.getSpanStart(span), bioDescriptionSpanned.getSpanEnd(span), 0);
            }

            bioDescriptionTextView.setText(bioDescriptionSpanned);
            bioDescriptionTextView.setVisibility(View.VISIBLE);
        }else{
            bioDescriptionTextView.setVisibility(View.GONE);
        }
        // Mask 0 turns off auto-detection of plain-text addresses. Only the anchors already parsed
        // from the HTML stay clickable, now handled by the listener below.
        BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkify( 0, bioDescriptionTextView);
        linkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                // Absolute http(s) links go to deepLink unchanged. Relative paths are first turned
                // into full addresses by CarbonHelper. Any other scheme returns false, which
                // leaves the click to the library's default handling.
                if(url.startsWith("http")) {
                    System.out.println(url);
                    Utility.deepLink(url, "", (MainActivity) context, null);
                    return true;
                }else if(url.startsWith("/") || url.startsWith("//")){
                    String parsedUrl = CarbonHelper.parseCarbonURL(url, context);
                    System.out.println(parsedUrl);
                    Utility.deepLink(parsedUrl, "", (MainActivity) context, null);
                    return true;
                }else{
                    // this is some other custom url scheme
                    return false;
                }
            }
        });

        if(widget.getBioEnhancedContent().isEmpty()) {
            bioEnhancedContentTextView.setVisibility(View.GONE);
        }else{
            bioEnhancedContentTextView.setVisibility(View.VISIBLE);
            //code to enable URLSpans on enhanced description
            Spannable enhancedSpannable = (Spannable) Html.fromHtml(widget.getBioEnhancedContent().replace("\"//","\"https://"), WidgetBioView.this, null);
            URLSpan[] enhancedURLSpans = enhancedSpannable.getSpans(0, enhancedSpannable.length(), URLSpan.class);

            for (URLSpan span : enhancedURLSpans) {
                enhancedSpannable.setSpan(new UnderlineSpan() {
                    public void updateDrawState(TextPaint tp) {
                        tp.setUnderlineText(false);
                    }
                }, enhancedSpannable.getSpanStart(span), enhancedSpannable.getSpanEnd(span), 0);
            }

            bioEnhancedContentTextView.setText(enhancedSpannable);

            BetterLinkMovementMethod enhancedTextLinkMovementMethod = BetterLinkMovementMethod.linkify( 0, bioEnhancedContentTextView);
            enhancedTextLinkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    if(url.startsWith("http")) {
                        System.out.println(url);
                        Utility.deepLink(url, "", (MainActivity) context, null);
                        return true;
                    }else if(url.startsWith("/") || url.startsWith("//")) {
                        String parsedUrl = CarbonHelper.parseCarbonURL(url, context);
                        System.out.println(parsedUrl);
                        Utility.deepLink(parsedUrl, "", (MainActivity) context, null);
                        return true;
                    }else{
                        return false;
                    }

                }
            });
        }
    }
    /**
     * Holds the placeholder from the most recent getDrawable call.
     */
    private Drawable empty;
    /**
     * Hides the whole container but leaves the bound data and child visibility untouched.
     */
    public void hideWidgetBio(){
        bioContainer.setVisibility(View.GONE);
    }
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        empty = getResources().getDrawable(R.drawable.loading);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        new LoadImage().execute(source, d);
        return d;
    }


    /**
     * Downloads one inline image off the main thread and installs it in the placeholder passed
     * with it.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;
        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            // Stored so that onPostExecute, which runs on the main thread, can update the same
            // placeholder that fromHtml embedded.
            mDrawable = (LevelListDrawable) args[1];
            try {
                InputStream is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any failure to open or read the address ends here with null, so the placeholder
            // keeps showing the loading drawable.
            return null;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                final float scale = context.getResources().getDisplayMetrics().density;
                // The density is truncated to an int before scaling: at density 2.75 a 100×50
                // bitmap gets 200×100 bounds, and below density 1.0 the bounds become 0.
                mDrawable.setBounds(0, 0, bitmap.getWidth() * (int) scale, bitmap.getHeight() * (int) scale);
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView measure the image spans anew, so
                // the larger bounds and level 1 take effect.
                CharSequence t = bioEnhancedContentTextView.getText();
                bioEnhancedContentTextView.setText(t);
            }
        }
    }
}
