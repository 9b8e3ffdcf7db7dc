/*
 * Holds typed references to the views of the pay_item layout, so callers reach them as fields
 * instead of looking each one up by id. The inflate overloads build a new view tree from that
 * layout and return its binding. The bind overloads wrap a tree that already exists. Each overload
 * without a component argument fills in DataBindingUtil's default component and delegates to the
 * overload that takes one. A subclass hands the views to the protected constructor, which stores
 * each one in a final field that is never reassigned.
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

public abstract class PayItemBinding extends ViewDataBinding {
  /**
   * Fields declared as plain View expose only View methods such as visibility and listeners, while
   * the TextView fields also accept text directly.
   */
  @NonNull
  public final View backLine;

  @NonNull
  public final View boardBtn;

  @NonNull
  public final TextView boardText;

  @NonNull
  public final View boardView;

  @NonNull
  public final View boardViewPop;

  @NonNull
  public final TextView custText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final View emoBtn;

  @NonNull
  public final TextView emoIconText;

  @NonNull
  public final TextView emoIconView;

  @NonNull
  public final TextView emoText;

  @NonNull
  public final View emoView;

  @NonNull
  public final View emoViewPop;

  @NonNull
  public final TextView fileCntText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView imgCntText;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View itemTouchView;

  @NonNull
  public final View itemView;

  @NonNull
  public final TextView payText;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View shareView;

  @NonNull
  public final TextView weekText;

  /**
   * The view parameters come in alphabetical order of field name, and each is stored in the field
   * of the same name. A subclass must pass them in exactly this order, because neighbouring
   * parameters often share a type and a swap would still compile but bind the wrong view.
   */
  protected PayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backLine, View boardBtn, TextView boardText, View boardView, View boardViewPop,
      TextView custText, TextView dateText, TextView dayText, View emoBtn, TextView emoIconText,
      TextView emoIconView, TextView emoText, View emoView, View emoViewPop, TextView fileCntText,
      TextView fromText, TextView imgCntText, TextView itemText, View itemTouchView, View itemView,
      TextView payText, View shareBtn, TextView shareText, View shareView, TextView weekText) {
    // Java requires this call to come before the field assignments; _localFieldCount tells the
    // base class how many observable fields it will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.boardBtn = boardBtn;
    this.boardText = boardText;
    this.boardView = boardView;
    this.boardViewPop = boardViewPop;
    this.custText = custText;
    this.dateText = dateText;
    this.dayText = dayText;
    this.emoBtn = emoBtn;
    this.emoIconText = emoIconText;
    this.emoIconView = emoIconView;
    this.emoText = emoText;
    this.emoView = emoView;
    this.emoViewPop = emoViewPop;
    this.fileCntText = fileCntText;
    this.fromText = fromText;
    this.imgCntText = imgCntText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.itemView = itemView;
    this.payText = payText;
    this.shareBtn = shareBtn;
    this.shareText = shareText;
    this.shareView = shareView;
    this.weekText = weekText;
  }

  /**
   * With attachToRoot true and a non-null root, the new tree is added to root; otherwise root, if
   * given, only supplies layout parameters for the top view.
   */
  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.pay_item through the base class with the given component, which may be null,
   * and returns the binding the base class creates for that layout.
   */
  @Deprecated
  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayItemBinding>inflateInternal(inflater, R.layout.pay_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view is neither attached nor given layout parameters from a container,
   * so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PayItemBinding>inflateInternal(inflater, R.layout.pay_item, null, false, component);
  }

  /**
   * Wraps a view tree inflated elsewhere, using the default component in place of an explicit one.
   */
  @NonNull
  public static PayItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * R.layout.pay_item tells the base class which binding to build; the cast only holds when view
   * is the root of a pay_item tree.
   */
  @Deprecated
  @NonNull
  public static PayItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayItemBinding)bind(component, view, R.layout.pay_item);
  }
}
