/*
 * Holds one typed reference per id'd view of the home_alarm_item layout, fifteen in all, and
 * supplies static factories that inflate the layout or wrap an inflated root. Each factory ends in
 * a ViewDataBinding helper given R.layout.home_alarm_item, which returns the concrete subclass.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The constructor assigns
 * the views it is passed, so lookup and casting happen in the subclass before it runs.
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
 * Typed references to the views of R.layout.home_alarm_item, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class HomeAlarmItemBinding extends ViewDataBinding {
  /**
   * Plain View type, shared with feelView, healthView and itemTouchView. Only View methods apply
   * without a cast.
   */
  @NonNull
  public final android.view.View backLine;

  @NonNull
  public final android.widget.TextView custText;

  /**
   * Typed as a LinearLayout, so child views and orientation can be handled directly through this
   * field.
   */
  @NonNull
  public final android.widget.LinearLayout dailyLayout;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.view.View feelView;

  /**
   * Declared as a TextView despite its name, so text calls work on it directly.
   */
  @NonNull
  public final android.widget.TextView feverView;

  @NonNull
  public final android.widget.TextView fileCntText;

  @NonNull
  public final android.widget.TextView fromText;

  @NonNull
  public final android.view.View healthView;

  @NonNull
  public final android.widget.TextView imgCntText;

  @NonNull
  public final android.widget.TextView itemText;

  @NonNull
  public final android.view.View itemTouchView;

  @NonNull
  public final android.widget.TextView payText;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Fifteen views in the order the subclass casts them. Reordering same-typed arguments compiles
   * but swaps which view each field holds.
   */
  protected HomeAlarmItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backLine,
      android.widget.TextView custText,
      android.widget.LinearLayout dailyLayout,
      android.widget.TextView dateText,
      android.widget.TextView dayText,
      android.view.View feelView,
      android.widget.TextView feverView,
      android.widget.TextView fileCntText,
      android.widget.TextView fromText,
      android.view.View healthView,
      android.widget.TextView imgCntText,
      android.widget.TextView itemText,
      android.view.View itemTouchView,
      android.widget.TextView payText,
      android.widget.TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.custText = custText;
    this.dailyLayout = dailyLayout;
    this.dateText = dateText;
    this.dayText = dayText;
    this.feelView = feelView;
    this.feverView = feverView;
    this.fileCntText = fileCntText;
    this.fromText = fromText;
    this.healthView = healthView;
    this.imgCntText = imgCntText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.payText = payText;
    this.weekText = weekText;
  }

  @NonNull
  public static HomeAlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout params to the top view. With true,
    // the view is also added as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeAlarmItemBinding>inflateInternal(inflater, R.layout.home_alarm_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the top view's layout params stay unresolved until it is placed in a
    // container.
    return ViewDataBinding.<HomeAlarmItemBinding>inflateInternal(inflater, R.layout.home_alarm_item, null, false, component);
  }

  /**
   * The view has to be the top of a home_alarm_item tree. The layout id guides the helper to the
   * matching subclass.
   */
  public static HomeAlarmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAlarmItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeAlarmItemBinding)bind(component, view, R.layout.home_alarm_item);
  }
}
