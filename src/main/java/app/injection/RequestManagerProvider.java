/*
 * On each get call, fetches the application and a RequestListener from their providers, passes the
 * application to com.bumptech.glide.b_2.d, adds the listener to the result's A field and returns
 * that result.
 */
package app.injection;

import android.app.Application;

import display.RequestListener;
import inject.Provider;
import util.NumberLocalizer;

public final class RequestManagerProvider implements Provider {

  public final NumberLocalizer module;

  public final Provider<Application> application;
  public final Provider<RequestListener> requestListener;

  public RequestManagerProvider(NumberLocalizer module,
      Provider<Application> application,
      Provider<RequestListener> requestListener) {
    this.module = module;
    this.application = application;
    this.requestListener = requestListener;
  }

  @Override public Object get() {
  	Application application = this.application.get();
  	RequestListener requestListener = this.requestListener.get();

    com.bumptech.glide.h_2 instance = com.bumptech.glide.b_2.d(application);
    // The listener is added on every get call, not once at construction.
    instance.A.add(requestListener);
    return instance;
  }
}
