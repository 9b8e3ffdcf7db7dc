/*
 * Holds final, typed references to the eleven id-bearing views of notice_item and static factories
 * that inflate that layout or bind a view already inflated from it. Overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which give
 * R.layout.notice_item to ViewDataBinding. The class is abstract with a protected constructor, so
 * it is created through a subclass that passes the views in constructor order.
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
 * Typed references to the views of R.layout.notice_item, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class NoticeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View backLine;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.view.View deleteBtn;

  @NonNull
  public final android.view.View deleteView;

  @NonNull
  public final android.widget.TextView fromText;

  /**
   * Typed as TextView, so text methods are available on it directly.
   */
  @NonNull
  public final android.widget.TextView fromicon;

  @NonNull
  public final android.view.View itemTouchView;

  @NonNull
  public final android.view.View itemborder;

  @NonNull
  public final android.widget.TextView notiText;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Parameters follow the field names by character code, so fromText precedes fromicon and
   * itemTouchView precedes itemborder. A subclass must pass the views in this exact order.
   */
  protected NoticeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backLine,
      android.widget.TextView dateText,
      android.widget.TextView dayText,
      android.view.View deleteBtn,
      android.view.View deleteView,
      android.widget.TextView fromText,
      android.widget.TextView fromicon,
      android.view.View itemTouchView,
      android.view.View itemborder,
      android.widget.TextView notiText,
      android.widget.TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.dateText = dateText;
    this.dayText = dayText;
    this.deleteBtn = deleteBtn;
    this.deleteView = deleteView;
    this.fromText = fromText;
    this.fromicon = fromicon;
    this.itemTouchView = itemTouchView;
    this.itemborder = itemborder;
    this.notiText = notiText;
    this.weekText = weekText;
  }

  @NonNull
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<NoticeItemBinding>inflateInternal(inflater, R.layout.notice_item, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<NoticeItemBinding>inflateInternal(inflater, R.layout.notice_item, null, false, component);
  }

  public static NoticeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for the view is of this class, as for a view
    // inflated from notice_item.
    return (NoticeItemBinding)bind(component, view, R.layout.notice_item);
  }
}
