/*
 * Holds typed references to the views of the activity_auth layout so callers can reach them
 * without repeated id lookups. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind directly on a root that is already inflated. bind
 * looks up each required child by id in a fixed order. It then either builds the immutable holder
 * or throws, naming the first id it could not find. After construction every public field is final
 * and non-null, and getRoot returns the same object that was handed to bind.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renlezo.messenger.R;

public final class ActivityAuthBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root view to that class.
   */
  private final LinearLayout rootView;

  /**
   * Each public field from here on is assigned once in the constructor from a bind lookup that was
   * already checked for null, so none can be null while an instance exists.
   */
  public final AutoCompleteTextView actvRoleCategory;

  public final MaterialButton btnSubmit;

  public final TextView btnSwitchEmail;

  public final TextView btnSwitchPhone;

  public final TextInputEditText etCountryCode;

  public final TextInputEditText etEmail;

  public final TextInputEditText etFullName;

  public final TextInputEditText etPhone;

  public final TextInputEditText etUsername;

  public final LinearLayout headerLayout;

  public final LinearLayout layoutEmail;

  public final LinearLayout layoutPhone;

  public final ProgressBar progressBar;

  public final TabLayout tabLayout;

  public final TextInputLayout tilCountryCode;

  public final TextInputLayout tilEmail;

  public final TextInputLayout tilFullName;

  public final TextInputLayout tilPhone;

  public final TextInputLayout tilRoleCategory;

  public final TextInputLayout tilUsername;

  /**
   * Private, so the only path to an instance is bind, which has verified every argument first; the
   * constructor just stores each reference.
   */
  private ActivityAuthBinding(LinearLayout rootView,
      AutoCompleteTextView actvRoleCategory, MaterialButton btnSubmit,
      TextView btnSwitchEmail, TextView btnSwitchPhone,
      TextInputEditText etCountryCode, TextInputEditText etEmail,
      TextInputEditText etFullName, TextInputEditText etPhone,
      TextInputEditText etUsername, LinearLayout headerLayout,
      LinearLayout layoutEmail, LinearLayout layoutPhone,
      ProgressBar progressBar, TabLayout tabLayout,
      TextInputLayout tilCountryCode, TextInputLayout tilEmail,
      TextInputLayout tilFullName, TextInputLayout tilPhone,
      TextInputLayout tilRoleCategory, TextInputLayout tilUsername) {
    this.rootView = rootView;
    this.actvRoleCategory = actvRoleCategory;
    this.btnSubmit = btnSubmit;
    this.btnSwitchEmail = btnSwitchEmail;
    this.btnSwitchPhone = btnSwitchPhone;
    this.etCountryCode = etCountryCode;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etPhone = etPhone;
    this.etUsername = etUsername;
    this.headerLayout = headerLayout;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.tilCountryCode = tilCountryCode;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilPhone = tilPhone;
    this.tilRoleCategory = tilRoleCategory;
    this.tilUsername = tilUsername;
  }

  /**
   * Returns the very object passed to bind, already narrowed from View to LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the inflated root gets no layout parameters from a parent
   * and the caller must add it to a hierarchy itself.
   */
  public static ActivityAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually below, so the value returned
    // is the layout's own root, never parent. Passing parent still lets the inflater build layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twenty required children under rootView. rootView must be a LinearLayout, or the
   * cast in the final return throws ClassCastException.
   */
  public static ActivityAuthBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // exception below; reaching the end of the block means every view was found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If btnSubmit and etEmail were
      // both absent, only btnSubmit would be reported.
      id = R.id.actvRoleCategory;
      AutoCompleteTextView actvRoleCategory = ViewBindings.findChildViewById(rootView, id);
      if (actvRoleCategory == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSwitchEmail;
      TextView btnSwitchEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchEmail == null) {
        break missingId;
      }

      id = R.id.btnSwitchPhone;
      TextView btnSwitchPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchPhone == null) {
        break missingId;
      }

      id = R.id.etCountryCode;
      TextInputEditText etCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tilCountryCode;
      TextInputLayout tilCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCountryCode == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilRoleCategory;
      TextInputLayout tilRoleCategory = ViewBindings.findChildViewById(rootView, id);
      if (tilRoleCategory == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; every child passed here is known to be
      // non-null.
      return new ActivityAuthBinding((LinearLayout) rootView, actvRoleCategory, btnSubmit,
          btnSwitchEmail, btnSwitchPhone, etCountryCode, etEmail, etFullName, etPhone, etUsername,
          headerLayout, layoutEmail, layoutPhone, progressBar, tabLayout, tilCountryCode, tilEmail,
          tilFullName, tilPhone, tilRoleCategory, tilUsername);
    }
    // Converts the integer id into its full package:type/entry resource name for the message; this
    // call can itself throw if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, makes a layout that lacks a
    // required view fail at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
