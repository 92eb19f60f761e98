// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// ImageLoader: the app's way of loading an image URL into a view (avatars, image messages).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String url);

}
