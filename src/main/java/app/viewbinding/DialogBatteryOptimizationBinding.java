/*
 * Stores the root layout and two buttons exactly as they are passed in, and getRoot returns that
 * root. There is no inflate or bind method, so whoever builds it must pass views already taken
 * from the same layout.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of {@code dialog_battery_optimization.xml}; the fragment looks them up itself.
 */
public final class DialogBatteryOptimizationBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton btnNeverAsk;

  public final MaterialButton btnSure;

  public DialogBatteryOptimizationBinding(ConstraintLayout root, MaterialButton btnNeverAsk,
      MaterialButton btnSure) {
    this.root = root;
    this.btnNeverAsk = btnNeverAsk;
    this.btnSure = btnSure;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
