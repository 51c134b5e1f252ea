/*
 * Builds the main screen's views in code: a drawer whose content scrolls seven titled preview
 * containers, each filled with its clock fragment. createBinding makes the view tree, initViews
 * adds the previews and the billing view model, and initListeners wires the clicks, the purchase
 * updates and the battery prompt. initListeners reads inAppViewModel, which initViews assigns, so
 * initViews must run first. A tap on the toolbar icon opens the drawer, while each menu button
 * closes it and opens settings, the language dialog or the upgrade sheet. The sheet's product
 * choice comes back through onPurchaseClicked.
 */
package com.prilavex.roman.clocklivewallpaper.ui;

import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;
import com.prilavex.roman.clocklivewallpaper.R;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;

import app.analogclock.AnalogClockFiveFragment;
import app.analogclock.AnalogClockFourFragment;
import app.analogclock.AnalogClockOneFragment;
import app.analogclock.AnalogClockSevenFragment;
import app.analogclock.AnalogClockSixFragment;
import app.analogclock.AnalogClockThreeFragment;
import app.analogclock.AnalogClockTwoFragment;
import app.crashreport.storage.ViewModelCallback;
import app.data.CommonRepository;
import app.dialogs.BatteryOptimizationDialogFragment;
import app.dialogs.ClockSettingsFragment;
import app.dialogs.UpgradeDialogFragment;
import app.ui.CancelDialogListener;
import app.ui.LanguageChoiceListener;
import app.ui.LanguageConfirmListener;

import base.BaseMainActivity;

import host.PurchaseHost;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import viewmodel.tasks.PurchaseStatus;

/**
 * The launcher screen: the seven clock designs as live previews, a drawer with settings, language
 * and upgrade, and the battery-optimisation prompt. Back, the exit dialog and the
 * language of the screen are handled by BindingActivity.
 */
public final class MainActivity extends BaseMainActivity<MainActivity.MainBinding> implements PurchaseHost, View.OnClickListener {
    /**
     * Fixed ids for the preview containers, so fragments restored after a recreation find theirs.
     */
    public static final int FIRST_PREVIEW_ID = 0x00C10C01;
    /**
     * Read through getSettingsState, which throws while this is still null.
     */
    public CommonRepository commonRepository;
    /**
     * Assigned in initViews; initListeners and onPurchaseClicked use it and fail with a null
     * pointer if they run before that.
     */
    public InAppViewModel inAppViewModel;

    /**
     * The main screen's views, built in code: a drawer whose content is a toolbar over the
     * scrolling previews, and whose start panel holds the menu buttons.
     */
    public static final class MainBinding implements ViewBinding {
        public final DrawerLayout root;
        public final Toolbar toolbar;
        public final LinearLayout previews;
        public final MaterialButton btnSettings;
        public final MaterialButton btnLanguage;
        public final MaterialButton btnUpgrade;

        /**
         * Holds the views that createBinding made; onClick identifies a clicked button by
         * reference against these fields.
         */
        public MainBinding(DrawerLayout root, Toolbar toolbar, LinearLayout previews, MaterialButton btnSettings,
                           MaterialButton btnLanguage, MaterialButton btnUpgrade) {
            this.root = root;
            this.toolbar = toolbar;
            this.previews = previews;
            this.btnSettings = btnSettings;
            this.btnLanguage = btnLanguage;
            this.btnUpgrade = btnUpgrade;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    /**
     * The purchase-status slots ViewModelCallback switches on: 1 purchased, 2 restored, 3 none.
     */
    public static final class EnumSwitchMap {
        /**
         * Sized to the number of PurchaseStatus constants; an ordinal not set below stays 0.
         */
        public static final int[] $SwitchMap$viewmodel$tasks$PurchaseStatus = new int[PurchaseStatus.values().length];

        static {
            $SwitchMap$viewmodel$tasks$PurchaseStatus[PurchaseStatus.PURCHASED.ordinal()] = 1;
            $SwitchMap$viewmodel$tasks$PurchaseStatus[PurchaseStatus.RESTORED.ordinal()] = 2;
            $SwitchMap$viewmodel$tasks$PurchaseStatus[PurchaseStatus.NONE.ordinal()] = 3;
        }
    }

    @Override
    public final CommonRepository getSettingsState() {
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository != null) {
            return commonRepository;
        }
        // The Kotlin helper always throws UninitializedPropertyAccessException; the throw null
        // after it is only there so the method has no path without a return or throw.
        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
        throw null;
    }

