package com.prilavex.roman.clocklivewallpaper.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import coroutines.CoroutineDispatchers;

import app.data.CommonRepository;

import launcher.CoroutineLauncher;

import lifecycle.ViewModelScopes;

import viewmodel.tasks.InitClockCoroutine;

public final class ChangePositionViewModel extends AndroidViewModel {
  public final CommonRepository repository;
  public final MutableLiveData<Integer> position;
  public MutableLiveData positionState;

  public ChangePositionViewModel(@NonNull Application application, @NonNull CommonRepository commonRepository) {
    super(application);
    repository = commonRepository;
    this.position = new MutableLiveData<>();
    // positionState is the same object as position, so values set on position reach observers of
    // positionState.
    this.positionState = this.position;
    // Initialisation starts on the background dispatcher as soon as the view model is built.
    CoroutineLauncher.launch(ViewModelScopes.of(this), CoroutineDispatchers.background, new InitClockCoroutine(this, null), 2);
  }
}
