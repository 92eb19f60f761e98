// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve (and no map tiles are
// reachable from this device): the plain view a map fragment shows. It lists the map's markers (title, or snippet)
// as rows to tap, and shows the info window of the tapped marker above them.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Locale;

/**
 * Unlike the Maps SDK, which draws tiles and marker icons, this view is a flat tinted background
 * with a scrolling list of text rows; a marker with neither title nor snippet is labelled by its
 * coordinates to five decimals.
 */
final class MapSurfaceView extends FrameLayout {

    private static final int MAP_BACKGROUND = Color.rgb(0xE5, 0xE3, 0xDF);

    private final LinearLayout markerRows;
    private GoogleMap map;
    private View infoWindow;

    MapSurfaceView(Context context) {
        super(context);
        setBackgroundColor(MAP_BACKGROUND);
        ScrollView scrollView = new ScrollView(context);
        markerRows = new LinearLayout(context);
        markerRows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(markerRows, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    void showMarkers(List<Marker> markers) {
        markerRows.removeAllViews();
        for (final Marker marker : markers) {
            TextView row = new TextView(getContext());
            String label = marker.getTitle() != null ? marker.getTitle()
                    : marker.getSnippet() != null ? marker.getSnippet() : coordinates(marker);
            row.setText(label);
            row.setContentDescription(label);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onMarkerTapped(marker);
                }
            });
            markerRows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    // An info window: the adapter's whole window, or contents (the adapter's or the default) in a white frame.
    void showInfoWindow(final Marker marker, View content, boolean framed) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        View window = content;
        if (framed) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(dp(8), dp(8), dp(8), dp(8));
            frame.addView(content);
            window = frame;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onInfoWindowTapped(marker);
            }
        });
        infoWindow = window;
        // The Maps SDK draws an info window as a still image above its marker; here the live view
        // sits centred over the list, replacing any earlier window.
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    View defaultInfoContents(Marker marker) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.BLACK);
        text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
        return text;
    }

    private static String coordinates(Marker marker) {
        return String.format(Locale.US, "%.5f, %.5f", marker.getPosition().latitude, marker.getPosition().longitude);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
