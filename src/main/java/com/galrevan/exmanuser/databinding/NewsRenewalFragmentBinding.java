/*
 * Holds final, typed references to the ten id-bearing views of news_renewal_fragment and offers
 * static factories that inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument fills in DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated twin, which hands R.layout.news_renewal_fragment to ViewDataBinding.
 * The class is abstract with a protected constructor, so instances come from
 * NewsRenewalFragmentBindingImpl, which passes the views in constructor order.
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
 * Typed references to the views of R.layout.news_renewal_fragment, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class NewsRenewalFragmentBinding extends ViewDataBinding {
  /**
   * Typed as plain View, like categoryTxt, dateView, leftView and rightView, so only View methods
   * reach it without a cast.
   */
  @NonNull
  public final android.view.View calView;

  @NonNull
  public final android.view.View categoryTxt;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.view.View dateView;

  @NonNull
  public final android.view.View leftView;

  /**
   * This is a project widget type; the element in the layout must be this class or a subclass, or
   * the cast in the subclass fails.
   */
  @NonNull
  public final com.galrevan.util.DateSectionListView listview;

  @NonNull
  public final com.galrevan.exmanuser.view.CalendarView monthCalView;

  @NonNull
  public final android.widget.TextView parentAlarm;

  @NonNull
  public final android.view.View rightView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * Parameters follow the field names in character order. The subclass passes slots 1 to 10 in
   * exactly this order, so adding a view means editing both lists together.
   */
  protected NewsRenewalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View calView,
      android.view.View categoryTxt,
      android.widget.TextView dateText,
      android.view.View dateView,
      android.view.View leftView,
      com.galrevan.util.DateSectionListView listview,
      com.galrevan.exmanuser.view.CalendarView monthCalView,
      android.widget.TextView parentAlarm,
      android.view.View rightView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
    // The base class receives the number of observable fields to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.calView = calView;
    this.categoryTxt = categoryTxt;
    this.dateText = dateText;
    this.dateView = dateView;
    this.leftView = leftView;
    this.listview = listview;
    this.monthCalView = monthCalView;
    this.parentAlarm = parentAlarm;
    this.rightView = rightView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static NewsRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component stays null unless the app has set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the view is not added to
    // it.
    return ViewDataBinding.<NewsRenewalFragmentBinding>inflateInternal(inflater, R.layout.news_renewal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NewsRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root gets no layout params from one.
    return ViewDataBinding.<NewsRenewalFragmentBinding>inflateInternal(inflater, R.layout.news_renewal_fragment, null, false, component);
  }

  public static NewsRenewalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsRenewalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the binding found for the view is of this class, as for a view inflated
    // from news_renewal_fragment.
    return (NewsRenewalFragmentBinding)bind(component, view, R.layout.news_renewal_fragment);
  }
}
