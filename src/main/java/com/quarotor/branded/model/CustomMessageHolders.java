/*
 * Chatkit holder configuration that also carries the MainActivity given at construction, so view
 * holders can reach it through getActivity.
 */
package com.quarotor.branded.model;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.quarotor.branded.activity.MainActivity;

public class CustomMessageHolders extends MessageHolders {

    public CustomMessageHolders(MainActivity activity) {
        super();
        this.activity = activity;
    }

    private MainActivity activity;

    public MainActivity getActivity() {
        return activity;
    }

}
