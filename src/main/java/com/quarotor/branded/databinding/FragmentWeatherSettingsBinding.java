/*
 * Binds R.layout.fragment_weather_settings to typed fields for its list, its text input and that
 * input's container. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up the three ids in order and throws a NullPointerException naming the first one missing;
 * otherwise every field it returns is non-null.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentWeatherSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Declared as EditText, so the view at R.id.searchView must be an EditText or a subclass; any
   * other class throws ClassCastException in bind.
   */
  @NonNull
  public final EditText searchView;

  @NonNull
  public final RelativeLayout searchViewContainer;

  private FragmentWeatherSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull EditText searchView,
      @NonNull RelativeLayout searchViewContainer) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchView = searchView;
    this.searchViewContainer = searchViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not parent, is returned and bound. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewContainer;
      RelativeLayout searchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchViewContainer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentWeatherSettingsBinding((RelativeLayout) rootView, listView, searchView,
          searchViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
