/*
 * Wraps the useragreement_dialogfragment_layout, a CardView root holding a round button, a text
 * view and a WebView, behind typed fields. inflate builds the view tree and may attach it to a
 * parent, then bind finds the three children by id. If any child is absent, bind throws and names
 * it.
 */
package com.garrovel.Parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovel.Parking.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class UseragreementDialogfragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as QMUIRoundButton, so the view with id text1 must be that widget or a subclass of it.
   */
  @NonNull
  public final QMUIRoundButton text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final WebView webview;

  private UseragreementDialogfragmentLayoutBinding(@NonNull CardView rootView,
      @NonNull QMUIRoundButton text1, @NonNull TextView text2, @NonNull WebView webview) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UseragreementDialogfragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UseragreementDialogfragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; it is attached below only if attachToParent is
    // set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.useragreement_dialogfragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UseragreementDialogfragmentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checked in the order text1, text2, webview; the first one missing stops the search.
    missingId: {
      id = R.id.text1;
      QMUIRoundButton text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires rootView to be the CardView root of this layout.
      return new UseragreementDialogfragmentLayoutBinding((CardView) rootView, text1, text2,
          webview);
    }
    // Reports the missing view by resource name rather than by raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
