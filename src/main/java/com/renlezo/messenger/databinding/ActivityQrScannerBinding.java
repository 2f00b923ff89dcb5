/*
 * Binds the activity_qr_scanner layout, which exposes no child views: the binding holds only the
 * LinearLayout root that getRoot returns. Inflation goes through bind, but bind performs no id
 * lookups.
 */
package com.renlezo.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityQrScannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // With no lookups to dereference the root, this check alone keeps a null root out. Casting
    // null would succeed silently and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityQrScannerBinding((LinearLayout) rootView);
  }
}
