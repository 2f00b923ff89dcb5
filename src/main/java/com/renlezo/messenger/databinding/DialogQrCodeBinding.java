/*
 * Holds typed references to the views of the dialog_qr_code layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout and pass the root to bind. bind looks up each
 * required child by ID and calls the private constructor only once all six are found. A missing
 * child ends in a NullPointerException naming its resource. Callers then read the public view
 * fields and getRoot, and none of them is ever reassigned.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlezo.messenger.R;

public final class DialogQrCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnQrCopyCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutQrRenlezoCode;

  @NonNull
  public final TextView tvQrName;

  @NonNull
  public final TextView tvQrRenlezoCode;

  @NonNull
  public final TextView tvQrUsername;

  /**
   * Private, so bind is the only way to get an instance, which means every field here has already
   * passed bind's null check.
   */
  private DialogQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnQrCopyCode,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutQrRenlezoCode,
      @NonNull TextView tvQrName, @NonNull TextView tvQrRenlezoCode,
      @NonNull TextView tvQrUsername) {
    this.rootView = rootView;
    this.btnQrCopyCode = btnQrCopyCode;
    this.ivQrCode = ivQrCode;
    this.layoutQrRenlezoCode = layoutQrRenlezoCode;
    this.tvQrName = tvQrName;
    this.tvQrRenlezoCode = tvQrRenlezoCode;
    this.tvQrUsername = tvQrUsername;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates the root without layout parameters from any parent
    // and leaves it detached; the caller places it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies the root's layout
    // parameters. Attaching happens on the next line through addView, so when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup breaks out of the block, id still
    // holds the ID of the missing view. Only the first missing view in this order is reported.
    int id;
    missingId: {
      id = R.id.btnQrCopyCode;
      ImageView btnQrCopyCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnQrCopyCode == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutQrRenlezoCode;
      LinearLayout layoutQrRenlezoCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutQrRenlezoCode == null) {
        break missingId;
      }

      id = R.id.tvQrName;
      TextView tvQrName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrName == null) {
        break missingId;
      }

      id = R.id.tvQrRenlezoCode;
      TextView tvQrRenlezoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrRenlezoCode == null) {
        break missingId;
      }

      id = R.id.tvQrUsername;
      TextView tvQrUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrUsername == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogQrCodeBinding((LinearLayout) rootView, btnQrCopyCode, ivQrCode,
          layoutQrRenlezoCode, tvQrName, tvQrRenlezoCode, tvQrUsername);
    }
    // Reached only through a break. getResourceName gives the name in package:type/entry form, so
    // a missing tvQrName yields a message ending in id/tvQrName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
