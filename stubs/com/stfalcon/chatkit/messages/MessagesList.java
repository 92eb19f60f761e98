// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// MessagesList: the RecyclerView showing a MessagesListAdapter, newest message at the bottom. When the oldest
// message held comes into view, the adapter's OnLoadMoreListener is asked for older ones, once per list size (it is
// asked again only after the number of messages has changed).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    private OnScrollListener olderMessagesTrigger;

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        if (olderMessagesTrigger != null) {
            removeOnScrollListener(olderMessagesTrigger);
        }
        olderMessagesTrigger = new OnScrollListener() {
            private int sizeWhenAsked = -1;
            private int requests;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int size = adapter.getItemCount();
                boolean oldestShown = size > 0 && layoutManager.findLastVisibleItemPosition() == size - 1;
                if (oldestShown && size != sizeWhenAsked && adapter.loadMoreListener != null) {
                    sizeWhenAsked = size;
                    requests++;
                    adapter.loadMoreListener.onLoadMore(requests, size);
                }
            }
        };
        addOnScrollListener(olderMessagesTrigger);
    }
}
