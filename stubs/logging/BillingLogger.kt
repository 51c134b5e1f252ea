// Stand-in for Google Play Billing's internal logger.
package logging

import android.util.Log

object BillingLogger {

    fun logVerbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun logWarningWithException(tag: String, message: String, e: Throwable) {
        Log.w(tag, message, e)
    }
}
