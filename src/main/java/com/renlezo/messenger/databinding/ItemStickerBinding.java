package com.renlezo.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

/**
 * The type Item sticker binding.
 */
public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The Iv sticker.
   */
  @NonNull
  public final ImageView ivSticker;

  private ItemStickerBinding(@NonNull ImageView rootView, @NonNull ImageView ivSticker) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  /**
   * Inflate item sticker binding.
   *
   * @param inflater the inflater
   * @return the item sticker binding
   */
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item sticker binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item sticker binding
   */
  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item sticker binding.
   *
   * @param rootView the root view
   * @return the item sticker binding
   */
  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // This check guards callers that ignore the annotation; a null root fails here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the sticker image, so no child lookup is needed and no view can be
    // missing.
    ImageView ivSticker = (ImageView) rootView;

    // Both fields refer to the same ImageView. A root of any other type throws ClassCastException.
    return new ItemStickerBinding((ImageView) rootView, ivSticker);
  }
}
