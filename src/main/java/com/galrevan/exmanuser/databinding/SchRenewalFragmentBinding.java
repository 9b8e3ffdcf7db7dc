/*
 * Gives typed access to the views of the sch_renewal_fragment layout, which mixes platform widgets
 * with a SwipeRefreshLayout and the app's own CalendarView and DateSectionListView. The inflate
 * overloads build the layout and the bind overloads wrap an existing tree. Each overload without a
 * component fetches the default one from DataBindingUtil and calls the overload that takes a
 * component. A subclass passes in the located views, and the constructor stores each in a final
 * field.
 */
package com.galrevan.exmanuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.view.CalendarView;
import com.galrevan.util.DateSectionListView;

public abstract class SchRenewalFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button calBtn;

  @NonNull
  public final TextView calToday;

  @NonNull
  public final View calView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dateView;

  @NonNull
  public final View leftView;

  /**
   * Typed as DateSectionListView, so its own methods are reachable without a cast.
   */
  @NonNull
  public final DateSectionListView listview;

  /**
   * Holds the CalendarView from the layout's month_cal_view id, typed so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final CalendarView monthCalView;

  @NonNull
  public final View rightView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Views arrive in alphabetical order of field name. Each has a specific type, such as Button or
   * FrameLayout, so a mismatch between a parameter and the view passed in would fail in the
   * caller's cast.
   */
  protected SchRenewalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button calBtn, TextView calToday, View calView, FrameLayout container, TextView dateText,
      View dateView, View leftView, DateSectionListView listview, CalendarView monthCalView,
      View rightView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calBtn = calBtn;
    this.calToday = calToday;
    this.calView = calView;
    this.container = container;
    this.dateText = dateText;
    this.dateView = dateView;
    this.leftView = leftView;
    this.listview = listview;
    this.monthCalView = monthCalView;
    this.rightView = rightView;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * With a non-null root and attachToRoot true, the tree joins root; otherwise root, if given,
   * only provides layout parameters.
   */
  @NonNull
  public static SchRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands R.layout.sch_renewal_fragment and the possibly null component to the base class, which
   * creates and returns the binding.
   */
  @Deprecated
  @NonNull
  public static SchRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SchRenewalFragmentBinding>inflateInternal(inflater, R.layout.sch_renewal_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to attach the returned root view.
   */
  @NonNull
  public static SchRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SchRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SchRenewalFragmentBinding>inflateInternal(inflater, R.layout.sch_renewal_fragment, null, false, component);
  }

  /**
   * Binds a tree that was already inflated, using the default component.
   */
  @NonNull
  public static SchRenewalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only if view is the root of an sch_renewal_fragment tree, since the base
   * class builds the binding from that layout id.
   */
  @Deprecated
  @NonNull
  public static SchRenewalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SchRenewalFragmentBinding)bind(component, view, R.layout.sch_renewal_fragment);
  }
}
