/*
 * Declares typed, non-null references to the ten id-bearing views of the talk renewal fragment
 * layout, plus the static entry points that create a binding for that layout. Each inflate
 * overload ends in inflateInternal with R.layout.talk_renewal_fragment, and each bind overload
 * ends in ViewDataBinding.bind with the same layout. Both use the default binding component unless
 * one is passed. Subclasses supply the views through the protected constructor in its parameter
 * order.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.util.DateSectionListView;

public abstract class TalkRenewalFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView calToday;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dateView;

  @NonNull
  public final ScalableLayout floatParentLayout;

  @NonNull
  public final View floatParentTouchView;

  @NonNull
  public final TextView floatParentView;

  @NonNull
  public final View leftView;

  @NonNull
  public final DateSectionListView listview;

  @NonNull
  public final View rightView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The view arguments must arrive in this order; a subclass that swaps two of the same type, such
   * as two TextViews, still compiles but binds the wrong view to the field.
   */
  protected TalkRenewalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calToday, TextView dateText, View dateView, ScalableLayout floatParentLayout,
      View floatParentTouchView, TextView floatParentView, View leftView,
      DateSectionListView listview, View rightView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calToday = calToday;
    this.dateText = dateText;
    this.dateView = dateView;
    this.floatParentLayout = floatParentLayout;
    this.floatParentTouchView = floatParentTouchView;
    this.floatParentView = floatParentView;
    this.leftView = leftView;
    this.listview = listview;
    this.rightView = rightView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static TalkRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; with attachToRoot false the root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalkRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalkRenewalFragmentBinding>inflateInternal(inflater, R.layout.talk_renewal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TalkRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached: the overload below passes null and false to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalkRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkRenewalFragmentBinding>inflateInternal(inflater, R.layout.talk_renewal_fragment, null, false, component);
  }

  public static TalkRenewalFragmentBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view passed is expected to be a root inflated from
    // talk_renewal_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalkRenewalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TalkRenewalFragmentBinding)bind(component, view, R.layout.talk_renewal_fragment);
  }
}
