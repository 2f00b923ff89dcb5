/*
 * Wraps the OTP dialog layout, a LinearLayout root with four required children, in typed fields.
 * inflate builds the tree from R.layout.dialog_otp and passes it to bind. bind finds and casts
 * each child in order and throws for the first one missing, so the constructor only ever receives
 * non-null views.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.renlezo.messenger.R;

public final class DialogOtpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnVerify;

  /**
   * TextInputEditText comes from the Material Components library, so the layout must use that
   * class at this ID for the cast in bind to pass.
   */
  @NonNull
  public final TextInputEditText etOtpCode;

  @NonNull
  public final ProgressBar progressOtp;

  @NonNull
  public final TextView tvOtpMessage;

  private DialogOtpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnVerify,
      @NonNull TextInputEditText etOtpCode, @NonNull ProgressBar progressOtp,
      @NonNull TextView tvOtpMessage) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etOtpCode = etOtpCode;
    this.progressOtp = progressOtp;
    this.tvOtpMessage = tvOtpMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent for layout parameters but never attached by the
    // inflater. The addView below does that, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // When a lookup returns null, control exits here with id still on that view. A missing
    // btnVerify, for example, ends the search before etOtpCode is tried.
    missingId: {
      id = R.id.btnVerify;
      MaterialButton btnVerify = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.etOtpCode;
      TextInputEditText etOtpCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.progressOtp;
      ProgressBar progressOtp = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressOtp == null) {
        break missingId;
      }

      id = R.id.tvOtpMessage;
      TextView tvOtpMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      return new DialogOtpBinding((LinearLayout) rootView, btnVerify, etOtpCode, progressOtp,
          tvOtpMessage);
    }
    // The exception gives the resource name, not the integer ID, of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
