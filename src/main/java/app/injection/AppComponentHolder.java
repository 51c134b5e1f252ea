/*
 * Bundles a layout holder, dialog parameters and the application into one immutable object;
 * LayoutHolderProvider, DialogParamsProvider and SwitchProvider read its fields.
 */
package app.injection;

import android.app.Application;

import display.DialogParams;
import layout.LayoutHolder;

public final class AppComponentHolder {
  public final LayoutHolder layoutHolder;
  public final DialogParams dialogParams;
  public final Application application;

  public AppComponentHolder(LayoutHolder layoutHolder, DialogParams dialogParams, Application application) {
    this.layoutHolder = layoutHolder;
    this.dialogParams = dialogParams;
    this.application = application;
  }
}
