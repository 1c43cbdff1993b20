/*
 * Wraps the setting_fragment layout, a LinearLayout root with seven required descendants, behind
 * typed fields. The inflate overloads inflate the layout, optionally add it to a parent, and then
 * call bind. bind looks up each child by id and fails with the first missing id's resource name.
 * The root is exposed twice, as getRoot and as clLayout, because the layout's root carries that
 * id.
 */
package com.garrovel.Parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovel.Parking.R;

public final class SettingFragmentBinding implements ViewBinding {
  /**
   * Holds the same object as clLayout, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlQchc;

  @NonNull
  public final RelativeLayout rlTcdl;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RelativeLayout rlXxts;

  @NonNull
  public final RelativeLayout rlZhgl;

  @NonNull
  public final TextView tvCacheSize;

  private SettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clLayout,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlQchc, @NonNull RelativeLayout rlTcdl,
      @NonNull RelativeLayout rlToolbar, @NonNull RelativeLayout rlXxts,
      @NonNull RelativeLayout rlZhgl, @NonNull TextView tvCacheSize) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivBack = ivBack;
    this.rlQchc = rlQchc;
    this.rlTcdl = rlTcdl;
    this.rlToolbar = rlToolbar;
    this.rlXxts = rlXxts;
    this.rlZhgl = rlZhgl;
    this.tvCacheSize = tvCacheSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens in the next step, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // The root view itself is the cl_layout container.
    LinearLayout clLayout = (LinearLayout) rootView;

    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first missing view in this order ends the search, and id then holds that view's id for
    // the error below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_qchc;
      RelativeLayout rlQchc = ViewBindings.findChildViewById(rootView, id);
      if (rlQchc == null) {
        break missingId;
      }

      id = R.id.rl_tcdl;
      RelativeLayout rlTcdl = ViewBindings.findChildViewById(rootView, id);
      if (rlTcdl == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rl_xxts;
      RelativeLayout rlXxts = ViewBindings.findChildViewById(rootView, id);
      if (rlXxts == null) {
        break missingId;
      }

      id = R.id.rl_zhgl;
      RelativeLayout rlZhgl = ViewBindings.findChildViewById(rootView, id);
      if (rlZhgl == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      // clLayout appears twice on purpose: once as the root and once as the public cl_layout
      // field.
      return new SettingFragmentBinding(clLayout, clLayout, ivBack, rlQchc, rlTcdl,
          rlToolbar, rlXxts, rlZhgl, tvCacheSize);
    }
    // Resolves the failed id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
