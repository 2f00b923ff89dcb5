/*
 * Holds typed references to the item_message_location_sent layout: a LinearLayout root, the inner
 * LinearLayout locationBubble and the TextViews tvLocationUrl, tvStatus and tvTime. Both inflate
 * overloads go through bind, which resolves the four children once and throws on the first missing
 * one, so the public fields can be used directly.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

public final class ItemMessageLocationSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout locationBubble;

  @NonNull
  public final TextView tvLocationUrl;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ItemMessageLocationSentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout locationBubble, @NonNull TextView tvLocationUrl, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.locationBubble = locationBubble;
    this.tvLocationUrl = tvLocationUrl;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLocationSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLocationSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but left unattached; it is attached
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_location_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLocationSentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so breaking out of the block keeps the first missing
    // view's id for the message. For example, with tvStatus absent the error names tvStatus, and
    // tvTime is not searched.
    int id;
    missingId: {
      id = R.id.locationBubble;
      LinearLayout locationBubble = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationBubble == null) {
        break missingId;
      }

      id = R.id.tvLocationUrl;
      TextView tvLocationUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocationUrl == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout.
      return new ItemMessageLocationSentBinding((LinearLayout) rootView, locationBubble, tvLocationUrl, tvStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
