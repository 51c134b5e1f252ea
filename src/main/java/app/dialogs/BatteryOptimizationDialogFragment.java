/*
 * Bottom-sheet dialog asking the user about battery optimization, with one button that opens the
 * system settings and one that stops the prompt. createBinding inflates the layout and checks
 * every expected child before building the binding, then initViews attaches the two listeners,
 * each in its fragment mode. The AppPreferences field is filled by injection during attach and
 * used by the never-ask button.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prilavex.roman.clocklivewallpaper.R;

import app.prefs.AppPreferences;
import app.viewbinding.DialogBatteryOptimizationBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryOptimizationDialogFragment extends BaseHiltFragment<DialogBatteryOptimizationBinding> {
    /**
     * Filled in by injection through BatteryDialogInjector during attach; NeverAskClickListener
     * throws if it is still null.
     */
    public AppPreferences preference;

    /**
     * Nothing to load here; all wiring happens in initViews.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void initViews() {
        // binding must already be set when initViews runs; checkNotNull throws otherwise.
        DialogBatteryOptimizationBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        // Kind 0 selects the fragment branch of each listener, with this fragment as target.
        currentBinding.btnSure.setOnClickListener(new BatteryOptimizeClickListener(0, this));
        DialogBatteryOptimizationBinding currentBinding2 = binding;
        Intrinsics.checkNotNull(currentBinding2);
        currentBinding2.btnNeverAsk.setOnClickListener(new NeverAskClickListener(0, this));
    }

    @Override
    public final DialogBatteryOptimizationBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false so the returned view is the layout root itself, later cast to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.dialog_battery_optimization, container, false);
        // Every required child must be present; otherwise the missing id is reported.
        int id = R.id.btnNeverAsk;
        MaterialButton btnNeverAsk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnNeverAsk);
        if (btnNeverAsk != null) {
            id = R.id.btnSure;
            MaterialButton btnSure = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnSure);
            if (btnSure != null) {
                id = R.id.tvDescription;
                // tvDescription and tvTitle are only checked for presence; the binding keeps just
                // the root and the two buttons.
                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDescription) != null) {
                    id = R.id.tvTitle;
                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle) != null) {
                        return new DialogBatteryOptimizationBinding((ConstraintLayout) view, btnNeverAsk, btnSure);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
