/*
 * Shows an upgrade dialog whose one button carries, as its tag, the latest product details
 * published by the InAppViewModel shared with the activity. createBinding inflates the layout and
 * checks four required child views, initViews attaches the click handler, and initListeners keeps
 * the button tag up to date. A click dismisses the dialog and passes the tagged details to the
 * host's purchase listener. If no details have arrived yet, a click shows an error toast instead.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.android.billingclient.api.ProductDetails
import com.google.android.material.button.MaterialButton
import com.prilavex.roman.clocklivewallpaper.R
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel
import app.viewbinding.ConstraintBinding
import host.PurchaseHost
import listener.PurchaseListener

class UpgradeDialogFragment(purchaseHost: PurchaseHost) :
    BaseHiltPreferenceFragment<ConstraintBinding>(),
    View.OnClickListener {

    /**
     * The host is stored as its PurchaseListener type, so this line compiles only if PurchaseHost
     * is a PurchaseListener.
     */
    private val purchaseListener: PurchaseListener = purchaseHost

    private val inAppViewModel: InAppViewModel by activityViewModels()

    override fun initViews() {
        binding!!.button.setOnClickListener(this)
    }

    override fun initListeners() {
        inAppViewModel.productDetailsExposedLiveData.observe(this) { productDetails ->
            if (productDetails != null) {
                // A null emission leaves the tag alone, so the button keeps the last details it
                // received.
                binding!!.button.tag = productDetails
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintBinding {
        val view = inflater.inflate(R.layout.dialog_upgrade_pro, container, false)
        // Holds the id of the required child view that is checked next, reported if missing
        var missingId = R.id.btnTitleUpgradeToPro
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btnTitleUpgradeToPro) != null) {
            missingId = R.id.btnUpgrade
            val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnUpgrade)
            if (button != null) {
                missingId = R.id.ivRocket
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivRocket) != null) {
                    missingId = R.id.tvNoAds
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvNoAds) != null) {
                        // Only the button is kept in the binding; the title, rocket image and
                        // no-ads text are checked for presence only.
                        return ConstraintBinding(view as ConstraintLayout, button)
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, which makes the exception
        // message easy to read.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
    }

    override fun onClick(view: View?) {
        // The tag stays null until the view model publishes non-null details, so an early click
        // ends here.
        if(view == null || view.tag == null){
            Toast.makeText(requireContext(), getString(R.string.opps_something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        // The dialog is dismissed before the purchase flow starts.
        dismiss()
        // The cast depends on the tag being set only in initListeners.
        purchaseListener.onPurchaseClicked(view.tag as ProductDetails)
    }
}
