/*
 * Holds typed, final references to the seven id-bearing views of bus_item2, assigned once by a
 * subclass constructor from the mapped view array. The static inflate overloads create a tree from
 * R.layout.bus_item2, and the bind overloads wrap an existing tree. Methods without a component
 * delegate to the deprecated forms with DataBindingUtil's default component.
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
 * Typed references to the views of R.layout.bus_item2, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class BusItem2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView busText;

  @NonNull
  public final android.widget.TextView busTitleText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.widget.TextView iconText;

  /**
   * Typed as the app's own ScalableLayout, so the view with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final com.galrevan.exmanuser.ScalableLayout msgLayout;

  @NonNull
  public final android.widget.TextView msgText;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Argument order follows the subclass's slots 1 to 7, with msgLayout in slot 5. Parameters that
   * are all TextView could be swapped silently, binding text to the wrong field.
   */
  protected BusItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView busText,
      android.widget.TextView busTitleText,
      android.widget.TextView dayText,
      android.widget.TextView iconText,
      com.galrevan.exmanuser.ScalableLayout msgLayout,
      android.widget.TextView msgText,
      android.widget.TextView weekText) {
    // The base class is set up before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.busText = busText;
    this.busTitleText = busTitleText;
    this.dayText = dayText;
    this.iconText = iconText;
    this.msgLayout = msgLayout;
    this.msgText = msgText;
    this.weekText = weekText;
  }

  @NonNull
  public static BusItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which concrete binding the library constructs.
    return ViewDataBinding.<BusItem2Binding>inflateInternal(inflater, R.layout.bus_item2, root, attachToRoot, component);
  }

  @NonNull
  public static BusItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BusItem2Binding>inflateInternal(inflater, R.layout.bus_item2, null, false, component);
  }

  public static BusItem2Binding bind(@NonNull View view) {
    // The view must be a bus_item2 root for the cast of the result to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusItem2Binding bind(@NonNull View view, @Nullable Object component) {
    return (BusItem2Binding)bind(component, view, R.layout.bus_item2);
  }
}
