/*
 * Binds the fragment_category_topics layout's views to typed final fields: a swipe-refresh
 * container, a list, the text view shown when the list is empty, and a listen-live frame. inflate
 * inflates the layout and passes the root to bind. bind finds each view by id under that root and
 * builds the holder through the private constructor. If any of the four views is absent, bind
 * throws a NullPointerException naming the first missing one, so a returned binding never holds a
 * null field.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentCategoryTopicsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

    @NonNull
    public final TextView emptyElement;

    @NonNull
    public final ListView listView;

    @NonNull
    public final FrameLayout listenLiveView;

    private FragmentCategoryTopicsBinding(@NonNull RelativeLayout rootView,
            @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
            @NonNull TextView emptyElement, @NonNull ListView listView,
            @NonNull FrameLayout listenLiveView) {
        this.rootView = rootView;
        this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
        this.emptyElement = emptyElement;
        this.listView = listView;
        this.listenLiveView = listenLiveView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done separately below, so
        // attachToParent true with a null parent throws in addView.
        View root = inflater.inflate(R.layout.fragment_category_topics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryTopicsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The swipe-refresh id is checked first, so a layout missing both it and the list
            // reports activity_main_swipe_refresh_layout.
            id = R.id.activity_main_swipe_refresh_layout;
            SwipeRefreshLayout activityMainSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityMainSwipeRefreshLayout == null) {
                break missingId;
            }

            // The empty-state text view is required too: a layout that has the list but lacks it
            // still makes bind throw.
            id = R.id.emptyElement;
            TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
            if (emptyElement == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.listenLiveView;
            FrameLayout listenLiveView = ViewBindings.findChildViewById(rootView, id);
            if (listenLiveView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout and throws
            // ClassCastException otherwise.
            return new FragmentCategoryTopicsBinding((RelativeLayout) rootView,
                    activityMainSwipeRefreshLayout, emptyElement, listView, listenLiveView);
        }
        // This line runs only after a break, with id still holding the lookup that returned null,
        // and turns that id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
