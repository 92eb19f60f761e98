// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// MessageContentType: marks messages with content other than text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    // A message showing an image; a null URL makes it a text message.
    interface Image extends IMessage {
        String getImageUrl();
    }

}
