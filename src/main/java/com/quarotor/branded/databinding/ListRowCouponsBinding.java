/*
 * Wraps a coupon list row and gives typed references to its claim button, deal image, deal number
 * text and deal text. Rows come either from the inflate methods, which create the view and then
 * bind it, or from a direct bind call on an existing view. bind searches for all four children in
 * a fixed order and throws on the first one missing, so a returned binding always has all four
 * references set.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ListRowCouponsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button claimButton;

    @NonNull
    public final ImageView dealImageView;

    @NonNull
    public final TextView dealNumberTextView;

    @NonNull
    public final TextView dealTextView;

    /**
     * Private, so instances exist only through bind, after every required child has been found.
     */
    private ListRowCouponsBinding(@NonNull RelativeLayout rootView, @NonNull Button claimButton,
            @NonNull ImageView dealImageView, @NonNull TextView dealNumberTextView,
            @NonNull TextView dealTextView) {
        this.rootView = rootView;
        this.claimButton = claimButton;
        this.dealImageView = dealImageView;
        this.dealNumberTextView = dealNumberTextView;
        this.dealTextView = dealTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowCouponsBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless overload inflates without a container, so the row's root layout_
        // attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowCouponsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the LayoutParams during inflation, because attachToRoot is false.
        // Actual attachment is done by the addView call below, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.list_row_coupons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowCouponsBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is claim button, deal image, deal number, deal text, and id is
        // overwritten before each one. If the image and the number are both absent, id is
        // R.id.dealImageView at the break, and only that view is reported.
        missingId: {
            id = R.id.claimButton;
            Button claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) {
                break missingId;
            }

            id = R.id.dealImageView;
            ImageView dealImageView = ViewBindings.findChildViewById(rootView, id);
            if (dealImageView == null) {
                break missingId;
            }

            id = R.id.dealNumberTextView;
            TextView dealNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (dealNumberTextView == null) {
                break missingId;
            }

            id = R.id.dealTextView;
            TextView dealTextView = ViewBindings.findChildViewById(rootView, id);
            if (dealTextView == null) {
                break missingId;
            }

            // The root is cast here, so a view that is not a RelativeLayout throws
            // ClassCastException only after all four children have been found.
            return new ListRowCouponsBinding((RelativeLayout) rootView, claimButton, dealImageView,
                    dealNumberTextView, dealTextView);
        }
        // getResourceName resolves the int left in id into a readable resource name, and that name
        // is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
