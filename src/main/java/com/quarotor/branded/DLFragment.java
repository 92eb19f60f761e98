/*
 * Shows one card built only from its arguments: an optional image sized to the screen width, an
 * HTML title, a tap target that follows a deep link, and a play button for a YouTube id. Every
 * piece is optional and set up once in onCreateView, and both taps go through Utility.deepLink
 * with the title as the link title.
 */
package com.quarotor.branded;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CustomFontTextViewBold;

public class DLFragment extends Fragment {
    public static final String ARG_OBJECT = "object";

    private ImageView dlImageView;
    private View parentView;
    private CustomFontTextViewBold dlTitleTextView;
    private ImageButton playVideoButton;
    private ConstraintLayout dlLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_dl, container, false);
        dlImageView = (ImageView) parentView.findViewById(R.id.dl_image);
        dlTitleTextView = parentView.findViewById(R.id.title_textview);
        playVideoButton = parentView.findViewById(R.id.playVideoButton);
        dlLayout = parentView.findViewById(R.id.dl_layout);

        //Arguments activation
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("imageUrl")) {

                String imageURL = args.getString("imageUrl", null);

                DisplayMetrics dm = getResources().getDisplayMetrics();

                float screenWidth = dm.widthPixels;

                // Screen width in density-independent pixels, sent to the image server: 1080
                // pixels at density 3.0 gives 360.0, so the URL ends "?w=360.0&q=75".
                float dp = screenWidth/dm.density;

                if (imageURL != null) {
                    Glide.with(getActivity())
                            .setDefaultRequestOptions(new RequestOptions()
                                    .timeout(Integer.parseInt(getString(R.string.default_image_cache))))

                            .load(imageURL + "?w="+dp+"&q=75")
                            .into(dlImageView);

                }
            }

            // Stays empty when there is no title argument, so the tap handlers then pass an empty
            // title.
            String title = "";
            if (args.containsKey("title")) {

                title = args.getString("title", null);

                // Escaped angle brackets are turned back into tags first so Html.fromHtml renders
                // them, e.g. "&lt;b&gt;News&lt;/b&gt;" shows News in bold.
                Spanned formattedTitle = Html.fromHtml(title.replace("&lt;", "<").replace("&gt;", ">"));

                // When the mixed-case flag is off, the styled title is upper-cased through
                // Utility.csToUpperCase before display.
                if(!getResources().getBoolean(R.bool.dl_font_mixed_case)){
                    formattedTitle = Utility.csToUpperCase(formattedTitle);
                    dlTitleTextView.setText(formattedTitle);
                } else {
                    dlTitleTextView.setText(formattedTitle);
                }
            }
            if (args.containsKey("url")) {
                String url = args.getString("url", null);
                // Copied into a final local so the click listener captures the title as set above.
                final String linkTitle = title;
                dlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("URL: " + url);
                        // The cast requires the host activity to be a MainActivity; any other host
                        // throws ClassCastException on tap.
                        Utility.deepLink(url, linkTitle, (MainActivity) getActivity(), null);
                    }
                });
            }
            if (args.containsKey("youtubeId")) {
                final String youtubeId = args.getString("youtubeId");

                // The button is made visible only for a non-empty id; otherwise it keeps the
                // visibility set in its layout.
                if(!youtubeId.isEmpty()){
                    playVideoButton.setVisibility(View.VISIBLE);
                    final String videoTitle = title;

                    playVideoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.deepLink("app://youtube/"+youtubeId, videoTitle, (MainActivity) getActivity(),null);
                        }
                    });
                }
            }
        }

        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
