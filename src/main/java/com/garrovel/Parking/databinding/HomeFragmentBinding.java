/*
 * Gives typed access to the six required views of the home layout: the function grid, the banner
 * image, the AMap MapView and three RelativeLayouts. inflate always inflates unattached and
 * optionally adds the root to the parent. bind then resolves the children one by one in a fixed
 * order, and the first absent one aborts with a NullPointerException naming its resource. The root
 * is held as a LinearLayout and returned by getRoot.
 */
package com.garrovel.Parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.garrovel.Parking.R;

/**
 * Binding for R.layout.home_fragment: toolbar with the search bar, banners, function grid and map.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvFun;

  @NonNull
  public final ImageView ivBanner;

  /**
   * bind only looks this MapView up; nothing in the binding calls any of the map's lifecycle
   * methods.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final RelativeLayout rlBanner2;

  @NonNull
  public final RelativeLayout rlSeaarch;

  @NonNull
  public final RelativeLayout rlToolbar;

  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull GridView gvFun,
      @NonNull ImageView ivBanner, @NonNull MapView mapview, @NonNull RelativeLayout rlBanner2,
      @NonNull RelativeLayout rlSeaarch, @NonNull RelativeLayout rlToolbar) {
    this.rootView = rootView;
    this.gvFun = gvFun;
    this.ivBanner = ivBanner;
    this.mapview = mapview;
    this.rlBanner2 = rlBanner2;
    this.rlSeaarch = rlSeaarch;
    this.rlToolbar = rlToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the layout's root element have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attaching happens below, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The check order decides which id is reported when several are missing. For example, with
    // both gv_fun and mapview absent, only gv_fun is named because its check runs first.
    missingId: {
      id = R.id.gv_fun;
      GridView gvFun = ViewBindings.findChildViewById(rootView, id);
      if (gvFun == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.rl_banner2;
      RelativeLayout rlBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner2 == null) {
        break missingId;
      }

      id = R.id.rl_seaarch;
      RelativeLayout rlSeaarch = ViewBindings.findChildViewById(rootView, id);
      if (rlSeaarch == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HomeFragmentBinding((LinearLayout) rootView, gvFun, ivBanner, mapview, rlBanner2,
          rlSeaarch, rlToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its full resource name, so the message shows which
    // view is missing rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
