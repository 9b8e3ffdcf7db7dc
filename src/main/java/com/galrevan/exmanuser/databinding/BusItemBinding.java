/*
 * Holds typed, final references to the eleven id-bearing views of bus_item, filled once by a
 * subclass constructor from the library's mapped array. The static inflate overloads build a new
 * tree from R.layout.bus_item, and the bind overloads wrap one already inflated. Each overload
 * without a component argument forwards to a deprecated overload, passing DataBindingUtil's
 * default component, and all of them end in ViewDataBinding's generic helpers keyed by the layout
 * id.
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
 * Typed references to the views of R.layout.bus_item, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class BusItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View backLine;

  @NonNull
  public final android.widget.TextView busText;

  @NonNull
  public final android.widget.TextView busTitleText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.widget.TextView fileCntText;

  @NonNull
  public final android.widget.TextView fromText;

  @NonNull
  public final android.widget.TextView imgCntText;

  @NonNull
  public final android.widget.TextView itemText;

  @NonNull
  public final android.view.View itemTouchView;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Parameters follow the subclass's slot order, from backLine in slot 1 to weekText in slot 11.
   * Most are TextView, so a swapped pair would compile and bind the wrong view to a field.
   */
  protected BusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backLine,
      android.widget.TextView busText,
      android.widget.TextView busTitleText,
      android.widget.TextView dateText,
      android.widget.TextView dayText,
      android.widget.TextView fileCntText,
      android.widget.TextView fromText,
      android.widget.TextView imgCntText,
      android.widget.TextView itemText,
      android.view.View itemTouchView,
      android.widget.TextView weekText) {
    // The base class gets the component, root and observed-field count before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.busText = busText;
    this.busTitleText = busTitleText;
    this.dateText = dateText;
    this.dayText = dayText;
    this.fileCntText = fileCntText;
    this.fromText = fromText;
    this.imgCntText = imgCntText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.weekText = weekText;
  }

  @NonNull
  public static BusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default component. attachToRoot decides whether the tree is added to root,
    // and a non-null root supplies layout parameters either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.bus_item and returns the binding class registered for that
    // layout id.
    return ViewDataBinding.<BusItemBinding>inflateInternal(inflater, R.layout.bus_item, root, attachToRoot, component);
  }

  @NonNull
  public static BusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false attach means the new tree has no parent layout parameters.
    return ViewDataBinding.<BusItemBinding>inflateInternal(inflater, R.layout.bus_item, null, false, component);
  }

  public static BusItemBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a bus_item root. Otherwise the cast of the library's result fails.
    return (BusItemBinding)bind(component, view, R.layout.bus_item);
  }
}
