/*
 * Gives typed access to the thirteen required child views of the fragment_contacts layout, whose
 * root is a CoordinatorLayout. Inflation and binding are split: the inflate overloads create the
 * root and delegate to bind. bind can also be called on a view inflated elsewhere, as long as it
 * has the same IDs and root type. It resolves the children in a fixed order and builds the object
 * only when every one is present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlezo.messenger.R;

public final class FragmentContactsBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; this is the view to
   * place in the hierarchy.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnAddFriendToolbar;

  @NonNull
  public final MaterialButton btnTabFriends;

  @NonNull
  public final MaterialButton btnTabRequests;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fabAddFriend;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvRequests;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private: only bind constructs instances, and only after all thirteen lookups returned a view,
   * so callers never need null checks on these fields.
   */
  private FragmentContactsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnAddFriendToolbar, @NonNull MaterialButton btnTabFriends,
      @NonNull MaterialButton btnTabRequests, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fabAddFriend, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutTabs, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvContacts, @NonNull RecyclerView rvRequests, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmptyIcon, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.btnAddFriendToolbar = btnAddFriendToolbar;
    this.btnTabFriends = btnTabFriends;
    this.btnTabRequests = btnTabRequests;
    this.etSearch = etSearch;
    this.fabAddFriend = fabAddFriend;
    this.layoutEmpty = layoutEmpty;
    this.layoutTabs = layoutTabs;
    this.progressLoading = progressLoading;
    this.rvContacts = rvContacts;
    this.rvRequests = rvRequests;
    this.toolbar = toolbar;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; attaching is
    // done below through addView. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces thirteen separate throw sites: each failed lookup breaks out with
    // id still holding the ID just tried.
    missingId: {
      id = R.id.btnAddFriendToolbar;
      // findChildViewById searches rootView's descendants, not rootView itself, so IDs are matched
      // only within this layout's tree.
      ImageButton btnAddFriendToolbar = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriendToolbar == null) {
        break missingId;
      }

      id = R.id.btnTabFriends;
      MaterialButton btnTabFriends = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTabFriends == null) {
        break missingId;
      }

      id = R.id.btnTabRequests;
      MaterialButton btnTabRequests = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTabRequests == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabAddFriend;
      FloatingActionButton fabAddFriend = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAddFriend == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      // Both RecyclerViews are required; a null from either one aborts binding.
      id = R.id.rvRequests;
      RecyclerView rvRequests = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRequests == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyIcon;
      TextView tvEmptyIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      // Last lookup: if only tvEmptyMessage is missing, all twelve earlier views are found and
      // then discarded, and the exception names tvEmptyMessage's resource.
      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several arguments share a type,
      // such as the two MaterialButton tabs, so a swap would still compile but bind the wrong
      // views.
      return new FragmentContactsBinding((CoordinatorLayout) rootView, btnAddFriendToolbar,
          btnTabFriends, btnTabRequests, etSearch, fabAddFriend, layoutEmpty, layoutTabs,
          progressLoading, rvContacts, rvRequests, toolbar, tvEmptyIcon, tvEmptyMessage);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
