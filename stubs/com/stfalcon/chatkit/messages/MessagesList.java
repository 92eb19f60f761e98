// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// MessagesList: the RecyclerView showing a MessagesListAdapter, newest message at the bottom; scrolling up to the
// oldest messages asks the adapter's OnLoadMoreListener for more.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    private static final int VISIBLE_THRESHOLD = 5;

    private OnScrollListener loadMoreScrollListener;

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        if (loadMoreScrollListener != null) {
            removeOnScrollListener(loadMoreScrollListener);
        }
        loadMoreScrollListener = new OnScrollListener() {
            private int page = 0;
            private int lastTotal = 0;
            private boolean waiting = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter.loadMoreListener == null) {
                    return;
                }
                int total = layoutManager.getItemCount();
                if (total < lastTotal) {
                    // The list was emptied: start counting pages again.
                    page = 0;
                    lastTotal = total;
                    waiting = false;
                } else if (waiting && total > lastTotal) {
                    // The last request brought more messages.
                    lastTotal = total;
                    waiting = false;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (!waiting && total > 0 && lastVisible + VISIBLE_THRESHOLD >= total) {
                    page++;
                    lastTotal = total;
                    waiting = true;
                    adapter.loadMoreListener.onLoadMore(page, total);
                }
            }
        };
        addOnScrollListener(loadMoreScrollListener);
    }
}
