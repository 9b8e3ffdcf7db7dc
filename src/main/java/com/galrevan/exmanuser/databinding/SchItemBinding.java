/*
 * Exposes the views of the sch_item layout as typed final fields, so list or screen code can fill
 * them without looking up ids. New instances come from the inflate overloads, which create the
 * tree from sch_item, or from the bind overloads, which wrap a tree that already exists. Each
 * overload without a component argument supplies DataBindingUtil's default component and delegates
 * to the overload that accepts one, and those call the base class with R.layout.sch_item. The
 * protected constructor stores the views exactly once, after the base class is set up.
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

public abstract class SchItemBinding extends ViewDataBinding {
  /**
   * Of the 29 view fields, those typed TextView accept text directly; the others, including
   * schImg, are declared as plain View and offer only View methods unless cast.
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
  public final TextView schBodyText;

  @NonNull
  public final View schImg;

  @NonNull
  public final TextView schMsgText;

  @NonNull
  public final TextView schText;

  @NonNull
  public final TextView schTitleText;

  /**
   * schView and schView2 are separate views with separate ids; the subclass fills them from
   * different slots.
   */
  @NonNull
  public final View schView;

  @NonNull
  public final View schView2;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View shareView;

  @NonNull
  public final TextView weekText;

  /**
   * Parameters follow alphabetical order of field name, with schView ahead of schView2, and each
   * is stored in the field of the same name. Many adjacent parameters share a type, so a caller
   * that swaps two would still compile but wire the wrong view.
   */
  protected SchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backLine, View boardBtn, TextView boardText, View boardView, View boardViewPop,
      TextView dateText, TextView dayText, View emoBtn, TextView emoIconText, TextView emoIconView,
      TextView emoText, View emoView, View emoViewPop, TextView fileCntText, TextView fromText,
      TextView imgCntText, TextView itemText, View itemTouchView, TextView schBodyText,
      View schImg, TextView schMsgText, TextView schText, TextView schTitleText, View schView,
      View schView2, View shareBtn, TextView shareText, View shareView, TextView weekText) {
    // Must come first, as Java requires; the field assignments that follow rely on nothing the
    // base class sets.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLine = backLine;
    this.boardBtn = boardBtn;
    this.boardText = boardText;
    this.boardView = boardView;
    this.boardViewPop = boardViewPop;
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
    this.schBodyText = schBodyText;
    this.schImg = schImg;
    this.schMsgText = schMsgText;
    this.schText = schText;
    this.schTitleText = schTitleText;
    this.schView = schView;
    this.schView2 = schView2;
    this.shareBtn = shareBtn;
    this.shareText = shareText;
    this.shareView = shareView;
    this.weekText = weekText;
  }

  /**
   * A non-null root with attachToRoot true adds the inflated tree to root; with false, root only
   * shapes the layout parameters of the top view.
   */
  @NonNull
  public static SchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the base class with the sch_item layout id and the given component, which may be
   * null.
   */
  @Deprecated
  @NonNull
  public static SchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SchItemBinding>inflateInternal(inflater, R.layout.sch_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is detached and carries no container layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static SchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SchItemBinding>inflateInternal(inflater, R.layout.sch_item, null, false, component);
  }

  /**
   * Binds an existing tree with the default component instead of inflating a new one.
   */
  @NonNull
  public static SchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base class chooses the binding from the layout id; the cast to SchItemBinding only holds
   * when view is the root of an sch_item tree.
   */
  @Deprecated
  @NonNull
  public static SchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SchItemBinding)bind(component, view, R.layout.sch_item);
  }
}
