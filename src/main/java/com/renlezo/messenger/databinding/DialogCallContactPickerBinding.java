/*
 * Holds typed references to the five required children of the call contact-picker dialog layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind, which checks the children in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws with the
 * resource name of the first absent ID, so a returned instance has no null field.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renlezo.messenger.R;

public final class DialogCallContactPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClosePicker;

  /**
   * bind requires an EditText at this ID; a view of another class fails the cast there.
   */
  @NonNull
  public final EditText etSearchContactCall;

  @NonNull
  public final ProgressBar pbLoadingCallPicker;

  @NonNull
  public final RecyclerView rvContactsCallPicker;

  @NonNull
  public final TextView tvEmptyCallPicker;

  /**
   * Reachable only from bind, so each argument has already been checked for null.
   */
  private DialogCallContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClosePicker, @NonNull EditText etSearchContactCall,
      @NonNull ProgressBar pbLoadingCallPicker, @NonNull RecyclerView rvContactsCallPicker,
      @NonNull TextView tvEmptyCallPicker) {
    this.rootView = rootView;
    this.btnClosePicker = btnClosePicker;
    this.etSearchContactCall = etSearchContactCall;
    this.pbLoadingCallPicker = pbLoadingCallPicker;
    this.rvContactsCallPicker = rvContactsCallPicker;
    this.tvEmptyCallPicker = tvEmptyCallPicker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when it is asked for, happens through addView,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_call_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallContactPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The label lets each failed lookup skip the constructor while id still names the failed view.
    // For example, if etSearchContactCall is absent, the message names it and the three later IDs
    // are never searched.
    missingId: {
      id = R.id.btnClosePicker;
      // findChildViewById searches beneath rootView, so the root itself never matches any of these
      // IDs.
      ImageButton btnClosePicker = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClosePicker == null) {
        break missingId;
      }

      id = R.id.etSearchContactCall;
      EditText etSearchContactCall = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearchContactCall == null) {
        break missingId;
      }

      id = R.id.pbLoadingCallPicker;
      ProgressBar pbLoadingCallPicker = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCallPicker == null) {
        break missingId;
      }

      id = R.id.rvContactsCallPicker;
      RecyclerView rvContactsCallPicker = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContactsCallPicker == null) {
        break missingId;
      }

      id = R.id.tvEmptyCallPicker;
      TextView tvEmptyCallPicker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCallPicker == null) {
        break missingId;
      }

      return new DialogCallContactPickerBinding((LinearLayout) rootView, btnClosePicker,
          etSearchContactCall, pbLoadingCallPicker, rvContactsCallPicker, tvEmptyCallPicker);
    }
    // The message carries the full resource name of the missing ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
