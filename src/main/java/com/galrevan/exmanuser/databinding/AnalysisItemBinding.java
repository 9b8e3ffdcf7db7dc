/*
 * Gives typed access to the nine named views of the analysis_item layout, along with the static
 * factories that inflate the layout or attach to an existing one. Every factory goes through
 * ViewDataBinding with R.layout.analysis_item, and overloads without a component fill in
 * DataBindingUtil's default. The concrete binding finds the views and passes them to the protected
 * constructor, which stores each in a final field.
 */
package com.galrevan.exmanuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

public abstract class AnalysisItemBinding extends ViewDataBinding {
  /**
   * A plain View, like itemTouchView, so callers cast it for anything beyond View methods.
   */
  @NonNull
  public final View backLine;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView foodText;

  @NonNull
  public final TextView foodTitleText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View itemTouchView;

  @NonNull
  public final TextView weekText;

  /**
   * Only subclasses call this, after finding every view; each field is assigned once and then
   * fixed.
   */
  protected AnalysisItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backLine, TextView dateText, TextView dayText, TextView foodText,
      TextView foodTitleText, TextView fromText, TextView itemText, View itemTouchView,
      TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.dateText = dateText;
    this.dayText = dayText;
    this.foodText = foodText;
    this.foodTitleText = foodTitleText;
    this.fromText = fromText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.weekText = weekText;
  }

  @NonNull
  public static AnalysisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnalysisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a non-null root only borrows the parent's layout parameters.
    return ViewDataBinding.<AnalysisItemBinding>inflateInternal(inflater, R.layout.analysis_item, root, attachToRoot, component);
  }

  @NonNull
  public static AnalysisItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnalysisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the outer element's layout_ attributes wait until the root is
    // added to a parent.
    return ViewDataBinding.<AnalysisItemBinding>inflateInternal(inflater, R.layout.analysis_item, null, false, component);
  }

  public static AnalysisItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnalysisItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the outer view of an inflated analysis_item layout and casts the general binding
    // result.
    return (AnalysisItemBinding)bind(component, view, R.layout.analysis_item);
  }
}
