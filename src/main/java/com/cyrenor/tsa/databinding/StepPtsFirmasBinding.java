/*
 * Binds the step_pts_firmas layout into typed fields: two Buttons, two SignaturePadView widgets
 * and a TextView, all under a LinearLayout root. Callers either inflate a new tree, optionally
 * adding it to a parent, or bind a tree inflated elsewhere; both paths end in bind, which resolves
 * the five ids in declaration order and throws on the first one absent. StepVerifFirmasBinding has
 * the same field set, but this class inflates step_pts_firmas, so the two layouts must each keep
 * all five ids.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;
import com.cyrenor.tsa.ui.widget.SignaturePadView;

/**
 * Paso de firmas.
 */
public final class StepPtsFirmasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearHys;

  @NonNull
  public final Button btnClearResp;

  @NonNull
  public final SignaturePadView sigHys;

  @NonNull
  public final SignaturePadView sigResp;

  @NonNull
  public final TextView tvGps;

  private StepPtsFirmasBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearHys,
      @NonNull Button btnClearResp, @NonNull SignaturePadView sigHys,
      @NonNull SignaturePadView sigResp, @NonNull TextView tvGps) {
    this.rootView = rootView;
    this.btnClearHys = btnClearHys;
    this.btnClearResp = btnClearResp;
    this.sigHys = sigHys;
    this.sigResp = sigResp;
    this.tvGps = tvGps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPtsFirmasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without layout params taken from a container, and the
    // tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPtsFirmasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, not the parent,
    // so the cast in bind holds; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.step_pts_firmas, parent, false);
    // Calling with true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPtsFirmasBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnClearHys;
      Button btnClearHys = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHys == null) {
        break missingId;
      }

      id = R.id.btnClearResp;
      Button btnClearResp = ViewBindings.findChildViewById(rootView, id);
      if (btnClearResp == null) {
        break missingId;
      }

      id = R.id.sigHys;
      // The result is cast on assignment, so a view with id sigHys that is not a SignaturePadView
      // throws ClassCastException instead of reaching the null check.
      SignaturePadView sigHys = ViewBindings.findChildViewById(rootView, id);
      if (sigHys == null) {
        break missingId;
      }

      id = R.id.sigResp;
      SignaturePadView sigResp = ViewBindings.findChildViewById(rootView, id);
      if (sigResp == null) {
        break missingId;
      }

      id = R.id.tvGps;
      TextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new StepPtsFirmasBinding((LinearLayout) rootView, btnClearHys, btnClearResp, sigHys,
          sigResp, tvGps);
    }
    // If both buttons are found but sigHys is not, id equals R.id.sigHys at this point and the
    // exception text ends with its resource name, of the form package:id/sigHys.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
