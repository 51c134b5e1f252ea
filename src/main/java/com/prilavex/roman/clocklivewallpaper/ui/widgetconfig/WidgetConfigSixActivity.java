/*
 * Widget configuration screen for the sixth analog clock. It gets AnalogClockSixViewModel lazily
 * through viewModelLazy and starts its clock in loadBannerAd, which also loads a banner unless the
 * user is ad-free. setupListeners hands the view model's output to a ViewModelCallback and routes
 * the three buttons to onClick. Done returns the widget id as a result, starts the widget service
 * and closes, Cancel only closes, and onDestroy releases the view model. Every path that reads
 * commonRepository throws if the field is still unassigned.
 */
package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import base.BaseWidgetConfigSixActivity;

import com.prilavex.roman.clocklivewallpaper.R;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSixViewModel;

import app.viewbinding.WidgetConfigBinding;

import app.crashreport.storage.ViewModelCallback;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.CommonRepository;

import app.util.compat.AppContextHolder;

public final class WidgetConfigSixActivity extends BaseWidgetConfigSixActivity implements View.OnClickListener {

    /**
     * Creates AnalogClockSixViewModel on the first getValue() from the store, factory and creation
     * extras that the three provider classes below supply; later calls return the same instance.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AnalogClockSixViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
    public CommonRepository commonRepository;

    /**
     * Reading an unassigned field raises Kotlin's uninitialized-property exception instead of
     * returning null, so the throw null after it is never reached.
     */
    @Override
    public final CommonRepository getCommonRepository() {
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository != null) {
            return commonRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
        throw null;
    }

    @Override
    public final ViewBinding inflateBinding() {
        return WidgetConfigBinding.inflate(getLayoutInflater());
    }

    /**
     * The clock is started before the ad check, so the preview runs whether or not a banner is
     * loaded; the field is read twice and each read is checked.
     */
    @Override
    public final void loadBannerAd() {
        ((AnalogClockSixViewModel) viewModelLazy.getValue()).initClock();
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
            throw null;
        }
        // Ad-free users get no banner; everyone else gets one loaded into the binding's ad
        // container.
        if (!commonRepository.preferenceManager.isAdFree()) {
            CommonRepository commonRepository2 = this.commonRepository;
            if (commonRepository2 != null) {
                commonRepository2.adManager.loadBanner(((WidgetConfigBinding) getBinding()).adContainer);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            }
        }
    }

    @Override
    public final void setupListeners() {
        ((AnalogClockSixViewModel) viewModelLazy.getValue()).getOutputLiveData().observe(this, new ViewModelCallback(6, this));
        ((WidgetConfigBinding) getBinding()).settingsButton.setOnClickListener(this);
        ((WidgetConfigBinding) getBinding()).doneButton.setOnClickListener(this);
        ((WidgetConfigBinding) getBinding()).cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((AnalogClockSixViewModel) viewModelLazy.getValue()).release();
    }

    /**
     * A null view gives a null id, which matches no button, so the click is ignored, as is any id
     * other than the three buttons.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        if (viewId != null && viewId == R.id.btnSettings) {
            openSettings();
        } else {
            if (viewId != null && viewId == R.id.btnDone) {
                // Without a widget id no result is set, yet the widget service is still started
                // and the screen still finishes.
                if (this.appWidgetId != null) {
                    Intent intent = new Intent().putExtra("appWidgetId", this.appWidgetId);
                    Intrinsics.checkNotNullExpressionValue(intent, "Intent().putExtra(AppWid\u2026PPWIDGET_ID, appWidgetId)");
                    setResult(RESULT_OK, intent);
                }
                AppContextHolder.startWidgetService(this);
                finish();
                return;
            }
            // Cancel finishes without calling setResult.
            if (viewId != null && viewId == R.id.btnCancel) {
                finish();
            }
        }
    }

    /**
     * Supplies the activity's ViewModelStore, in which the lazily created view model is kept.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public ViewModelStoreProvider(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        /**
         * A null store throws here instead of reaching ViewModelLazy.
         */
        @Override
        public final ViewModelStore invoke() {
            final ViewModelStore viewModelStore = this.activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Supplies the activity's default factory, used to create the view model when the store holds
     * none of that class.
     */
    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public ViewModelFactoryProvider(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            final ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }

    /**
     * Supplies the activity's default creation extras, handed to the factory when the view model
     * is created.
     */
    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public CreationExtrasProvider(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final CreationExtras invoke() {
            return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
