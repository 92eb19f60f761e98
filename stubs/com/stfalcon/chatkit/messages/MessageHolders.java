// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// MessageHolders: which view holder class (and item layout) shows each kind of message: incoming or outgoing
// (the author's id is, or is not, the adapter's sender id), text or image (an image message with an image URL).
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotor.branded.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
public class MessageHolders {

    static final int VIEW_TYPE_INCOMING_TEXT = 1;
    static final int VIEW_TYPE_OUTCOMING_TEXT = 2;
    static final int VIEW_TYPE_INCOMING_IMAGE = 3;
    static final int VIEW_TYPE_OUTCOMING_IMAGE = 4;

    private Class<?> incomingTextHolder = IncomingTextMessageViewHolder.class;
    private Class<?> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
    private Class<?> incomingImageHolder = IncomingImageMessageViewHolder.class;
    private Class<?> outcomingImageHolder = OutcomingImageMessageViewHolder.class;

    public MessageHolders() {
    }

    public MessageHolders setIncomingTextHolder(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder) {
        incomingTextHolder = holder;
        return this;
    }

    public MessageHolders setOutcomingTextHolder(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder) {
        outcomingTextHolder = holder;
        return this;
    }

    public MessageHolders setIncomingImageHolder(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder) {
        incomingImageHolder = holder;
        return this;
    }

    public MessageHolders setOutcomingImageHolder(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder) {
        outcomingImageHolder = holder;
        return this;
    }

    int getViewType(IMessage message, String senderId) {
        boolean isOutcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        boolean isImage = message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null;
        if (isImage) {
            return isOutcoming ? VIEW_TYPE_OUTCOMING_IMAGE : VIEW_TYPE_INCOMING_IMAGE;
        }
        return isOutcoming ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_OUTCOMING_TEXT:
                return createViewHolder(parent, R.layout.item_outcoming_text_message, outcomingTextHolder);
            case VIEW_TYPE_INCOMING_IMAGE:
                return createViewHolder(parent, R.layout.item_incoming_image_message, incomingImageHolder);
            case VIEW_TYPE_OUTCOMING_IMAGE:
                return createViewHolder(parent, R.layout.item_outcoming_image_message, outcomingImageHolder);
            default:
                return createViewHolder(parent, R.layout.item_incoming_text_message, incomingTextHolder);
        }
    }

    private RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int layout, Class<?> holderClass) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (RecyclerView.ViewHolder) constructor.newInstance(view);
        } catch (Exception e) {
            throw new UnsupportedOperationException("Could not create " + holderClass.getName()
                    + ": it needs a constructor taking the item View", e);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(RecyclerView.ViewHolder holder, IMessage message, ImageLoader imageLoader) {
        BaseMessageViewHolder<IMessage> messageViewHolder = (BaseMessageViewHolder<IMessage>) holder;
        messageViewHolder.imageLoader = imageLoader;
        messageViewHolder.onBind(message);
    }

    /**
     * Base of the message view holders; images (the picture of an image message, the author's avatar) are loaded
     * with the adapter's ImageLoader.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * An empty body in this stub, so a holder class that does not override onBind leaves its
         * layout unfilled; in ChatKit onBind is abstract, so every holder class has to bind its
         * message itself.
         */
        public void onBind(MESSAGE message) {
        }

        // Loads the image into the view; a view with nothing to load is hidden.
        void showImage(ImageView view, String url) {
            if (view == null) {
                return;
            }
            if (imageLoader == null || url == null || url.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                imageLoader.loadImage(view, url);
            }
        }

        static String avatarOf(IMessage message) {
            return message.getUser() == null ? null : message.getUser().getAvatar();
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        private final TextView text;
        private final ImageView userAvatar;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        /**
         * Binds only the text and the avatar. ChatKit's own message holders also write the
         * message's creation time into the item's time view, and no holder in this stub does that.
         */
        @Override
        public void onBind(MESSAGE message) {
            text.setText(message.getText());
            showImage(userAvatar, avatarOf(message));
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        private final TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            text.setText(message.getText());
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseMessageViewHolder<MESSAGE> {

        private final ImageView image;
        private final ImageView userAvatar;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            showImage(image, message.getImageUrl());
            showImage(userAvatar, avatarOf(message));
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseMessageViewHolder<MESSAGE> {

        private final ImageView image;

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            showImage(image, message.getImageUrl());
        }
    }
}
