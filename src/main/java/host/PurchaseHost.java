package host;

import listener.PurchaseListener;

/**
 * The activity that shows the upgrade sheet and buys what the sheet hands it.
 */
public interface PurchaseHost extends PurchaseListener {
}
