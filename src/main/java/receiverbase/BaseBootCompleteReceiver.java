/*
 * Injects BootCompleteReceiver from the application component on its first broadcast; later
 * broadcasts see the flag and skip it.
 */
package receiverbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;

import com.prilavex.roman.clocklivewallpaper.receiver.BootCompleteReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt base class for BootCompleteReceiver. Its first onReceive injects it from the application
 * component.
 */
public abstract class BaseBootCompleteReceiver extends BroadcastReceiver {
    /**
     * Volatile, so threads testing it outside the lock see a true that was set inside it.
     */
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    public final void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((AppComponent) BroadcastReceiverComponentManager.generatedComponent(context)).injectBootCompleteReceiver((BootCompleteReceiver) this);
                    // Set only after inject returns, so an inject that throws leaves it false and
                    // the next broadcast retries.
                    injected = true;
                }
            }
        }
    }
}
