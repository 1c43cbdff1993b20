/*
 * Wraps the near_fragment layout, whose FrameLayout root has no child views bound. bind only
 * checks the root and casts it, so the binding is just typed access to that root.
 */
package com.garrovel.Parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrovel.Parking.R;

public final class NearFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NearFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.near_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearFragmentBinding bind(@NonNull View rootView) {
    // Explicit guard, since this bind has no child lookups that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs rootView to be a FrameLayout, as the near_fragment root is.
    return new NearFragmentBinding((FrameLayout) rootView);
  }
}
