/*
 * Wraps the mine_fragment layout, a ScrollView root with fifteen required child views, so callers
 * can reach those views through typed fields instead of repeated lookups. Both inflate overloads
 * end in bind, which finds each child by id and hands all of them to the private constructor. A
 * binding therefore exists only when every listed child was found. If one is missing, bind throws
 * instead of returning a partial object. The object only holds references and does nothing after
 * it is built.
 */
package com.garrovel.Parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovel.Parking.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class MineFragmentBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; the fields below are views found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBydd;

  @NonNull
  public final LinearLayout llLclt;

  @NonNull
  public final LinearLayout llLtdd;

  @NonNull
  public final LinearLayout llYydd;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlCar;

  @NonNull
  public final RelativeLayout rlFp;

  @NonNull
  public final RelativeLayout rlGy;

  @NonNull
  public final QMUIRoundLinearLayout rlQb;

  @NonNull
  public final RelativeLayout rlSs;

  @NonNull
  public final RelativeLayout rlTcjl;

  @NonNull
  public final QMUIRoundLinearLayout rlYhq;

  @NonNull
  public final TextView tvPhone;

  private MineFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView ivCar,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llBydd, @NonNull LinearLayout llLclt,
      @NonNull LinearLayout llLtdd, @NonNull LinearLayout llYydd, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rlCar, @NonNull RelativeLayout rlFp, @NonNull RelativeLayout rlGy,
      @NonNull QMUIRoundLinearLayout rlQb, @NonNull RelativeLayout rlSs,
      @NonNull RelativeLayout rlTcjl, @NonNull QMUIRoundLinearLayout rlYhq,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivCar = ivCar;
    this.ivSetting = ivSetting;
    this.llBydd = llBydd;
    this.llLclt = llLclt;
    this.llLtdd = llLtdd;
    this.llYydd = llYydd;
    this.rl1 = rl1;
    this.rlCar = rlCar;
    this.rlFp = rlFp;
    this.rlGy = rlGy;
    this.rlQb = rlQb;
    this.rlSs = rlSs;
    this.rlTcjl = rlTcjl;
    this.rlYhq = rlYhq;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // done by hand below so bind always gets the layout's own root view.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one absent view is
    // reported; e.g. if iv_car is found but iv_setting is not, id still holds R.id.iv_setting when
    // the block exits.
    missingId: {
      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_bydd;
      LinearLayout llBydd = ViewBindings.findChildViewById(rootView, id);
      if (llBydd == null) {
        break missingId;
      }

      id = R.id.ll_lclt;
      LinearLayout llLclt = ViewBindings.findChildViewById(rootView, id);
      if (llLclt == null) {
        break missingId;
      }

      id = R.id.ll_ltdd;
      LinearLayout llLtdd = ViewBindings.findChildViewById(rootView, id);
      if (llLtdd == null) {
        break missingId;
      }

      id = R.id.ll_yydd;
      LinearLayout llYydd = ViewBindings.findChildViewById(rootView, id);
      if (llYydd == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_car;
      RelativeLayout rlCar = ViewBindings.findChildViewById(rootView, id);
      if (rlCar == null) {
        break missingId;
      }

      id = R.id.rl_fp;
      RelativeLayout rlFp = ViewBindings.findChildViewById(rootView, id);
      if (rlFp == null) {
        break missingId;
      }

      id = R.id.rl_gy;
      RelativeLayout rlGy = ViewBindings.findChildViewById(rootView, id);
      if (rlGy == null) {
        break missingId;
      }

      id = R.id.rl_qb;
      QMUIRoundLinearLayout rlQb = ViewBindings.findChildViewById(rootView, id);
      if (rlQb == null) {
        break missingId;
      }

      id = R.id.rl_ss;
      RelativeLayout rlSs = ViewBindings.findChildViewById(rootView, id);
      if (rlSs == null) {
        break missingId;
      }

      id = R.id.rl_tcjl;
      RelativeLayout rlTcjl = ViewBindings.findChildViewById(rootView, id);
      if (rlTcjl == null) {
        break missingId;
      }

      id = R.id.rl_yhq;
      QMUIRoundLinearLayout rlYhq = ViewBindings.findChildViewById(rootView, id);
      if (rlYhq == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires rootView to be the
      // layout's ScrollView root, otherwise a ClassCastException is thrown.
      return new MineFragmentBinding((ScrollView) rootView, ivCar, ivSetting, llBydd, llLclt, llLtdd,
          llYydd, rl1, rlCar, rlFp, rlGy, rlQb, rlSs, rlTcjl, rlYhq, tvPhone);
    }
    // Turns the numeric id into its resource name, such as one ending in id/tv_phone, so the error
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
