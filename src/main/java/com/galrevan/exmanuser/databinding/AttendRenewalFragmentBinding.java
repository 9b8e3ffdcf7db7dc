/*
 * Exposes the ten views of attend_renewal_fragment as public final fields, among them a
 * CalendarView and a RecyclerView. Static factories inflate or bind that layout. Each overload
 * without a component looks up DataBindingUtil's default component and calls the matching
 * deprecated overload, which passes R.layout.attend_renewal_fragment to inflateInternal or bind.
 * AttendRenewalFragmentBindingImpl calls the protected constructor with views cast from its slot
 * array, in this parameter order.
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
 * Typed references to the views of R.layout.attend_renewal_fragment, in the form the binding compiler gives. Each
 * field is assigned once, from the view with the matching id.
 */
public abstract class AttendRenewalFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View attendStatusView;

  @NonNull
  public final android.widget.TextView bottomDate;

  @NonNull
  public final android.view.View calToday;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.view.View dateView;

  /**
   * Typed as LinearLayout rather than View, so the view in the matching slot must be a
   * LinearLayout for the subclass cast to succeed.
   */
  @NonNull
  public final android.widget.LinearLayout entryExitStatusView;

  @NonNull
  public final android.view.View leftView;

  @NonNull
  public final com.galrevan.exmanuser.view.CalendarView monthCalView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.view.View rightView;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its per-field listener storage from it;
   * the subclass passes 0.
   */
  protected AttendRenewalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View attendStatusView,
      android.widget.TextView bottomDate,
      android.view.View calToday,
      android.widget.TextView dateText,
      android.view.View dateView,
      android.widget.LinearLayout entryExitStatusView,
      android.view.View leftView,
      com.galrevan.exmanuser.view.CalendarView monthCalView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.view.View rightView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendStatusView = attendStatusView;
    this.bottomDate = bottomDate;
    this.calToday = calToday;
    this.dateText = dateText;
    this.dateView = dateView;
    this.entryExitStatusView = entryExitStatusView;
    this.leftView = leftView;
    this.monthCalView = monthCalView;
    this.recyclerView = recyclerView;
    this.rightView = rightView;
  }

  @NonNull
  public static AttendRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root at once. With false, root only
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AttendRenewalFragmentBinding>inflateInternal(inflater, R.layout.attend_renewal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AttendRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Works like the three-argument path with a null parent, so the returned root is not attached
    // anywhere.
    return ViewDataBinding.<AttendRenewalFragmentBinding>inflateInternal(inflater, R.layout.attend_renewal_fragment, null, false, component);
  }

  public static AttendRenewalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendRenewalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the mapper builds for this layout id. The cast succeeds because the
    // concrete class extends AttendRenewalFragmentBinding.
    return (AttendRenewalFragmentBinding)bind(component, view, R.layout.attend_renewal_fragment);
  }
}
