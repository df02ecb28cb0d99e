/*
 * Gives typed access to the views of the activity_qr_scan layout. Either inflate builds the layout
 * and passes its root to bind, or a caller passes bind a root it already has. bind looks up four
 * required children by id and builds the binding only when all are found, so each public field is
 * non-null afterwards.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnLinterna;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvHint;

  private ActivityQrScanBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnLinterna, @NonNull PreviewView previewView, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnLinterna = btnLinterna;
    this.previewView = previewView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done by hand below; the parent still lets the
    // inflater build layout params for the root. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. If only
    // btnLinterna is absent, btnCancelar is found and the block exits with id equal to
    // R.id.btnLinterna.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnLinterna;
      Button btnLinterna = ViewBindings.findChildViewById(rootView, id);
      if (btnLinterna == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityQrScanBinding((FrameLayout) rootView, btnCancelar, btnLinterna,
          previewView, tvHint);
    }
    // The resource name, of the form package:id/btnLinterna, makes the message name the view
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
