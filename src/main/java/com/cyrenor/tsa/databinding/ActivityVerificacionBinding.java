/*
 * Gives typed access to the views of the activity_verificacion layout, whose root is a
 * LinearLayout. inflate creates the view tree and hands it to bind. bind fetches six required
 * children by id, in a fixed order, and returns a binding only when none is missing; otherwise it
 * throws before any binding exists.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and getRoot returns the
 * root that bind was given.
 */
public final class ActivityVerificacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bodyContainer;

  @NonNull
  public final ScrollView bodyScroll;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvStepTitle;

  private ActivityVerificacionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bodyContainer, @NonNull ScrollView bodyScroll, @NonNull Button btnNext,
      @NonNull Button btnPrev, @NonNull ProgressBar progress, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.bodyScroll = bodyScroll;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.progress = progress;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the root is added
    // to parent here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_verificacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null ends the block, so later views are not
    // searched at all. With both btnPrev and tvStepTitle missing, the message names only btnPrev.
    missingId: {
      id = R.id.bodyContainer;
      FrameLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bodyScroll;
      ScrollView bodyScroll = ViewBindings.findChildViewById(rootView, id);
      if (bodyScroll == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new ActivityVerificacionBinding((LinearLayout) rootView, bodyContainer, bodyScroll,
          btnNext, btnPrev, progress, tvStepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
