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

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAts;

  @NonNull
  public final Button btnCharla;

  @NonNull
  public final Button btnConflicts;

  @NonNull
  public final Button btnDocs;

  @NonNull
  public final Button btnLegal;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnPts;

  @NonNull
  public final Button btnQrScan;

  @NonNull
  public final Button btnVerif;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvTenant;

  @NonNull
  public final TextView tvUser;

  private ActivityDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnAts,
      @NonNull Button btnCharla, @NonNull Button btnConflicts, @NonNull Button btnDocs,
      @NonNull Button btnLegal, @NonNull Button btnLogout, @NonNull Button btnPts,
      @NonNull Button btnQrScan, @NonNull Button btnVerif, @NonNull TextView tvLastSync,
      @NonNull TextView tvTenant, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnAts = btnAts;
    this.btnCharla = btnCharla;
    this.btnConflicts = btnConflicts;
    this.btnDocs = btnDocs;
    this.btnLegal = btnLegal;
    this.btnLogout = btnLogout;
    this.btnPts = btnPts;
    this.btnQrScan = btnQrScan;
    this.btnVerif = btnVerif;
    this.tvLastSync = tvLastSync;
    this.tvTenant = tvTenant;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAts;
      Button btnAts = ViewBindings.findChildViewById(rootView, id);
      if (btnAts == null) {
        break missingId;
      }

      id = R.id.btnCharla;
      Button btnCharla = ViewBindings.findChildViewById(rootView, id);
      if (btnCharla == null) {
        break missingId;
      }

      id = R.id.btnConflicts;
      Button btnConflicts = ViewBindings.findChildViewById(rootView, id);
      if (btnConflicts == null) {
        break missingId;
      }

      id = R.id.btnDocs;
      Button btnDocs = ViewBindings.findChildViewById(rootView, id);
      if (btnDocs == null) {
        break missingId;
      }

      id = R.id.btnLegal;
      Button btnLegal = ViewBindings.findChildViewById(rootView, id);
      if (btnLegal == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPts;
      Button btnPts = ViewBindings.findChildViewById(rootView, id);
      if (btnPts == null) {
        break missingId;
      }

      id = R.id.btnQrScan;
      Button btnQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnQrScan == null) {
        break missingId;
      }

      id = R.id.btnVerif;
      Button btnVerif = ViewBindings.findChildViewById(rootView, id);
      if (btnVerif == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvTenant;
      TextView tvTenant = ViewBindings.findChildViewById(rootView, id);
      if (tvTenant == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((LinearLayout) rootView, btnAts, btnCharla, btnConflicts,
          btnDocs, btnLegal, btnLogout, btnPts, btnQrScan, btnVerif, tvLastSync, tvTenant, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
