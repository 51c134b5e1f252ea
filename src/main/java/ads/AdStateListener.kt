package ads

/**
 * Told when an interstitial step is over (shown and closed, or skipped), with the action that was
 * waiting for it.
 */
interface AdStateListener {

    fun onAdFinished(mode: Int)
}