    @Override
    public final MainBinding createBinding() {
        // 16 dp in pixels, shared by the list and menu padding; at density 3.0 it is 48 px.
        int padding = dp(16);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        LinearLayout previews = new LinearLayout(this);
        previews.setOrientation(LinearLayout.VERTICAL);
        // No top padding, so the first preview title sits right under the toolbar.
        previews.setPadding(padding, 0, padding, padding);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(previews, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view all the height left under the toolbar.
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setPadding(padding, padding, padding, padding);
        TypedValue background = new TypedValue();
        // Resolves the theme's window background so the drawer panel is opaque over the previews.
        getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        menu.setBackgroundColor(background.data);
        // A clickable panel consumes touches, so taps on its empty space don't fall through to the
        // previews behind it.
        menu.setClickable(true);
        MaterialButton btnSettings = menuButton(menu, R.string.settings);
        MaterialButton btnLanguage = menuButton(menu, R.string.language);
        MaterialButton btnUpgrade = menuButton(menu, R.string.upgrade_to_pro);

        DrawerLayout drawer = new DrawerLayout(this);
        drawer.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gravity.START makes this child the start drawer that openDrawer(Gravity.START) slides
        // in; it is 280 dp wide.
        drawer.addView(menu, new DrawerLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        return new MainBinding(drawer, toolbar, previews, btnSettings, btnLanguage, btnUpgrade);
    }

    @Override
    public final DrawerLayout getDrawer() {
        // The binding's root is the drawer itself.
        return getBinding().root;
    }

    /**
     * Adds the seven previews, each a title over its clock fragment.
     */
    @Override
    public final void initViews() {
        int[] titles = {R.string.clock_one, R.string.clock_two, R.string.clock_three, R.string.clock_four,
                R.string.clock_five, R.string.clock_six, R.string.clock_seven};
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The containers are added on every creation, because the views are rebuilt each time;
        // only the fragments are kept across a recreation.
        for (int i = 0; i < titles.length; i++) {
            AppCompatTextView title = new AppCompatTextView(this);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            title.setPadding(0, dp(16), 0, dp(8));
            getBinding().previews.addView(title);
            FrameLayout container = new FrameLayout(this);
            // Ids run from FIRST_PREVIEW_ID to FIRST_PREVIEW_ID + 6, one per title, so title i
            // pairs with container i.
            container.setId(FIRST_PREVIEW_ID + i);
            getBinding().previews.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        }
        // After a recreation the fragment manager has already put the restored fragments back into
        // these ids, so adding them again would duplicate them. Checking the first container
        // stands for all seven, since they are committed together.
        if (fragmentManager.findFragmentById(FIRST_PREVIEW_ID) == null) {
            Fragment[] fragments = {new AnalogClockOneFragment(), new AnalogClockTwoFragment(), new AnalogClockThreeFragment(),
                    new AnalogClockFourFragment(), new AnalogClockFiveFragment(), new AnalogClockSixFragment(),
                    new AnalogClockSevenFragment()};
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Fragment i goes into container i, so the order of this array must match the
                // order of titles.
                transaction.replace(FIRST_PREVIEW_ID + i, fragments[i]);
            }
            // Commit schedules the transaction, so the fragments attach after this method returns,
            // not during it.
            transaction.commit();
        }
        // The billing view model follows this activity's lifecycle: it connects in onCreate and
        // disconnects in onDestroy. The upgrade sheet shares it through activityViewModels.
        inAppViewModel = new ViewModelProvider(this).get(InAppViewModel.class);
        getLifecycle().addObserver(inAppViewModel);
    }

    /**
     * The main screen's only ad slot is the exit dialog's, which BindingActivity fills.
     */
    @Override
    public final void initAds() {
    }

    @Override
    public final void initListeners() {
        getBinding().toolbar.setNavigationOnClickListener(this);
        getBinding().btnSettings.setOnClickListener(this);
        getBinding().btnLanguage.setOnClickListener(this);
        getBinding().btnUpgrade.setOnClickListener(this);
        // Observed with this activity as the lifecycle owner, so updates arrive only while the
        // screen is started and the observer is dropped on destroy.
        inAppViewModel.getPurchaseUpdatesExposedLiveData().observe(this, new ViewModelCallback(2, this));
        // The prompt stays away once the app is exempt or the user chose "never ask".
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The prompt shows only if all three checks pass: the app is not exempt, the prompt is not
        // turned off, and no dialog with this tag is already shown. The last check stops a second
        // copy after a recreation, since the fragment manager restores the first.
        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())
                && !getSettingsState().preferenceManager.isBatteryOptimizationPromptDisabled()
                && getSupportFragmentManager().findFragmentByTag(BatteryOptimizationDialogFragment.class.getSimpleName()) == null) {
            new BatteryOptimizationDialogFragment().show(getSupportFragmentManager(), BatteryOptimizationDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View view) {
        MainBinding binding = getBinding();
        // Buttons are matched by reference, so only the exact views held in the binding count.
        if (view == binding.btnSettings) {
            binding.root.closeDrawers();
            new ClockSettingsFragment().show(getSupportFragmentManager(), ClockSettingsFragment.class.getSimpleName());
        } else if (view == binding.btnLanguage) {
            binding.root.closeDrawers();
            openLanguageSelection();
        } else if (view == binding.btnUpgrade) {
            binding.root.closeDrawers();
            // The sheet receives this activity as its PurchaseHost, which is how onPurchaseClicked
            // gets called.
            new UpgradeDialogFragment(this).show(getSupportFragmentManager(), UpgradeDialogFragment.class.getSimpleName());
        } else {
            // Only the toolbar's navigation icon reaches here, since it is the only other view
            // using this listener.
            binding.root.openDrawer(Gravity.START);
        }
    }

    /**
     * Offers the six languages. The choice is applied only on OK, which restarts this screen in it.
     */
    public final void openLanguageSelection() {
        // The saved index pre-selects the matching row of the languages array.
        int originalIndex = getSettingsState().preferenceManager.getLanguageIndex();
        // The IntRef is one mutable index shared by the choice and confirm listeners. It starts at
        // the saved index, so pressing OK without tapping a row hands over an unchanged value.
        Ref.IntRef currentLanguage = new Ref.IntRef();
        currentLanguage.element = originalIndex;
        // The confirm listener also gets the original index and the repository, so it can compare
        // the pick with the saved value and store it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setSingleChoiceItems(R.array.languages, originalIndex, new LanguageChoiceListener(currentLanguage))
                .setPositiveButton(R.string.ok, new LanguageConfirmListener(originalIndex, currentLanguage, getSettingsState(), this))
                .setNegativeButton(R.string.cancel, new CancelDialogListener())
                .show();
    }

    /**
     * Starts the billing flow for the product the upgrade sheet hands over; the result comes back
     * through the billing client's purchase listener.
     */
    @Override
    public void onPurchaseClicked(ProductDetails productDetails) {
        // Wraps the one product handed over by the sheet; the billing flow takes a list, here of a
        // single item.
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build();
        // The flow needs this activity to show its UI; the call returns at once, and the outcome
        // arrives later through the view model's purchase updates.
        inAppViewModel.billingClient.launchBillingFlow(this,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    /**
     * Appends a full-width button to the menu in call order, so the drawer lists settings,
     * language and upgrade from top to bottom.
     */
    private MaterialButton menuButton(LinearLayout menu, int text) {
        MaterialButton button = new MaterialButton(this);
        button.setText(text);
        menu.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, dp(280) at density 2.625 is 735 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
