/*
 * Gives typed access to the nine named views of the attend_item2 layout, and provides the entry
 * points that produce a binding for it. The inflate and bind overloads all resolve to the
 * ViewDataBinding helpers with R.layout.attend_item2, and those without a component use
 * DataBindingUtil's default. The concrete binding passes its looked-up views into the protected
 * constructor, which stores them in the final fields.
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
import com.galrevan.exmanuser.ScalableLayout;

public abstract class AttendItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView attedText;

  /**
   * A plain View, as itemTouchView is, so callers cast it for anything beyond View methods.
   */
  @NonNull
  public final View backLine;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final View itemTouchView;

  /**
   * Typed as ScalableLayout, so the view at this id must be that class for the concrete binding's
   * cast to succeed.
   */
  @NonNull
  public final ScalableLayout msgLayout;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView weekText;

  /**
   * Called only by subclasses with every view already found; each field is set once and never
   * changes afterwards.
   */
  protected AttendItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attedText, View backLine, TextView dayText, TextView groupText, TextView iconText,
      View itemTouchView, ScalableLayout msgLayout, TextView msgText, TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attedText = attedText;
    this.backLine = backLine;
    this.dayText = dayText;
    this.groupText = groupText;
    this.iconText = iconText;
    this.itemTouchView = itemTouchView;
    this.msgLayout = msgLayout;
    this.msgText = msgText;
    this.weekText = weekText;
  }

  @NonNull
  public static AttendItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false provides layout parameters only; the inflated layout
    // is not added to it.
    return ViewDataBinding.<AttendItem2Binding>inflateInternal(inflater, R.layout.attend_item2, root, attachToRoot, component);
  }

  @NonNull
  public static AttendItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the outer element's layout_ attributes are not applied until the root is
    // added to one.
    return ViewDataBinding.<AttendItem2Binding>inflateInternal(inflater, R.layout.attend_item2, null, false, component);
  }

  public static AttendItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the outer view of an inflated attend_item2 layout; the general result is
    // cast to this type.
    return (AttendItem2Binding)bind(component, view, R.layout.attend_item2);
  }
}
