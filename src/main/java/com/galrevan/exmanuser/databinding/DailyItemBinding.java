/*
 * Holds one typed reference per id'd view of the daily_item layout and offers static factories
 * that either inflate that layout or wrap a root that is already inflated. Every factory ends in a
 * ViewDataBinding helper given R.layout.daily_item, which picks the concrete subclass for the
 * layout. The overloads without a component pass DataBindingUtil.getDefaultComponent() in place of
 * one. The protected constructor only stores the views it is handed, so the subclass must find and
 * cast them first.
 */
package com.galrevan.exmanuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

/**
 * Typed references to the views of R.layout.daily_item, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class DailyItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, like itemTouchView below, so only View methods are reachable on it
   * without a cast.
   */
  @NonNull
  public final android.view.View backLine;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.widget.TextView foodText;

  @NonNull
  public final android.widget.TextView foodTitleText;

  @NonNull
  public final android.widget.TextView fromText;

  @NonNull
  public final android.widget.TextView iconText;

  @NonNull
  public final android.widget.TextView itemText;

  @NonNull
  public final android.view.View itemTouchView;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Views arrive in the order the concrete subclass casts them. Swapping two TextView arguments
   * still compiles but wires each field to the other view.
   */
  protected DailyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backLine,
      android.widget.TextView dateText,
      android.widget.TextView dayText,
      android.widget.TextView foodText,
      android.widget.TextView foodTitleText,
      android.widget.TextView fromText,
      android.widget.TextView iconText,
      android.widget.TextView itemText,
      android.view.View itemTouchView,
      android.widget.TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.dateText = dateText;
    this.dayText = dayText;
    this.foodText = foodText;
    this.foodTitleText = foodTitleText;
    this.fromText = fromText;
    this.iconText = iconText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.weekText = weekText;
  }

  @NonNull
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params for the inflated top
    // view. With true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyItemBinding>inflateInternal(inflater, R.layout.daily_item, root, attachToRoot, component);
  }

  @NonNull
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the top view gets no layout params from a container until it is added
    // somewhere.
    return ViewDataBinding.<DailyItemBinding>inflateInternal(inflater, R.layout.daily_item, null, false, component);
  }

  /**
   * The view must be the top of an inflated daily_item. The layout id passed on lets the helper
   * choose the matching subclass.
   */
  public static DailyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DailyItemBinding)bind(component, view, R.layout.daily_item);
  }
}
