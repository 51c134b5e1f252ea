package viewmodel.tasks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;

/**
 * Result of a purchase acknowledgement. With a view model (a new purchase), a successful
 * acknowledgement stores the purchased flag and posts PURCHASED. INSTANCE (a restore, whose flag is
 * already stored) does nothing.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public static final AcknowledgeCallback INSTANCE = new AcknowledgeCallback(null);

    public final InAppViewModel viewModel;

    public AcknowledgeCallback(InAppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (viewModel != null && billingResult.getResponseCode() == 0) {
            viewModel.commonRepository.preferenceManager.setAdFree(true);
            viewModel.purchaseUpdatesLiveData.postValue(PurchaseStatus.PURCHASED);
        }
    }
}
