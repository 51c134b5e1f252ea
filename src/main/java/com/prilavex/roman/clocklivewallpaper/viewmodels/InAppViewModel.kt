/*
 * Connects a Play Billing client when the observed lifecycle is created, binding to the Play Store
 * billing service unless the client is already ready, connecting or closed, and tears the
 * connection down when that lifecycle is destroyed. Whatever the setup outcome, a single setup
 * listener reports a purchase query to resultCallback and then fills purchasesLiveData and
 * productDetailsLiveData from coroutines in viewModelScope. onCreate calls that listener directly
 * unless a bind succeeds, in which case the listener is handed only to the service connection.
 * billingClient is assigned only in onCreate, so onDestroy and queryPurchases need onCreate to
 * have run first.
 */
package com.prilavex.roman.clocklivewallpaper.viewmodels

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.BillingBroadcastReceiver
import billing.BillingResults
import billing.BillingServiceConnection
import billing.PlayBillingClient
import billing.QueryPurchasesTask
import billing.TimeoutRunnable
import inapp.BillingSetupListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.BillingLogger
import app.data.CommonRepository
import app.crashreport.storage.InAppPurchaseHandler
import app.crashreport.storage.ViewModelCallback
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import viewmodel.tasks.PurchaseStatus
import viewmodel.tasks.fetchProductDetailsCoroutine

