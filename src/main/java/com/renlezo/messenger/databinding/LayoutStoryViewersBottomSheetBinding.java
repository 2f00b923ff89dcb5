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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

/**
 * The type Layout story viewers bottom sheet binding.
 */
public final class LayoutStoryViewersBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Pb loading.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The Rv viewers.
   */
  @NonNull
  public final RecyclerView rvViewers;

  /**
   * The Tv empty.
   */
  @NonNull
  public final TextView tvEmpty;

  /**
   * The Tv sheet title.
   */
  @NonNull
  public final TextView tvSheetTitle;

  private LayoutStoryViewersBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvViewers, @NonNull TextView tvEmpty,
      @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvViewers = rvViewers;
    this.tvEmpty = tvEmpty;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate layout story viewers bottom sheet binding.
   *
   * @param inflater the inflater
   * @return the layout story viewers bottom sheet binding
   */
  @NonNull
  public static LayoutStoryViewersBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate layout story viewers bottom sheet binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the layout story viewers bottom sheet binding
   */
  @NonNull
  public static LayoutStoryViewersBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so its own root reaches bind(); attaching to the
    // parent is a separate step.
    View root = inflater.inflate(R.layout.layout_story_viewers_bottom_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind layout story viewers bottom sheet binding.
   *
   * @param rootView the root view
   * @return the layout story viewers bottom sheet binding
   */
  @NonNull
  public static LayoutStoryViewersBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The loading bar, list, empty text and title are all required; the first one that is missing
    // ends the lookups.
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvViewers;
      RecyclerView rvViewers = ViewBindings.findChildViewById(rootView, id);
      if (rvViewers == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the binding only hands out these views and does not
      // decide which of them is shown.
      return new LayoutStoryViewersBottomSheetBinding((LinearLayout) rootView, pbLoading, rvViewers,
          tvEmpty, tvSheetTitle);
    }
    // id holds the last view looked up, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
