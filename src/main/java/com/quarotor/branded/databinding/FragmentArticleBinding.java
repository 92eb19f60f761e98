/*
 * Binds the fragment_article layout's views to typed final fields: a web view inside a
 * swipe-refresh container, a row of three image buttons, and two frame containers. inflate
 * inflates the layout and delegates to bind. bind resolves each id under the given root in a fixed
 * order and hands the views to the private constructor, which is the only way an instance is made.
 * The root itself serves as both getRoot and contentView. A missing view ends bind with a
 * NullPointerException that names the first absent id.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.ObservableWebView;

public final class FragmentArticleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout anchoredUnitView;

    @NonNull
    public final RelativeLayout buttonView;

    /**
     * Holds the same RelativeLayout object that getRoot returns, not a separate child view.
     */
    @NonNull
    public final RelativeLayout contentView;

    @NonNull
    public final FrameLayout listenLiveView;

    @NonNull
    public final ImageButton openInBrowserButton;

    @NonNull
    public final ImageButton saveArticleButton;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ObservableWebView webView;

    private FragmentArticleBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout anchoredUnitView, @NonNull RelativeLayout buttonView,
            @NonNull RelativeLayout contentView, @NonNull FrameLayout listenLiveView,
            @NonNull ImageButton openInBrowserButton, @NonNull ImageButton saveArticleButton,
            @NonNull ImageButton shareButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull ObservableWebView webView) {
        this.rootView = rootView;
        this.anchoredUnitView = anchoredUnitView;
        this.buttonView = buttonView;
        this.contentView = contentView;
        this.listenLiveView = listenLiveView;
        this.openInBrowserButton = openInBrowserButton;
        this.saveArticleButton = saveArticleButton;
        this.shareButton = shareButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params; attaching happens in the next step,
        // so attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArticleBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing, only the first one
            // checked is named; if the anchored unit frame and the share button are both absent,
            // the message names anchoredUnitView.
            id = R.id.anchoredUnitView;
            FrameLayout anchoredUnitView = ViewBindings.findChildViewById(rootView, id);
            if (anchoredUnitView == null) {
                break missingId;
            }

            id = R.id.buttonView;
            RelativeLayout buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView == null) {
                break missingId;
            }

            // No lookup is needed because the root is the content view. The cast runs before the
            // remaining lookups, so a root that is not a RelativeLayout throws ClassCastException
            // even when later views are absent.
            RelativeLayout contentView = (RelativeLayout) rootView;

            id = R.id.listenLiveView;
            FrameLayout listenLiveView = ViewBindings.findChildViewById(rootView, id);
            if (listenLiveView == null) {
                break missingId;
            }

            id = R.id.openInBrowserButton;
            ImageButton openInBrowserButton = ViewBindings.findChildViewById(rootView, id);
            if (openInBrowserButton == null) {
                break missingId;
            }

            id = R.id.saveArticleButton;
            ImageButton saveArticleButton = ViewBindings.findChildViewById(rootView, id);
            if (saveArticleButton == null) {
                break missingId;
            }

            id = R.id.shareButton;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The id constant follows the layout's underscore name, while the field uses the
            // camel-case form; renaming the id in the layout requires changing this constant.
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            // findChildViewById is generic, so assigning its result checks the type: a view with
            // this id that is not an ObservableWebView throws ClassCastException instead of the
            // missing-view error.
            ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as contentView.
            return new FragmentArticleBinding((RelativeLayout) rootView, anchoredUnitView,
                    buttonView, contentView, listenLiveView, openInBrowserButton, saveArticleButton,
                    shareButton, swipeRefreshLayout, webView);
        }
        // getResourceName turns the numeric id into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
