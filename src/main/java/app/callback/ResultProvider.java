/*
 * Declares a two-step callback contract: request hands over a receiver, and the receiver's deliver
 * is given a listener.
 */
package app.callback;

public interface ResultProvider<T> {

    public interface ResultReceiver<T> {
        void deliver(ResultListener<T> listener);
    }

    void request(ResultReceiver<T> receiver);
}
