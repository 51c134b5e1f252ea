/*
 * Inflates the widget configuration layout and binds three buttons, an ad container and a clock
 * image under its ConstraintLayout root. inflate walks a fixed list of child IDs inside a labelled
 * block and breaks out at the first lookup that returns null. The code after the block turns the
 * last tried ID into a resource name and throws NullPointerException with it, so a binding exists
 * only when every required view was found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.prilavex.roman.clocklivewallpaper.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for {@code activity_widget_config.xml}.
 */
public final class WidgetConfigBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton cancelButton;

  public final MaterialButton doneButton;

  public final MaterialButton settingsButton;

  public final FrameLayout adContainer;

  public final AppCompatImageView clockImage;

  public WidgetConfigBinding(ConstraintLayout root, MaterialButton cancelButton,
      MaterialButton doneButton, MaterialButton settingsButton, FrameLayout adContainer,
      AppCompatImageView clockImage) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.settingsButton = settingsButton;
    this.adContainer = adContainer;
    this.clockImage = clockImage;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static WidgetConfigBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the bare inflated root, without parent-derived
    // layout parameters and not attached to anything.
    View root = inflater.inflate(R.layout.activity_widget_config, null, false);
    // id is overwritten before each lookup, so after a break it still names the view that failed.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton settingsButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (settingsButton == null) {
        break missingId;
      }

      // cardClock and, further down, guideline are checked but not stored; if either is missing,
      // inflate still throws.
      id = R.id.cardClock;
      MaterialCardView cardClock = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardClock == null) {
        break missingId;
      }

      // The root is cast partway through the lookups, so a root of another type throws
      // ClassCastException before frAdView and the later IDs are checked.
      ConstraintLayout view = (ConstraintLayout) root;

      id = R.id.frAdView;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivWClock;
      AppCompatImageView clockImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (clockImage == null) {
        break missingId;
      }

      return new WidgetConfigBinding(view, cancelButton, doneButton,
          settingsButton, adContainer, clockImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
