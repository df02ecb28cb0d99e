/*
 * Binds the view_signature_pad layout: a Button and a SignaturePadView under a LinearLayout root.
 * Either inflate overload inflates the layout and passes the root to bind, which finds btnClearSig
 * then sigPad and throws naming the first that is missing. The binding exposes both views as
 * public fields, and getRoot returns the root to place in a container.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;
import com.cyrenor.tsa.ui.widget.SignaturePadView;

/**
 * Canvas de firma con botón para borrarla.
 */
public final class ViewSignaturePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearSig;

  @NonNull
  public final SignaturePadView sigPad;

  private ViewSignaturePadBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearSig,
      @NonNull SignaturePadView sigPad) {
    this.rootView = rootView;
    this.btnClearSig = btnClearSig;
    this.sigPad = sigPad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignaturePadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignaturePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, not the parent, so bind can
    // cast it; attaching is done by hand.
    View root = inflater.inflate(R.layout.view_signature_pad, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignaturePadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnClearSig;
      Button btnClearSig = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSig == null) {
        break missingId;
      }

      id = R.id.sigPad;
      SignaturePadView sigPad = ViewBindings.findChildViewById(rootView, id);
      if (sigPad == null) {
        break missingId;
      }

      // Both views were found; a root of any type other than LinearLayout throws
      // ClassCastException.
      return new ViewSignaturePadBinding((LinearLayout) rootView, btnClearSig, sigPad);
    }
    // If btnClearSig exists but sigPad does not, id is R.id.sigPad and the exception message ends
    // with its resource name, of the form package:id/sigPad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
