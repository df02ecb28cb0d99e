/*
 * Gives typed access to an item_documento view: one Button and three TextViews under a
 * LinearLayout root. inflate creates the view and delegates to bind, which finds the four children
 * by id and throws instead of returning a binding with a null field.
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

public final class ItemDocumentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView tvTipo;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final TextView tvVersion;

  private ItemDocumentoBinding(@NonNull LinearLayout rootView, @NonNull Button btnAbrir,
      @NonNull TextView tvTipo, @NonNull TextView tvTitulo, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.tvTipo = tvTipo;
    this.tvTitulo = tvTitulo;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Attaching happens on the next lines only if requested,
    // with a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_documento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. For example, a layout without tvTitulo finds btnAbrir and
    // tvTipo, then breaks with id equal to R.id.tvTitulo.
    missingId: {
      id = R.id.btnAbrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; otherwise a ClassCastException is
      // thrown.
      return new ItemDocumentoBinding((LinearLayout) rootView, btnAbrir, tvTipo, tvTitulo,
          tvVersion);
    }
    // The message carries the resource name of that first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
