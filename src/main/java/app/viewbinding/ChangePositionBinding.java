/*
 * Inflates activity_change_position without a parent, finds the ViewClock in it by id, and wraps
 * the layout root and the clock in a binding whose getRoot returns the root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prilavex.roman.clocklivewallpaper.R;
import com.prilavex.roman.clocklivewallpaper.widget.ViewClock;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for {@code activity_change_position.xml}.
 */
public final class ChangePositionBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ViewClock clockView;

  public ChangePositionBinding(ConstraintLayout root, ViewClock clockView) {
    this.root = root;
    this.clockView = clockView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent; the caller sets the root as its content view.
   */
  public static ChangePositionBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned detached and has no parent's
    // layout params.
    View root = inflater.inflate(R.layout.activity_change_position, null, false);
    int id = R.id.clockView;
    ViewClock clockView = (ViewClock) ViewBindings.findChildViewById(root, id);
    // A layout lacking the clock fails at once instead of yielding a binding with a null
    // clockView; the exception carries the id's resource name.
    if (clockView != null) {
      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ChangePositionBinding((ConstraintLayout) root, clockView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
