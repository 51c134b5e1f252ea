/*
 * Serves two roles, chosen by which callback runs. As a billing query listener with an
 * InAppViewModel target, it makes the ad-free preference match whether any purchases came back,
 * posting RESTORED only when the flag newly turns on. It then starts an acknowledgement task for
 * each unacknowledged purchase. As a LiveData observer, mode picks the target type. Purchase
 * statuses open dialogs or restart MainActivity, and bitmaps go into the clock image of a fragment
 * or of the widget config activity.
 */
package app.crashreport.storage;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSixActivity;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;

import app.analogclock.AnalogClockSevenFragment;
import app.ui.base.BindingWidgetConfigActivity;
import app.util.compat.AppContextHolder;
import app.viewbinding.ClockFragmentBinding;
import app.viewbinding.WidgetConfigBinding;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import viewmodel.tasks.AcknowledgeCallback;
import viewmodel.tasks.AcknowledgePurchaseTask;
import viewmodel.tasks.PurchaseStatus;

/**
 * Which callback fires decides the target's type. For onChanged, mode 2 means MainActivity and 3
 * means AnalogClockSevenFragment, and any other mode means WidgetConfigSixActivity.
 */
public final class ViewModelCallback implements PurchasesResponseListener, Observer {
    public final int mode;
    public final Object target;

    public ViewModelCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The cast does not depend on mode, so any other target type fails here with
        // ClassCastException.
        InAppViewModel inAppViewModel = (InAppViewModel) this.target;
        // Only a billing result whose response code is 0 is handled. Any other value leaves the
        // purchase flag and pending acknowledgements unchanged.
        if (billingResult.getResponseCode() == 0) {
            // Checking the current flag first means RESTORED is posted only on a change from off
            // to on, not on every query that finds purchases.
            if (!list.isEmpty()) {
                if (!inAppViewModel.commonRepository.preferenceManager.isAdFree()) {
                    inAppViewModel.commonRepository.preferenceManager.setAdFree(true);
                    // postValue can be called from a background thread; the observer then gets the
                    // value on the main thread.
                    inAppViewModel.purchaseUpdatesLiveData.postValue(PurchaseStatus.RESTORED);
                }
            } else {
                // An empty purchase list clears the flag, even if an earlier query had set it.
                inAppViewModel.commonRepository.preferenceManager.setAdFree(false);
            }
            // Runs for every purchase whether or not the flag changed. Each unacknowledged
            // purchase gets its own coroutine on the IO dispatcher in the view model scope, which
            // is cancelled when the view model is cleared.
            for (Purchase purchase : (List<Purchase>) list) {
                if (!purchase.isAcknowledged()) {
                    String purchaseToken = purchase.getPurchaseToken();
                    AcknowledgeCallback callback = AcknowledgeCallback.INSTANCE;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(inAppViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AcknowledgePurchaseTask(purchaseToken, inAppViewModel, callback, null));
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 2: {
                MainActivity mainActivity = (MainActivity) this.target;
                PurchaseStatus purchaseStatus = (PurchaseStatus) obj;
                // EnumSwitchMap maps the status ordinal to a case number: 1 shows the purchase
                // dialog with false, 2 shows it with true, and 3 restarts the activity. A null
                // status, or any other case, does nothing.
                if (!(purchaseStatus == null || MainActivity.EnumSwitchMap.$SwitchMap$viewmodel$tasks$PurchaseStatus[purchaseStatus.ordinal()] != 1)) {
                    AppContextHolder.showPurchaseDialog(mainActivity, false);
                } else if (!(purchaseStatus == null || MainActivity.EnumSwitchMap.$SwitchMap$viewmodel$tasks$PurchaseStatus[purchaseStatus.ordinal()] != 2)) {
                    AppContextHolder.showPurchaseDialog(mainActivity, true);
                } else if (!(purchaseStatus == null || MainActivity.EnumSwitchMap.$SwitchMap$viewmodel$tasks$PurchaseStatus[purchaseStatus.ordinal()] != 3)) {
                    Intent intent = new Intent(mainActivity, MainActivity.class);
                    // These flags start MainActivity in a new task and clear the old one.
                    // finishAffinity then closes this activity and any below it that share its
                    // affinity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.finishAffinity();
                }
                return;
            }
            case 3: {
                ClockFragmentBinding clockFragmentBinding;
                AnalogClockSevenFragment analogClockSevenFragment = (AnalogClockSevenFragment) this.target;
                Bitmap bitmap2 = (Bitmap) obj;
                // As in the other bitmap paths, a null or recycled bitmap is turned into null and
                // never drawn.
                if (!(bitmap2 == null || bitmap2.isRecycled())) {
                    obj = bitmap2;
                } else {
                    obj = null;
                }
                // If the fragment's binding or its image view is null, the bitmap is dropped
                // without error.
                if (obj != null && (clockFragmentBinding = (ClockFragmentBinding) analogClockSevenFragment.binding) != null) {
                    AppCompatImageView appCompatImageView = clockFragmentBinding.clockImage;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageBitmap(bitmap2);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Unlike the fragment path, getBinding is not checked for null, so the binding
                // must be present when a bitmap arrives.
                BindingWidgetConfigActivity bindingWidgetConfigActivity = (WidgetConfigSixActivity) this.target;
                Bitmap bitmap = (Bitmap) obj;
                if (!(bitmap == null || bitmap.isRecycled())) {
                    obj = bitmap;
                } else {
                    obj = null;
                }
                // Only a live, non-recycled bitmap reaches the widget preview.
                if (obj != null) {
                    ((WidgetConfigBinding) bindingWidgetConfigActivity.getBinding()).clockImage.setImageBitmap(bitmap);
                    return;
                }
                return;
            }
        }
    }
}
