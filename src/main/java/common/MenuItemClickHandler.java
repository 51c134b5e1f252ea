package common;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.dialogs.ClockSettingsFragment;

/**
 * Toolbar menu handler. kind picks the branch and fixes which type target must be: kind 2 is the
 * settings sheet, which any menu item closes.
 */
public final class MenuItemClickHandler implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 2:
                ((ClockSettingsFragment) this.target).dismiss();
                return true;
            default:
                return false;
        }
    }
}
