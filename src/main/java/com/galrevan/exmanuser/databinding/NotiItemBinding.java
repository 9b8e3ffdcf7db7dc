/*
 * Holds final, typed references to the 21 id-bearing views of noti_item and static factories that
 * inflate that layout or bind a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, which hand R.layout.noti_item
 * to ViewDataBinding. The protected constructor takes the views in field-name order, and
 * NotiItemBindingImpl supplies them from slots 1 to 21 in that same order.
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
 * Typed references to the views of R.layout.noti_item, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class NotiItemBinding extends ViewDataBinding {
  /**
   * This is one of ten fields typed as plain View; the other eleven are TextViews, so only those
   * expose text methods without a cast.
   */
  @NonNull
  public final android.view.View backLine;

  @NonNull
  public final android.view.View boardBtn;

  @NonNull
  public final android.view.View boardView;

  @NonNull
  public final android.view.View boardViewPop;

  @NonNull
  public final android.widget.TextView custText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView dayText;

  @NonNull
  public final android.widget.TextView emoIconText;

  @NonNull
  public final android.view.View emoIconView;

  @NonNull
  public final android.view.View emoView;

  @NonNull
  public final android.view.View emoViewPop;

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
  public final android.widget.TextView payText;

  /**
   * It sits between payText and shareBtn in the order, so it arrives from slot 18 of the subclass.
   */
  @NonNull
  public final android.widget.TextView rplCntText;

  @NonNull
  public final android.view.View shareBtn;

  @NonNull
  public final android.view.View shareView;

  @NonNull
  public final android.widget.TextView weekText;

  /**
   * Takes twenty-one view parameters in field-name order; inserting one shifts every later slot
   * index in the subclass.
   */
  protected NotiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backLine,
      android.view.View boardBtn,
      android.view.View boardView,
      android.view.View boardViewPop,
      android.widget.TextView custText,
      android.widget.TextView dateText,
      android.widget.TextView dayText,
      android.widget.TextView emoIconText,
      android.view.View emoIconView,
      android.view.View emoView,
      android.view.View emoViewPop,
      android.widget.TextView fileCntText,
      android.widget.TextView fromText,
      android.widget.TextView imgCntText,
      android.widget.TextView itemText,
      android.view.View itemTouchView,
      android.widget.TextView payText,
      android.widget.TextView rplCntText,
      android.view.View shareBtn,
      android.view.View shareView,
      android.widget.TextView weekText) {
    // The subclass passes 0 local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.boardBtn = boardBtn;
    this.boardView = boardView;
    this.boardViewPop = boardViewPop;
    this.custText = custText;
    this.dateText = dateText;
    this.dayText = dayText;
    this.emoIconText = emoIconText;
    this.emoIconView = emoIconView;
    this.emoView = emoView;
    this.emoViewPop = emoViewPop;
    this.fileCntText = fileCntText;
    this.fromText = fromText;
    this.imgCntText = imgCntText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.payText = payText;
    this.rplCntText = rplCntText;
    this.shareBtn = shareBtn;
    this.shareView = shareView;
    this.weekText = weekText;
  }

  @NonNull
  public static NotiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns null unless a default was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is kept out of root, which then only provides layout
    // params.
    return ViewDataBinding.<NotiItemBinding>inflateInternal(inflater, R.layout.noti_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotiItemBinding>inflateInternal(inflater, R.layout.noti_item, null, false, component);
  }

  public static NotiItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotiItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the binding found for the view is of this class, as for a view
    // inflated from noti_item.
    return (NotiItemBinding)bind(component, view, R.layout.noti_item);
  }
}
