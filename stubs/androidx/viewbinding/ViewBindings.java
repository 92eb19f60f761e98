// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, normally supplied by the Android Gradle
// plugin and not served by Maven Central): the lookup helper the generated *Binding classes call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewBindings {

    private ViewBindings() {
    }

    // Searches below rootView only (each child's subtree in turn), never rootView itself, so a root that carries
    // the same id as one of its descendants does not hide it. Null when nothing below has the id.
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        View found = null;
        if (rootView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) rootView;
            int next = 0;
            while (found == null && next < parent.getChildCount()) {
                found = parent.getChildAt(next++).findViewById(id);
            }
        }
        return (T) found;
    }
}