class InAppViewModel(application: Application, @JvmField val commonRepository: CommonRepository) :
    AndroidViewModel(application), DefaultLifecycleObserver {

    companion object {

        /**
         * Runs queryPurchasesAsync for in-app products on the IO dispatcher and gives the callback
         * the purchase list when the response code is 0, or null for any other code, so observers
         * can tell a failed query from a successful one.
         */
        private suspend fun InAppViewModel.queryPurchases(
            callback: (List<Purchase>?) -> Unit
        ) {

            val result = withContext(Dispatchers.IO) { billingClient.queryPurchasesAsync("inapp") }

            if (result.billingResult.responseCode == 0) {

                callback(result.purchasesList)
            } else {

                callback(null)
            }
        }
    }

    private val application = application

    /**
     * Assigned in onCreate, and reading it before then throws.
     */
    lateinit var billingClient: PlayBillingClient

    private val purchasesLiveData = MutableLiveData<List<Purchase>>()

    val purchasesExposedLiveData = purchasesLiveData

    @JvmField val purchaseUpdatesLiveData = MutableLiveData<PurchaseStatus>()

    val purchaseUpdatesExposedLiveData = purchaseUpdatesLiveData

    private val productDetailsLiveData = MutableLiveData<ProductDetails?>()

    val productDetailsExposedLiveData = productDetailsLiveData

    /**
     * Given to the PlayBillingClient that onCreate creates.
     */
    private val purchaseListener = InAppPurchaseHandler(5, this)

    /**
     * Receives every purchase-query response produced in the setup listener, including the failure
     * results reported there.
     */
    private val resultCallback = ViewModelCallback(5, this)

    override fun onCreate(owner: LifecycleOwner) {

        if (application == null) {

            throw IllegalArgumentException("Please provide a valid Context.")
        }

        if (purchaseListener == null) {

            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }

        val client = PlayBillingClient(true, application, purchaseListener)

        billingClient = client

        // Called directly at the end of onCreate and also handed to BillingServiceConnection.
        // Every branch reports to resultCallback first, then queryPurchases also posts to
        // purchasesLiveData, and the upgrade product's details (or null) go to productDetailsLiveData.
        val setupListener = BillingSetupListener {

            val responseCallback = resultCallback

            // The result passed into the listener is never read, so readiness is checked again
            // here.
            if (!billingClient.isReady()) {

                responseCallback.onQueryPurchasesResponse(BillingResults.serviceDisconnected, emptyList())
            } else if (TextUtils.isEmpty("inapp")) {

                BillingLogger.logWarning("BillingClient", "Please provide a valid product type.")

                responseCallback.onQueryPurchasesResponse(BillingResults.invalidProductType, emptyList())
            } else if (billingClient.executeAsync(
                    QueryPurchasesTask(billingClient, "inapp", responseCallback), 30000L,
                    TimeoutRunnable(0, responseCallback), billingClient.callbackHandler()
                ) == null
            ) {

                // A null return from executeAsync means the query task was not scheduled, so the
                // client's connection result is reported instead; otherwise the task or the
                // TimeoutRunnable passed with the 30000L value reports later.
                responseCallback.onQueryPurchasesResponse(billingClient.connectionResult(), emptyList())
            }

            // Launched whichever branch ran above, so purchasesLiveData is updated even when the
            // client was not ready.
            viewModelScope.launch { queryPurchases { purchasesLiveData.postValue(it) } }

            viewModelScope.launch {
                val result = withContext(Dispatchers.IO, fetchProductDetailsCoroutine(this@InAppViewModel))
                // Posts null when the fetch returns no list or an empty one.
                productDetailsLiveData.postValue(result.productDetailsList?.firstOrNull())
            }
        }

        // Only the last branch starts a connection; the first three return a result at once
        // without binding.
        val setupResult = if (client.isReady()) {

            BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.")

            BillingResults.ok
        } else if (client.connectionState == 1) {

            BillingLogger.logWarning(
                "BillingClient", "Client is already in the process of connecting to billing service."
            )

            BillingResults.connectionInProgress
        } else if (client.connectionState == 3) {

            BillingLogger.logWarning(
                "BillingClient",
                "Client was already closed and can't be reused. Please create another instance."
            )

            BillingResults.serviceDisconnected
        } else {

            // Set to the same state that the branch above treats as connecting; it is reset to 0
            // below if no bind succeeds.
            client.connectionState = 1

            val manager = client.broadcastManager

            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")

            val receiver = manager.receiver as BillingBroadcastReceiver
            val context = manager.context as Context

            // The isRegistered flag keeps the receiver from being registered twice for the
            // purchases-updated and alternative-billing actions.
            if (!receiver.isRegistered) {

                context.registerReceiver(receiver.owner.receiver as BillingBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)

                receiver.isRegistered = true
            }

            BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.")

            // The connection is given the setup listener, which onDestroy later clears under the
            // connection's lock.
            client.serviceConnection = BillingServiceConnection(client, setupListener)

            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")

            val services: List<ResolveInfo>? =
                client.context.packageManager.queryIntentServices(intent, 0)

            // Only the first resolved service is tried; if nothing resolves or it has no service
            // info, no warning is logged and setup falls through to billingUnavailable.
            if (services != null && !services.isEmpty()) {

                val serviceInfo: ServiceInfo? = services[0].serviceInfo

                if (serviceInfo != null) {

                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name

                    val message = if ("com.android.vending" == packageName && name != null) {

                        val bindIntent = Intent(intent)
                        bindIntent.component = ComponentName(packageName, name)
                        bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion)

                        // On a successful bind onCreate returns here, so setupListener is not
                        // called directly from onCreate.
                        if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {

                            BillingLogger.logVerbose("BillingClient", "Service was bonded successfully.")

                            return
                        }

                        "Connection to Billing service is blocked."
                    } else {

                        "The device doesn't have valid Play Store."
                    }

                    BillingLogger.logWarning("BillingClient", message)
                }
            }

            // Reached when nothing resolves, when the service does not belong to the Play Store
            // package, or when the bind fails.
            client.connectionState = 0

            BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.")

            BillingResults.billingUnavailable
        }

        setupListener.onBillingSetupFinished(setupResult)
    }

    override fun onDestroy(owner: LifecycleOwner) {

        // Reads the lateinit client, so this throws if onCreate never ran.
        billingClient.let { client ->

            try {

                with(client) {

                    broadcastManager.destroy()

                    // Clears the listener and sets the disconnected flag while holding the
                    // connection's lock, so code that also holds that lock sees both changes
                    // together.
                    serviceConnection?.let { connection ->

                        synchronized(connection.lock) {

                            connection.setupListener = null
                            connection.disconnected = true
                        }
                    }

                    // Unbinds only when both a connection and a service are present; service is
                    // cleared below either way.
                    if (serviceConnection != null && service != null) {

                        BillingLogger.logVerbose("BillingClient", "Unbinding from service.")

                        context.unbindService(serviceConnection)

                        serviceConnection = null
                    }

                    service = null

                    // shutdownNow stops queued tasks from starting and interrupts running ones,
                    // and the field is cleared afterward.
                    executorService?.let { executor ->

                        executor.shutdownNow()

                        executorService = null
                    }
                }
            } catch (e: Exception) {

                BillingLogger.logWarningWithException(
                    "BillingClient", "There was an exception while ending connection!", e
                )
            } finally {

                // Runs even after an exception, leaving the client in the state that onCreate's
                // setup reports as closed and not reusable.
                client.connectionState = 3
            }
        }
    }

    /**
     * Other lifecycle events are ignored, so billing is set up and torn down only on create and
     * destroy.
     */
    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}
}
