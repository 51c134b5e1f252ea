package com.prilavex.roman.clocklivewallpaper.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.roman.clocklivewallpaper.viewmodels.ChangePositionViewModel;

import app.crashreport.storage.InAppPurchaseHandler;
import app.viewbinding.ChangePositionBinding;

import base.BaseActivity;

/**
 * "Align and size": the clock is shown full screen and dragged into place; ViewClock stores the
 * offsets. The view model's loop keeps the clock redrawn while it moves.
 */
public final class ChangePositionActivity extends BaseActivity {
    public ChangePositionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangePositionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.clockView.setImageCreated(true);
        ChangePositionViewModel viewModel = new ViewModelProvider(this).get(ChangePositionViewModel.class);
        viewModel.positionState.observe(this, new InAppPurchaseHandler(3, this));
    }
}
