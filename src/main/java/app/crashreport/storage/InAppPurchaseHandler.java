/*
 * Acts as both a LiveData observer and the billing purchase listener, with owner cast to a
 * different type for each use. For kind 3, onChanged() redraws the clock view of a
 * ChangePositionActivity; for any other kind it shows a usable bitmap in an
 * AnalogClockOneFragment. onPurchasesUpdated() ignores kind and walks the purchases of a
 * successful update. It acknowledges unacknowledged purchases in a coroutine, and for the rest it
 * records the ad-free flag and posts a PurchaseStatus to the view model.
 */
package app.crashreport.storage;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.prilavex.roman.clocklivewallpaper.ui.ChangePositionActivity;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;

import app.analogclock.AnalogClockOneFragment;
import app.ui.base.BindingFragment;
import app.viewbinding.ChangePositionBinding;
import app.viewbinding.ClockFragmentBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import viewmodel.tasks.AcknowledgeCallback;
import viewmodel.tasks.AcknowledgePurchaseTask;
import viewmodel.tasks.PurchaseStatus;

/**
 * kind selects the behaviour. Depending on the entry point, owner is an activity, a fragment or a
 * view model.
 */
public final class InAppPurchaseHandler

        implements

        PurchasesUpdatedListener,

        Observer

{

    public final int kind;

    /**
     * A ChangePositionActivity for kind 3 in onChanged(), an AnalogClockOneFragment for other
     * kinds, and an InAppViewModel in onPurchasesUpdated().
     */
    public final Object owner;

    public InAppPurchaseHandler(int kind, Object owner) {

        this.kind = kind;

        this.owner = owner;

    }

    @Override

    public void onChanged(Object value) {

        Bitmap bitmap = null;

        switch (this.kind) {

            case 3:

                ChangePositionActivity activity = (ChangePositionActivity) this.owner;

                // The new position is not read; any change just forces clockView to redraw.
                Integer position = (Integer) value;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                ChangePositionBinding positionBinding = activity.binding;

                // The binding must be set before this observer fires. Otherwise it is reported as
                // an uninitialized property.
                if (positionBinding == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    // Never reached, since the call above always throws; it only ends the branch.
                    throw null;

                }



                positionBinding.clockView.invalidate();

                break;

            default:

                BindingFragment fragment = (AnalogClockOneFragment) this.owner;

                Bitmap loaded = (Bitmap) value;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Null or recycled bitmaps leave the image unchanged; a null binding or clockImage
                // also skips the update.
                if (loaded != null && !loaded.isRecycled()) {

                    bitmap = loaded;

                }



                if (bitmap != null) {

                    ClockFragmentBinding fragmentBinding = (ClockFragmentBinding) fragment.binding;

                    if (fragmentBinding != null) {

                        AppCompatImageView clockImage = fragmentBinding.clockImage;

                        if (clockImage != null) {

                            clockImage.setImageBitmap(bitmap);

                        }

                    }

                }

        }



    }




    @Override

    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

        InAppViewModel viewModel = (InAppViewModel) this.owner;

        Intrinsics.checkNotNullParameter(viewModel, "this$0");

        Intrinsics.checkNotNullParameter(billingResult, "billingResults");

        // Response code 0 is OK; any other code, or a null list, leaves the flag and the live data
        // untouched.
        if (billingResult.getResponseCode() == 0 && purchases != null) {

            for (Purchase purchase : (List<Purchase>) purchases) {

                MutableLiveData<PurchaseStatus> liveData;

                PurchaseStatus state;

                // 1 is PURCHASED and 2 is PENDING.
                int purchaseState = purchase.getPurchaseState();



                if (purchaseState == 1) {

                    // An unacknowledged purchase is handed to AcknowledgePurchaseTask on the IO
                    // dispatcher within the view model scope, and continue skips the flag and
                    // status update for it here.
                    if (!purchase.isAcknowledged()) {

                        String token = purchase.getPurchaseToken();

                        Intrinsics.checkNotNullExpressionValue(token, "purchase.purchaseToken");

                        AcknowledgeCallback onAcknowledged = new AcknowledgeCallback(viewModel);

                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AcknowledgePurchaseTask(token, viewModel, onAcknowledged, null));

                        continue;

                    }



                    viewModel.commonRepository.preferenceManager.setAdFree(true);

                    liveData = viewModel.purchaseUpdatesLiveData;

                    state = PurchaseStatus.PURCHASED;

                } else {

                    // Any state other than 1, including pending, clears the ad-free flag and posts
                    // NONE.
                    viewModel.commonRepository.preferenceManager.setAdFree(false);

                    liveData = viewModel.purchaseUpdatesLiveData;

                    state = PurchaseStatus.NONE;

                }



                // postValue may be called from any thread, and several posts made before the main
                // thread runs deliver only the last; with two purchases, the second one's status
                // wins.
                liveData.postValue(state);

            }

        }

    }

}
