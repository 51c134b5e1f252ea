/*
 * Stores the root layout, the Cancel and Save buttons, the circular time view and the start and
 * end time labels as they are passed to the constructor. getRoot returns the root. Nothing here
 * inflates or looks up views.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of {@code dialog_timeselection.xml}; the settings sheet looks them up itself.
 */
public final class DialogTimeSelectionBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton btnCancel;

  public final MaterialButton btnSave;

  public final CircleAlarmTimerView timeSelectionView;

  public final AppCompatTextView endTime;

  public final AppCompatTextView startTime;

  /**
   * endTime comes before startTime in this parameter list, so passing the labels in start, end
   * order swaps them.
   */
  public DialogTimeSelectionBinding(ConstraintLayout root, MaterialButton btnCancel,
      MaterialButton btnSave, CircleAlarmTimerView timeSelectionView, AppCompatTextView endTime,
      AppCompatTextView startTime) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.timeSelectionView = timeSelectionView;
    this.endTime = endTime;
    this.startTime = startTime;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
