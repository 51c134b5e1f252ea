/*
 * Restarts the main screen when a view is clicked, launching MainActivity as the root of a fresh
 * task.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenMainListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public OpenMainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity hostActivity = activity;
        Intrinsics.checkNotNullParameter(hostActivity, "$this_purchasedAlert");
        // The clearing flags remove the current activity and any others in the task, so this
        // listener does not call finish itself.
        Intent intent = new Intent(hostActivity, MainActivity.class);
        // NEW_TASK | CLEAR_TOP | CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        hostActivity.startActivity(intent);
    }
}
