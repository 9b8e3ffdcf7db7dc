/*
 * Gives typed access to the views of the album_renewal_fragment layout, and provides the entry
 * points that create or attach a binding for it. Each inflate and bind overload forwards to the
 * ViewDataBinding helpers with R.layout.album_renewal_fragment. The concrete binding then passes
 * its looked-up views into the protected constructor, which stores them in the final fields.
 * Overloads without a component substitute DataBindingUtil's default component.
 */
package com.galrevan.exmanuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.util.DateSectionListView;

public abstract class AlbumRenewalFragmentBinding extends ViewDataBinding {
  /**
   * Typed as the app's own ScalableLayout, as searchLayout is, so the concrete binding's cast
   * requires that class at those ids.
   */
  @NonNull
  public final ScalableLayout albumHeader;

  @NonNull
  public final TextView calToday;

  @NonNull
  public final Button categoryBtn;

  /**
   * changeSearchA, changeSearchB, dateView, leftView and rightView are plain Views, so callers
   * cast them to reach anything beyond View methods.
   */
  @NonNull
  public final View changeSearchA;

  @NonNull
  public final View changeSearchB;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dateView;

  @NonNull
  public final View leftView;

  /**
   * Typed as DateSectionListView, so the view at this id must be that class or the concrete
   * binding fails to cast it.
   */
  @NonNull
  public final DateSectionListView listview;

  @NonNull
  public final View rightView;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ScalableLayout searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Called only by subclasses once every view is found. Each field is set once here and never
   * reassigned, so later changes to the tree are not reflected.
   */
  protected AlbumRenewalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableLayout albumHeader, TextView calToday, Button categoryBtn, View changeSearchA,
      View changeSearchB, TextView dateText, View dateView, View leftView,
      DateSectionListView listview, View rightView, Button searchBtn, EditText searchEdit,
      ScalableLayout searchLayout, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumHeader = albumHeader;
    this.calToday = calToday;
    this.categoryBtn = categoryBtn;
    this.changeSearchA = changeSearchA;
    this.changeSearchB = changeSearchB;
    this.dateText = dateText;
    this.dateView = dateView;
    this.leftView = leftView;
    this.listview = listview;
    this.rightView = rightView;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static AlbumRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends layout parameters; the inflated root is
    // not added to it.
    return ViewDataBinding.<AlbumRenewalFragmentBinding>inflateInternal(inflater, R.layout.album_renewal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the same default-component lookup as the three-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumRenewalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes of the outer element do not become layout parameters
    // until the root is added somewhere.
    return ViewDataBinding.<AlbumRenewalFragmentBinding>inflateInternal(inflater, R.layout.album_renewal_fragment, null, false, component);
  }

  public static AlbumRenewalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumRenewalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the outer view of an inflated album_renewal_fragment layout; the general
    // result is cast to this type.
    return (AlbumRenewalFragmentBinding)bind(component, view, R.layout.album_renewal_fragment);
  }
}
