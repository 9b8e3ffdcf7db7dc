/*
 * Gives typed access to the views of the album_item layout, and provides the static entry points
 * that produce a binding for it. The inflate and bind overloads all pass R.layout.album_item to
 * the ViewDataBinding helpers. The concrete binding they create looks up each view and passes it
 * into the constructor here, and the public final fields then keep those views for the binding's
 * lifetime. Overloads without a component fetch DataBindingUtil's default component and forward to
 * the variant that takes one.
 */
package com.galrevan.exmanuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

public abstract class AlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView albumCategoryText;

  @NonNull
  public final ImageView albumImg1;

  @NonNull
  public final ImageView albumImg1Play;

  @NonNull
  public final ImageView albumImg2;

  @NonNull
  public final ImageView albumImg2Play;

  @NonNull
  public final ImageView albumImg3;

  @NonNull
  public final ImageView albumImg3Play;

  @NonNull
  public final TextView albumTitleText;

  /**
   * Declared as a plain View, like the other Btn, View and backLine fields, so callers must cast
   * it to use anything beyond View methods.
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
  public final View emoIconView;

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
  public final TextView rplCntText;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View shareView;

  @NonNull
  public final TextView weekText;

  /**
   * Only subclasses can call this, and only after they have looked up every view. _localFieldCount
   * is the number of observed fields the base class tracks. Each field is assigned once here, so a
   * view swapped into the tree later is not reflected in these fields.
   */
  protected AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumCategoryText, ImageView albumImg1, ImageView albumImg1Play,
      ImageView albumImg2, ImageView albumImg2Play, ImageView albumImg3,
      ImageView albumImg3Play, TextView albumTitleText, View backLine, View boardBtn,
      TextView boardText, View boardView, View boardViewPop, TextView dateText, TextView dayText,
      View emoBtn, TextView emoIconText, View emoIconView, TextView emoText, View emoView,
      View emoViewPop, TextView fileCntText, TextView fromText, TextView imgCntText,
      TextView itemText, View itemTouchView, TextView rplCntText, View shareBtn,
      TextView shareText, View shareView, TextView weekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCategoryText = albumCategoryText;
    this.albumImg1 = albumImg1;
    this.albumImg1Play = albumImg1Play;
    this.albumImg2 = albumImg2;
    this.albumImg2Play = albumImg2Play;
    this.albumImg3 = albumImg3;
    this.albumImg3Play = albumImg3Play;
    this.albumTitleText = albumTitleText;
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
    this.rplCntText = rplCntText;
    this.shareBtn = shareBtn;
    this.shareText = shareText;
    this.shareView = shareView;
    this.weekText = weekText;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless one was set, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and root is non-null, the parent only supplies layout parameters
    // and the inflated layout is not added to it, following LayoutInflater's rules.
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.album_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout_ attributes of the outer element are not turned into layout
    // parameters until the caller adds the root to a parent.
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.album_item, null, false, component);
  }

  public static AlbumItemBinding bind(@NonNull View view) {
    // Uses the same default-component lookup as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the outer view of an inflated album_item layout. The base helper returns a
    // general ViewDataBinding, which is why the result is cast.
    return (AlbumItemBinding)bind(component, view, R.layout.album_item);
  }
}
