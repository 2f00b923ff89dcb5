/*
 * Binds the views of the status-creation screen: two EditTexts, image and video previews, a
 * ProgressBar, two ImageView buttons, a FloatingActionButton and two LinearLayout bars. Both
 * inflate methods end in bind, which looks up each required id below the root in a fixed order and
 * throws with the first missing id's name. rootLayout is not looked up; it is the root itself, so
 * rootView and rootLayout hold the same ConstraintLayout object.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlezo.messenger.R;

public final class ActivityCreateStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnColor;

  /**
   * A material FloatingActionButton, unlike btnBack and btnColor, which are plain ImageViews;
   * bind's cast requires that class in the layout.
   */
  @NonNull
  public final FloatingActionButton btnSend;

  @NonNull
  public final EditText etCaption;

  @NonNull
  public final EditText etTextStatus;

  @NonNull
  public final ImageView ivMediaPreview;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, made public; bind fills it from a cast of the root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A LinearLayout here, not a Toolbar widget; bind casts to LinearLayout, so the layout must keep
   * that type for this id.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final VideoView vvMediaPreview;

  private ActivityCreateStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull ImageView btnBack, @NonNull ImageView btnColor,
      @NonNull FloatingActionButton btnSend, @NonNull EditText etCaption,
      @NonNull EditText etTextStatus, @NonNull ImageView ivMediaPreview,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout toolbar, @NonNull VideoView vvMediaPreview) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnBack = btnBack;
    this.btnColor = btnColor;
    this.btnSend = btnSend;
    this.etCaption = etCaption;
    this.etTextStatus = etTextStatus;
    this.ivMediaPreview = ivMediaPreview;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.vvMediaPreview = vvMediaPreview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ConstraintLayout root itself comes back for bind; a given parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.activity_create_status, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateStatusBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id tracks the current lookup so a break names the missing view; for example, a layout
    // without vvMediaPreview passes the first nine lookups, fails at the tenth and reports
    // R.id.vvMediaPreview.
    missingId: {
      id = R.id.bottomPanel;
      LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnColor;
      ImageView btnColor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnSend;
      FloatingActionButton btnSend = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etCaption;
      EditText etCaption = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCaption == null) {
        break missingId;
      }

      id = R.id.etTextStatus;
      EditText etTextStatus = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etTextStatus == null) {
        break missingId;
      }

      id = R.id.ivMediaPreview;
      ImageView ivMediaPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Needs no lookup and no null check because the root is this view, so id is left unchanged;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vvMediaPreview;
      VideoView vvMediaPreview = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (vvMediaPreview == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside rootLayout, giving both fields the same
      // object.
      return new ActivityCreateStatusBinding((ConstraintLayout) rootView, bottomPanel, btnBack,
          btnColor, btnSend, etCaption, etTextStatus, ivMediaPreview, progressBar, rootLayout,
          toolbar, vvMediaPreview);
    }
    // Reached only through a break, with id holding the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
