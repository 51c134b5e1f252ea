/*
 * Exposes an integer position as LiveData. Construction also starts a background coroutine on the
 * default dispatcher inside the view-model scope, so the coroutine is cancelled when the view
 * model is cleared.
 */
package com.prilavex.roman.clocklivewallpaper.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModelKt;

import app.data.CommonRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import viewmodel.tasks.InitClockCoroutineKt;

public final class ChangePositionViewModel extends AndroidViewModel {
  public final CommonRepository repository;
  public final MutableLiveData<Integer> position;
  public MutableLiveData positionState;

  public ChangePositionViewModel(@NonNull Application application, @NonNull CommonRepository commonRepository) {
    super(application);
    repository = commonRepository;
    this.position = new MutableLiveData<>();
    // positionState is set to the same object as position, not to a copy, so a value set through
    // either one reaches the same observers.
    this.positionState = this.position;
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, InitClockCoroutineKt.initClockCoroutine(this));
  }
}
