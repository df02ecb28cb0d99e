package com.cyrenor.tsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrenor.tsa.R;

public final class ActivityAtsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etEtapa;

  @NonNull
  public final EditText etRiesgos;

  @NonNull
  public final EditText etSoluciones;

  @NonNull
  public final RecyclerView rvTrab;

  @NonNull
  public final Spinner spObra;

  private ActivityAtsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etEtapa, @NonNull EditText etRiesgos,
      @NonNull EditText etSoluciones, @NonNull RecyclerView rvTrab, @NonNull Spinner spObra) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etEtapa = etEtapa;
    this.etRiesgos = etRiesgos;
    this.etSoluciones = etSoluciones;
    this.rvTrab = rvTrab;
    this.spObra = spObra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etEtapa;
      EditText etEtapa = ViewBindings.findChildViewById(rootView, id);
      if (etEtapa == null) {
        break missingId;
      }

      id = R.id.etRiesgos;
      EditText etRiesgos = ViewBindings.findChildViewById(rootView, id);
      if (etRiesgos == null) {
        break missingId;
      }

      id = R.id.etSoluciones;
      EditText etSoluciones = ViewBindings.findChildViewById(rootView, id);
      if (etSoluciones == null) {
        break missingId;
      }

      id = R.id.rvTrab;
      RecyclerView rvTrab = ViewBindings.findChildViewById(rootView, id);
      if (rvTrab == null) {
        break missingId;
      }

      id = R.id.spObra;
      Spinner spObra = ViewBindings.findChildViewById(rootView, id);
      if (spObra == null) {
        break missingId;
      }

      return new ActivityAtsBinding((LinearLayout) rootView, btnCancel, btnSave, etEtapa, etRiesgos,
          etSoluciones, rvTrab, spObra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
