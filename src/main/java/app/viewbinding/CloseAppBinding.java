/*
 * Binds an already inflated close-app view, collecting two buttons, an ad container and a message
 * text under a ConstraintLayout root. bind checks the child IDs one by one in a fixed order and
 * stops at the first one missing, throwing a NullPointerException that carries that ID's resource
 * name. A binding is built only when all of them are present.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prilavex.roman.clocklivewallpaper.R;

import androidx.viewbinding.ViewBinding;

public final class CloseAppBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton cancelButton;

  public final MaterialButton closeButton;

  public final FrameLayout adContainer;

  public final AppCompatTextView messageText;

  public CloseAppBinding(ConstraintLayout root, MaterialButton cancelButton,
      MaterialButton closeButton, FrameLayout adContainer, AppCompatTextView messageText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.adContainer = adContainer;
    this.messageText = messageText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static CloseAppBinding bind(View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the ID that
    // failed.
    int id;
    missingId: {
      id = R.id.btnCancelClose;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnCloseApp;
      MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.frCloseAppAdview;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The guideline is required but not stored in the binding; if it is missing, bind still
      // throws.
      id = R.id.guideline2;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvCloseMessage;
      AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another type surfaces as ClassCastException rather than as the missing-view error.
      return new CloseAppBinding((ConstraintLayout) rootView, cancelButton, closeButton, adContainer,
          messageText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
