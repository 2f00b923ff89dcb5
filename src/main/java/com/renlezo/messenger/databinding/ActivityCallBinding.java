/*
 * Holds typed references to the views of the activity_call layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind, which finds thirteen
 * required children by id in a fixed order. When every child is found, bind returns an immutable
 * holder whose public fields are all non-null. At the first missing child it throws, naming that
 * child's resource. The holder only locates views; it attaches no listeners and prepares no video
 * surface.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityCallBinding {
  /**
   * Kept private and reachable only through getRoot; bind fills it by casting the root to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageButton btnAcceptCall;

  public final ImageButton btnEndCall;

  public final ImageButton btnInvite;

  public final ImageButton btnMuteAudio;

  public final ImageButton btnSwitchCamera;

  public final CardView cardLocalVideo;

  public final CircleImageView imgAvatar;

  public final LinearLayout layoutCallInfo;

  public final LinearLayout layoutControls;

  /**
   * A GridLayout is located here, but this class adds no children to it; anything placed inside is
   * added by other code.
   */
  public final GridLayout layoutRemoteVideos;

  /**
   * Only located here; this binding does not initialize or release the renderer, so any rendering
   * setup belongs to the caller.
   */
  public final SurfaceViewRenderer localVideoView;

  public final TextView txtCallStatus;

  public final TextView txtUserName;

  /**
   * Private, so instances come only from bind after all thirteen lookups succeed; it stores each
   * reference as given.
   */
  private ActivityCallBinding(ConstraintLayout rootView,
      ImageButton btnAcceptCall, ImageButton btnEndCall,
      ImageButton btnInvite, ImageButton btnMuteAudio,
      ImageButton btnSwitchCamera, CardView cardLocalVideo,
      CircleImageView imgAvatar, LinearLayout layoutCallInfo,
      LinearLayout layoutControls, GridLayout layoutRemoteVideos,
      SurfaceViewRenderer localVideoView, TextView txtCallStatus,
      TextView txtUserName) {
    this.rootView = rootView;
    this.btnAcceptCall = btnAcceptCall;
    this.btnEndCall = btnEndCall;
    this.btnInvite = btnInvite;
    this.btnMuteAudio = btnMuteAudio;
    this.btnSwitchCamera = btnSwitchCamera;
    this.cardLocalVideo = cardLocalVideo;
    this.imgAvatar = imgAvatar;
    this.layoutCallInfo = layoutCallInfo;
    this.layoutControls = layoutControls;
    this.layoutRemoteVideos = layoutRemoteVideos;
    this.localVideoView = localVideoView;
    this.txtCallStatus = txtCallStatus;
    this.txtUserName = txtUserName;
  }

  /**
   * Returns the same object passed to bind, typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the root in a
   * hierarchy.
   */
  public static ActivityCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only shapes the root's layout parameters, and
    // attaching happens manually below so the returned root stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final return throws ClassCastException
   * even when every child is found.
   */
  public static ActivityCallBinding bind(View rootView) {
    int id;
    // A break from any null check below leaves id set to the failed lookup and jumps past the
    // return to the exception.
    missingId: {
      // Checked in this order and stopping at the first miss: if both btnInvite and txtUserName
      // were absent, the error would name btnInvite.
      id = R.id.btnAcceptCall;
      ImageButton btnAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ImageButton btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      ImageButton btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btnMuteAudio;
      ImageButton btnMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteAudio == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cardLocalVideo;
      CardView cardLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardLocalVideo == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCallInfo;
      LinearLayout layoutCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallInfo == null) {
        break missingId;
      }

      id = R.id.layoutControls;
      LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.layoutRemoteVideos;
      GridLayout layoutRemoteVideos = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoteVideos == null) {
        break missingId;
      }

      id = R.id.localVideoView;
      SurfaceViewRenderer localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.txtCallStatus;
      TextView txtCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCallStatus == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityCallBinding((ConstraintLayout) rootView, btnAcceptCall, btnEndCall,
          btnInvite, btnMuteAudio, btnSwitchCamera, cardLocalVideo, imgAvatar, layoutCallInfo,
          layoutControls, layoutRemoteVideos, localVideoView, txtCallStatus, txtUserName);
    }
    // The id still holds the lookup that failed and is turned into its resource name; this call
    // can itself throw if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails immediately with the missing view's name instead of returning a binding that holds
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
