/*
 * Holds typed references to the views of R.layout.fragment_weather, so callers read fields instead
 * of looking views up by id each time. The inflate overloads inflate that layout and pass its root
 * to bind, which can also be called on a tree that is already inflated. bind looks up every
 * required id under the root in a fixed order and stops at the first one it doesn't find, throwing
 * a NullPointerException that names that resource. When every lookup succeeds, each public field
 * holds a non-null view and getRoot returns the RelativeLayout at the top of the tree.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.scrollview.ResponsiveScrollView;

/**
 * All fields are final and set once by the private constructor. The binding holds references into
 * the inflated tree; it neither creates nor replaces the views, so changes made through these
 * fields show up directly on screen.
 */
public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every field here is required, so a layout without one of these ids fails inside bind instead
   * of leaving a field null for later code to trip over.
   */
  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView blurImageView;

  @NonNull
  public final TextView currentConditionsTextView;

  /**
   * currentConditionsView is a RelativeLayout that bind checks separately from the text views, so
   * the layout must declare it with its own id.
   */
  @NonNull
  public final RelativeLayout currentConditionsView;

  @NonNull
  public final TextView currentTempTextView;

  /**
   * Each forecast day has a label text, an image, a high and a low temperature text and an
   * enclosing RelativeLayout. Days one to four also have a line view; day five has none, so code
   * that loops over the days must not expect a dayFiveLineView.
   */
  @NonNull
  public final TextView dayFiveHighTempTextView;

  @NonNull
  public final ImageView dayFiveImageView;

  @NonNull
  public final TextView dayFiveLowTempTextView;

  @NonNull
  public final TextView dayFiveTextView;

  @NonNull
  public final RelativeLayout dayFiveView;

  @NonNull
  public final TextView dayFourHighTempTextView;

  @NonNull
  public final ImageView dayFourImageView;

  /**
   * Typed as plain View, so any view class at this id passes bind; only its presence is checked.
   */
  @NonNull
  public final View dayFourLineView;

  @NonNull
  public final TextView dayFourLowTempTextView;

  @NonNull
  public final TextView dayFourTextView;

  @NonNull
  public final RelativeLayout dayFourView;

  @NonNull
  public final TextView dayOneHighTempTextView;

  @NonNull
  public final ImageView dayOneImageView;

  @NonNull
  public final View dayOneLineView;

  @NonNull
  public final TextView dayOneLowTempTextView;

  @NonNull
  public final TextView dayOneTextView;

  @NonNull
  public final RelativeLayout dayOneView;

  @NonNull
  public final TextView dayThreeHighTempTextView;

  @NonNull
  public final ImageView dayThreeImageView;

  @NonNull
  public final View dayThreeLineView;

  @NonNull
  public final TextView dayThreeLowTempTextView;

  @NonNull
  public final TextView dayThreeTextView;

  @NonNull
  public final RelativeLayout dayThreeView;

  @NonNull
  public final TextView dayTwoHighTempTextView;

  @NonNull
  public final ImageView dayTwoImageView;

  @NonNull
  public final View dayTwoLineView;

  @NonNull
  public final TextView dayTwoLowTempTextView;

  @NonNull
  public final TextView dayTwoTextView;

  @NonNull
  public final RelativeLayout dayTwoView;

  @NonNull
  public final FrameLayout fillerView;

  /**
   * fiveDayContainerView is a LinearLayout, while fiveDayView and each per-day view are
   * RelativeLayouts. bind enforces these exact classes, or subclasses of them, through the cast
   * made at each lookup.
   */
  @NonNull
  public final LinearLayout fiveDayContainerView;

  @NonNull
  public final TextView fiveDayForecastTextView;

  @NonNull
  public final RelativeLayout fiveDayView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView hourlyForecastTextView;

  @NonNull
  public final LinearLayout linLayoutScroll;

  @NonNull
  public final View lineView;

  @NonNull
  public final FrameLayout listenLiveView;

  /**
   * Uses the app's ResponsiveScrollView type, so the layout must declare that class or a subclass
   * at R.id.scrollView, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ResponsiveScrollView scrollView;

  /**
   * settingsButton is an ImageButton, which extends ImageView rather than Button. Swapping it with
   * a plain Button in the layout therefore also requires changing this type.
   */
  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final TextView todayConditionsTextView;

  @NonNull
  public final TextView todayTempTextView;

  @NonNull
  public final TextView todayTextView;

  @NonNull
  public final Button toggleFiveDayButton;

  /**
   * Private, so bind is the only way to build a binding. It only assigns values and relies on bind
   * having checked every argument for null first. Its parameters follow the same order as the
   * fields, which is also the order bind passes them in.
   */
  private FragmentWeatherBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adView,
      @NonNull ImageView backgroundImageView, @NonNull ImageView blurImageView,
      @NonNull TextView currentConditionsTextView, @NonNull RelativeLayout currentConditionsView,
      @NonNull TextView currentTempTextView, @NonNull TextView dayFiveHighTempTextView,
      @NonNull ImageView dayFiveImageView, @NonNull TextView dayFiveLowTempTextView,
      @NonNull TextView dayFiveTextView, @NonNull RelativeLayout dayFiveView,
      @NonNull TextView dayFourHighTempTextView, @NonNull ImageView dayFourImageView,
      @NonNull View dayFourLineView, @NonNull TextView dayFourLowTempTextView,
      @NonNull TextView dayFourTextView, @NonNull RelativeLayout dayFourView,
      @NonNull TextView dayOneHighTempTextView, @NonNull ImageView dayOneImageView,
      @NonNull View dayOneLineView, @NonNull TextView dayOneLowTempTextView,
      @NonNull TextView dayOneTextView, @NonNull RelativeLayout dayOneView,
      @NonNull TextView dayThreeHighTempTextView, @NonNull ImageView dayThreeImageView,
      @NonNull View dayThreeLineView, @NonNull TextView dayThreeLowTempTextView,
      @NonNull TextView dayThreeTextView, @NonNull RelativeLayout dayThreeView,
      @NonNull TextView dayTwoHighTempTextView, @NonNull ImageView dayTwoImageView,
      @NonNull View dayTwoLineView, @NonNull TextView dayTwoLowTempTextView,
      @NonNull TextView dayTwoTextView, @NonNull RelativeLayout dayTwoView,
      @NonNull FrameLayout fillerView, @NonNull LinearLayout fiveDayContainerView,
      @NonNull TextView fiveDayForecastTextView, @NonNull RelativeLayout fiveDayView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView hourlyForecastTextView,
      @NonNull LinearLayout linLayoutScroll, @NonNull View lineView,
      @NonNull FrameLayout listenLiveView, @NonNull ResponsiveScrollView scrollView,
      @NonNull ImageButton settingsButton, @NonNull TextView todayConditionsTextView,
      @NonNull TextView todayTempTextView, @NonNull TextView todayTextView,
      @NonNull Button toggleFiveDayButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.backgroundImageView = backgroundImageView;
    this.blurImageView = blurImageView;
    this.currentConditionsTextView = currentConditionsTextView;
    this.currentConditionsView = currentConditionsView;
    this.currentTempTextView = currentTempTextView;
    this.dayFiveHighTempTextView = dayFiveHighTempTextView;
    this.dayFiveImageView = dayFiveImageView;
    this.dayFiveLowTempTextView = dayFiveLowTempTextView;
    this.dayFiveTextView = dayFiveTextView;
    this.dayFiveView = dayFiveView;
    this.dayFourHighTempTextView = dayFourHighTempTextView;
    this.dayFourImageView = dayFourImageView;
    this.dayFourLineView = dayFourLineView;
    this.dayFourLowTempTextView = dayFourLowTempTextView;
    this.dayFourTextView = dayFourTextView;
    this.dayFourView = dayFourView;
    this.dayOneHighTempTextView = dayOneHighTempTextView;
    this.dayOneImageView = dayOneImageView;
    this.dayOneLineView = dayOneLineView;
    this.dayOneLowTempTextView = dayOneLowTempTextView;
    this.dayOneTextView = dayOneTextView;
    this.dayOneView = dayOneView;
    this.dayThreeHighTempTextView = dayThreeHighTempTextView;
    this.dayThreeImageView = dayThreeImageView;
    this.dayThreeLineView = dayThreeLineView;
    this.dayThreeLowTempTextView = dayThreeLowTempTextView;
    this.dayThreeTextView = dayThreeTextView;
    this.dayThreeView = dayThreeView;
    this.dayTwoHighTempTextView = dayTwoHighTempTextView;
    this.dayTwoImageView = dayTwoImageView;
    this.dayTwoLineView = dayTwoLineView;
    this.dayTwoLowTempTextView = dayTwoLowTempTextView;
    this.dayTwoTextView = dayTwoTextView;
    this.dayTwoView = dayTwoView;
    this.fillerView = fillerView;
    this.fiveDayContainerView = fiveDayContainerView;
    this.fiveDayForecastTextView = fiveDayForecastTextView;
    this.fiveDayView = fiveDayView;
    this.horizontalScrollView = horizontalScrollView;
    this.hourlyForecastTextView = hourlyForecastTextView;
    this.linLayoutScroll = linLayoutScroll;
    this.lineView = lineView;
    this.listenLiveView = listenLiveView;
    this.scrollView = scrollView;
    this.settingsButton = settingsButton;
    this.todayConditionsTextView = todayConditionsTextView;
    this.todayTempTextView = todayTempTextView;
    this.todayTextView = todayTextView;
    this.toggleFiveDayButton = toggleFiveDayButton;
  }

  /**
   * Narrows the return type to RelativeLayout, which the ViewBinding interface allows because it
   * only promises a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the attach branch is never taken on this path. The
   * returned root is detached, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving the parent to the inflater lets the root's layout attributes be turned into layout
   * parameters for that parent's type, even though the inflater itself does not attach the view.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root rather than the
    // parent. That root is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be a RelativeLayout whose tree holds all 50 required ids. Each lookup
   * result is checked for null, and each view of the wrong class fails at its own assignment.
   */
  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name below.
    int id;
    // A labeled block: a failed lookup breaks out to the code after it and skips the constructor
    // call. The block ends in return, so control only reaches the code after it through a break.
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are missing, only the
      // first in this order is reported: if both dayFiveView and todayTextView are absent, the
      // message names dayFiveView.
      id = R.id.adView;
      // findChildViewById is generic, so its result is cast to FrameLayout at this assignment. A
      // view of another class at this id throws ClassCastException here, before the null check is
      // reached.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.blurImageView;
      ImageView blurImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageView == null) {
        break missingId;
      }

      id = R.id.currentConditionsTextView;
      TextView currentConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentConditionsTextView == null) {
        break missingId;
      }

      id = R.id.currentConditionsView;
      RelativeLayout currentConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (currentConditionsView == null) {
        break missingId;
      }

      id = R.id.currentTempTextView;
      TextView currentTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTempTextView == null) {
        break missingId;
      }

      id = R.id.dayFiveHighTempTextView;
      TextView dayFiveHighTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveHighTempTextView == null) {
        break missingId;
      }

      id = R.id.dayFiveImageView;
      ImageView dayFiveImageView = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveImageView == null) {
        break missingId;
      }

      id = R.id.dayFiveLowTempTextView;
      TextView dayFiveLowTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveLowTempTextView == null) {
        break missingId;
      }

      id = R.id.dayFiveTextView;
      TextView dayFiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveTextView == null) {
        break missingId;
      }

      id = R.id.dayFiveView;
      RelativeLayout dayFiveView = ViewBindings.findChildViewById(rootView, id);
      if (dayFiveView == null) {
        break missingId;
      }

      id = R.id.dayFourHighTempTextView;
      TextView dayFourHighTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourHighTempTextView == null) {
        break missingId;
      }

      id = R.id.dayFourImageView;
      ImageView dayFourImageView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourImageView == null) {
        break missingId;
      }

      // A plain View target, so this lookup can only fail by the id being absent, never by the
      // view's class.
      id = R.id.dayFourLineView;
      View dayFourLineView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourLineView == null) {
        break missingId;
      }

      id = R.id.dayFourLowTempTextView;
      TextView dayFourLowTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourLowTempTextView == null) {
        break missingId;
      }

      id = R.id.dayFourTextView;
      TextView dayFourTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourTextView == null) {
        break missingId;
      }

      id = R.id.dayFourView;
      RelativeLayout dayFourView = ViewBindings.findChildViewById(rootView, id);
      if (dayFourView == null) {
        break missingId;
      }

      id = R.id.dayOneHighTempTextView;
      TextView dayOneHighTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneHighTempTextView == null) {
        break missingId;
      }

      id = R.id.dayOneImageView;
      ImageView dayOneImageView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneImageView == null) {
        break missingId;
      }

      id = R.id.dayOneLineView;
      View dayOneLineView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneLineView == null) {
        break missingId;
      }

      id = R.id.dayOneLowTempTextView;
      TextView dayOneLowTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneLowTempTextView == null) {
        break missingId;
      }

      id = R.id.dayOneTextView;
      TextView dayOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneTextView == null) {
        break missingId;
      }

      id = R.id.dayOneView;
      RelativeLayout dayOneView = ViewBindings.findChildViewById(rootView, id);
      if (dayOneView == null) {
        break missingId;
      }

      id = R.id.dayThreeHighTempTextView;
      TextView dayThreeHighTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeHighTempTextView == null) {
        break missingId;
      }

      id = R.id.dayThreeImageView;
      ImageView dayThreeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeImageView == null) {
        break missingId;
      }

      id = R.id.dayThreeLineView;
      View dayThreeLineView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeLineView == null) {
        break missingId;
      }

      id = R.id.dayThreeLowTempTextView;
      TextView dayThreeLowTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeLowTempTextView == null) {
        break missingId;
      }

      id = R.id.dayThreeTextView;
      TextView dayThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeTextView == null) {
        break missingId;
      }

      id = R.id.dayThreeView;
      RelativeLayout dayThreeView = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeView == null) {
        break missingId;
      }

      id = R.id.dayTwoHighTempTextView;
      TextView dayTwoHighTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoHighTempTextView == null) {
        break missingId;
      }

      id = R.id.dayTwoImageView;
      ImageView dayTwoImageView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoImageView == null) {
        break missingId;
      }

      id = R.id.dayTwoLineView;
      View dayTwoLineView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoLineView == null) {
        break missingId;
      }

      id = R.id.dayTwoLowTempTextView;
      TextView dayTwoLowTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoLowTempTextView == null) {
        break missingId;
      }

      id = R.id.dayTwoTextView;
      TextView dayTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoTextView == null) {
        break missingId;
      }

      id = R.id.dayTwoView;
      RelativeLayout dayTwoView = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoView == null) {
        break missingId;
      }

      id = R.id.fillerView;
      FrameLayout fillerView = ViewBindings.findChildViewById(rootView, id);
      if (fillerView == null) {
        break missingId;
      }

      id = R.id.fiveDayContainerView;
      LinearLayout fiveDayContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDayContainerView == null) {
        break missingId;
      }

      id = R.id.fiveDayForecastTextView;
      TextView fiveDayForecastTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDayForecastTextView == null) {
        break missingId;
      }

      id = R.id.fiveDayView;
      RelativeLayout fiveDayView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDayView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.hourlyForecastTextView;
      TextView hourlyForecastTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyForecastTextView == null) {
        break missingId;
      }

      id = R.id.linLayoutScroll;
      LinearLayout linLayoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (linLayoutScroll == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.listenLiveView;
      FrameLayout listenLiveView = ViewBindings.findChildViewById(rootView, id);
      if (listenLiveView == null) {
        break missingId;
      }

      // The cast to ResponsiveScrollView happens at this assignment. A layout that declares a
      // stock ScrollView at this id fails here with ClassCastException, not with the missing-view
      // message.
      id = R.id.scrollView;
      ResponsiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.todayConditionsTextView;
      TextView todayConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayConditionsTextView == null) {
        break missingId;
      }

      id = R.id.todayTempTextView;
      TextView todayTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayTempTextView == null) {
        break missingId;
      }

      id = R.id.todayTextView;
      TextView todayTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayTextView == null) {
        break missingId;
      }

      // This is the last required lookup. Getting past its null check means all 50 lookups found
      // their views.
      id = R.id.toggleFiveDayButton;
      Button toggleFiveDayButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleFiveDayButton == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every lookup has succeeded. A root of
      // another class is therefore reported only when all child ids were found.
      return new FragmentWeatherBinding((RelativeLayout) rootView, adView, backgroundImageView,
          blurImageView, currentConditionsTextView, currentConditionsView, currentTempTextView,
          dayFiveHighTempTextView, dayFiveImageView, dayFiveLowTempTextView, dayFiveTextView,
          dayFiveView, dayFourHighTempTextView, dayFourImageView, dayFourLineView,
          dayFourLowTempTextView, dayFourTextView, dayFourView, dayOneHighTempTextView,
          dayOneImageView, dayOneLineView, dayOneLowTempTextView, dayOneTextView, dayOneView,
          dayThreeHighTempTextView, dayThreeImageView, dayThreeLineView, dayThreeLowTempTextView,
          dayThreeTextView, dayThreeView, dayTwoHighTempTextView, dayTwoImageView, dayTwoLineView,
          dayTwoLowTempTextView, dayTwoTextView, dayTwoView, fillerView, fiveDayContainerView,
          fiveDayForecastTextView, fiveDayView, horizontalScrollView, hourlyForecastTextView,
          linLayoutScroll, lineView, listenLiveView, scrollView, settingsButton,
          todayConditionsTextView, todayTempTextView, todayTextView, toggleFiveDayButton);
    }
    // id still holds the value from the failing lookup. getResourceName turns it into
    // package:type/name form, so a missing adView yields a name ending in id/adView.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers should expect a NullPointerException carrying this message, not a resource
    // exception, when the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
