// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
package com.stfalcon.chatkit.commons.models;

public interface IUser {

    String getId();

    String getName();

    // Avatar URL, or null/empty for none.
    String getAvatar();

}
