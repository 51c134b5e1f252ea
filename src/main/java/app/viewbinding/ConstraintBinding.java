/*
 * Holds a ConstraintLayout root and one button as a view binding; with no inflate or bind method
 * here, callers construct it from views they have already found.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton button;

  public ConstraintBinding(ConstraintLayout root, MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
