// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, normally supplied by the Android Gradle
// plugin and not served by Maven Central): the interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    // The outermost view of the bound layout.
    @NonNull
    View getRoot();

}
