/*
 * Gives typed access to the required child views of the fragment_chats layout, whose root is a
 * CoordinatorLayout. The inflate overloads produce the root view and hand it to bind. bind
 * resolves seven children by ID in a fixed order and either returns a fully populated instance or
 * throws a NullPointerException naming the first missing ID. Because the constructor is private,
 * every instance holds non-null references for its whole life.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlezo.messenger.R;

public final class FragmentChatsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final FloatingActionButton fabNewChat;

  @NonNull
  public final FloatingActionButton fabNewGroup;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvConversations;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentChatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnSettings, @NonNull FloatingActionButton fabNewChat,
      @NonNull FloatingActionButton fabNewGroup, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvConversations,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.fabNewChat = fabNewChat;
    this.fabNewGroup = fabNewGroup;
    this.layoutEmpty = layoutEmpty;
    this.progressLoading = progressLoading;
    this.rvConversations = rvConversations;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout
    // attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true, the inflater would
    // return parent instead, and bind would search and cast the wrong view. A true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so the labeled break carries which view was
    // missing without needing another variable.
    missingId: {
      id = R.id.btnSettings;
      ImageButton btnSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.fabNewChat;
      // The cast assumes the view with this ID is a FloatingActionButton; a view of another type
      // with the same ID throws ClassCastException rather than the missing-view error.
      FloatingActionButton fabNewChat = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabNewChat == null) {
        break missingId;
      }

      id = R.id.fabNewGroup;
      FloatingActionButton fabNewGroup = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabNewGroup == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvConversations;
      RecyclerView rvConversations = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvConversations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView requires a CoordinatorLayout root, so bind fails on a view from another
      // layout even if the IDs match.
      return new FragmentChatsBinding((CoordinatorLayout) rootView, btnSettings, fabNewChat,
          fabNewGroup, layoutEmpty, progressLoading, rvConversations, toolbar);
    }
    // Only reached by a break. For example, if toolbar is the sole missing view, every earlier
    // lookup succeeds and the message names the resource for R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
