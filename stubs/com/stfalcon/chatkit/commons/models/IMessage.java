// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();

}
