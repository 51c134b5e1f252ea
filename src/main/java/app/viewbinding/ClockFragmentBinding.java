/*
 * Inflates the clock fragment layout and wraps its root LinearLayout and clock image view. inflate
 * looks up each required child by ID in turn. On the first one missing, it leaves the labelled
 * block and throws NullPointerException naming that ID's resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.prilavex.roman.clocklivewallpaper.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for {@code fragment_clock.xml}.
 */
public final class ClockFragmentBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppCompatImageView clockImage;

  public ClockFragmentBinding(LinearLayout root, AppCompatImageView clockImage) {
    this.root = root;
    this.clockImage = clockImage;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ClockFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout parameters and the caller must
    // attach the returned view itself.
    View root = inflater.inflate(R.layout.fragment_clock, parent, false);
    int id;
    missingId: {
      // cardClock is looked up only to confirm it exists and is not kept in the binding, yet a
      // layout without it still makes inflate throw.
      id = R.id.cardClock;
      MaterialCardView cardClock = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardClock == null) {
        break missingId;
      }

      id = R.id.ivClock;
      AppCompatImageView clockImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (clockImage == null) {
        break missingId;
      }

      return new ClockFragmentBinding((LinearLayout) root, clockImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
