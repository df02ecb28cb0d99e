/*
 * Gives typed access to the five TextViews of an item_epp view under a LinearLayout root. inflate
 * builds the layout and calls bind. bind resolves each TextView by id in a fixed order and builds
 * the binding only when all of them exist.
 */
package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

/**
 * Each public field is final and non-null, since bind throws before the constructor runs if any
 * view is absent.
 */
public final class ItemEppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetalle;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvTipo;

  @NonNull
  public final TextView tvTrab;

  private ItemEppBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDetalle,
      @NonNull TextView tvEstado, @NonNull TextView tvFecha, @NonNull TextView tvTipo,
      @NonNull TextView tvTrab) {
    this.rootView = rootView;
    this.tvDetalle = tvDetalle;
    this.tvEstado = tvEstado;
    this.tvFecha = tvFecha;
    this.tvTipo = tvTipo;
    this.tvTrab = tvTrab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEppBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root by passing no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root, then attaches it
    // only when asked. A true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_epp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits the block at once with id on that view, so if tvEstado is missing,
    // tvFecha, tvTipo and tvTrab are not looked up.
    missingId: {
      id = R.id.tvDetalle;
      TextView tvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetalle == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      id = R.id.tvTrab;
      TextView tvTrab = ViewBindings.findChildViewById(rootView, id);
      if (tvTrab == null) {
        break missingId;
      }

      return new ItemEppBinding((LinearLayout) rootView, tvDetalle, tvEstado, tvFecha, tvTipo,
          tvTrab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
