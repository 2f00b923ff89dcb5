/*
 * Binds the add-group-member dialog layout, a LinearLayout with five required children, to typed
 * fields. inflate builds the tree from R.layout.dialog_add_group_member and hands it to bind. bind
 * looks up each child under the root, casts it, and throws with the first missing ID, so the
 * constructor runs only after all five are found.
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

public final class DialogAddGroupMemberBinding {
  /**
   * bind casts the root to LinearLayout, so the dialog layout must have that class at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseDialog;

  @NonNull
  public final EditText etSearchContact;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvEmpty;

  private DialogAddGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseDialog, @NonNull EditText etSearchContact,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvContacts, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.etSearchContact = etSearchContact;
    this.pbLoading = pbLoading;
    this.rvContacts = rvContacts;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is attached by addView below when
    // that is requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddGroupMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On the first null lookup, control leaves this block with id set to that view's ID. For
    // example, a missing pbLoading stops the search before rvContacts and tvEmpty are tried.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageButton btnCloseDialog = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.etSearchContact;
      // A view with this ID that is not an EditText throws ClassCastException here rather than the
      // missing-view exception.
      EditText etSearchContact = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearchContact == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new DialogAddGroupMemberBinding((LinearLayout) rootView, btnCloseDialog, etSearchContact,
          pbLoading, rvContacts, tvEmpty);
    }
    // The numeric ID is turned into its resource name, so the message identifies the view as it is
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
