/*
 * Pairs a LinearLayoutCompat root with its primary button as a view binding; getRoot returns that
 * root, and instances come from the constructor since no inflate or bind factory exists.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final MaterialButton primaryButton;

  public DialogButtonsBinding(LinearLayoutCompat root, MaterialButton primaryButton) {
    this.root = root;
    this.primaryButton = primaryButton;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
