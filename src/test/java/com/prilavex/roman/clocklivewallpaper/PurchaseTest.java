/*
 * Robolectric tests drive MainActivity against the billing client to check the ad-free flag in
 * preferences. An unpaid user gets ad requests on launch and on back press, and tapping buy fails
 * with a toast. An owned purchase reported at startup sets the flag, shows a restore dialog, and
 * after the restart no new ad is requested. startMain keeps the controller in a field so the
 * @After method can destroy it, and the main looper is idled after each step so posted UI work
 * runs before the assertions.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.dialogs.UpgradeDialogFragment;
import billing.PlayBillingClient;

/** The stored "pro" flag: unpaid through the billing stand-in, restored when it reports an owned purchase. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {
    /**
     * Controller of the current MainActivity; null until startMain runs, and reassigned in the
     * restore test after the restart so teardown destroys the newest one.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeAndResetBilling() {
        if (main != null) {
            // Destroying before idling lets the activity's teardown callbacks run here instead of
            // spilling into the next test.
            main.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
        // Purchases are set through a static call, so they are reset with null after every test
        // rather than left for the next test instance.
        PlayBillingClient.reportOwnedPurchasesForTest(null);
    }

    private MainActivity startMain() {
        // setup() runs create, start, resume and visibility; idling afterwards lets billing
        // callbacks and ad loads posted during startup finish.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    private static void pressBack(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newUserIsUnpaidSeesAdsAndBuyFails() {
        // The ad request count is a running total across the run, so each step compares against a
        // snapshot taken just before it, never against zero.
        int adRequests = AdRequest.getRequestsBuilt();
        MainActivity activity = startMain();
        assertFalse(TestGraph.repository().preferenceManager.isAdFree());
        assertTrue(AdRequest.getRequestsBuilt() > adRequests);
        adRequests = AdRequest.getRequestsBuilt();
        pressBack(activity);
        assertTrue(AdRequest.getRequestsBuilt() > adRequests);

        activity.getBinding().btnUpgrade.performClick();
        ShadowLooper.idleMainLooper();
        // The upgrade sheet is looked up by the tag equal to its simple class name.
        UpgradeDialogFragment sheet = (UpgradeDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UpgradeDialogFragment.class.getSimpleName());
        sheet.requireView().findViewById(R.id.btnUpgrade).performClick();
        // With no purchase reported, the buy button inside the sheet ends in the generic error
        // toast.
        assertEquals(text(R.string.opps_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedPurchaseIsRestoredOnRestartAndThenNoAdIsAskedFor() throws JSONException {
        // A purchaseState of 1 marks the purchase as purchased in the billing library's JSON, and
        // it is already acknowledged.
        PlayBillingClient.reportOwnedPurchasesForTest(Collections.singletonList(
                new Purchase("{\"purchaseState\":1,\"acknowledged\":true,\"purchaseToken\":\"token\"}", "")));
        MainActivity activity = startMain();

        assertTrue(TestGraph.repository().preferenceManager.isAdFree());
        Dialog restored = ShadowDialog.getLatestDialog();
        assertTrue(restored.isShowing());
        assertEquals(text(R.string.msg_restore_pro_success),
                ((TextView) restored.findViewById(R.id.tvPurchaseMessage)).getText().toString());

        // The snapshot is taken after the restore, so the check below covers only the restarted
        // screen.
        int adRequests = AdRequest.getRequestsBuilt();
        restored.findViewById(R.id.btnOk).performClick();
        // Pressing OK asks for MainActivity to be started again; Robolectric only records that
        // intent, so the test replays it with a new controller.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        pressBack(main.get());
        // Even the back press, which adds a request for an unpaid user, builds no ad request now.
        assertEquals(adRequests, AdRequest.getRequestsBuilt());
    }
}
