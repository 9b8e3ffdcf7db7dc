/*
 * Provides typed access to the views of the talk_item layout: eight TextView fields and two plain
 * View fields. The inflate overloads create that layout and the bind overloads wrap an existing
 * tree. Any overload without a component argument fills in DataBindingUtil's default component and
 * delegates to the overload that takes one. The protected constructor stores each view handed to
 * it by a subclass in a final field.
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

public abstract class TalkItemBinding extends ViewDataBinding {
  @NonNull
  public final View backLine;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView imgCntText;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View itemTouchView;

  @NonNull
  public final TextView notiText;

  @NonNull
  public final TextView rplCntText;

  @NonNull
  public final TextView weekText;

  /**
   * The view parameters follow alphabetical order of field name and are stored under the same
   * names; most are TextViews, so a swapped pair would still compile.
   */
  protected TalkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backLine, TextView dateText, TextView dayText, TextView fromText, TextView imgCntText,
      TextView itemText, View itemTouchView, TextView notiText, TextView rplCntText,
      TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.dateText = dateText;
    this.dayText = dayText;
    this.fromText = fromText;
    this.imgCntText = imgCntText;
    this.itemText = itemText;
    this.itemTouchView = itemTouchView;
    this.notiText = notiText;
    this.rplCntText = rplCntText;
    this.weekText = weekText;
  }

  /**
   * A non-null root with attachToRoot true receives the inflated tree; otherwise root, if given,
   * only sets the layout parameters of the top view.
   */
  @NonNull
  public static TalkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.talk_item and the given component, which may be null, to the base class.
   */
  @Deprecated
  @NonNull
  public static TalkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalkItemBinding>inflateInternal(inflater, R.layout.talk_item, root, attachToRoot, component);
  }

  /**
   * The result has no parent, so the caller must attach the root view.
   */
  @NonNull
  public static TalkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkItemBinding>inflateInternal(inflater, R.layout.talk_item, null, false, component);
  }

  @NonNull
  public static TalkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds when view roots a talk_item tree, because the base class picks the binding
   * by that layout id.
   */
  @Deprecated
  @NonNull
  public static TalkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TalkItemBinding)bind(component, view, R.layout.talk_item);
  }
}
