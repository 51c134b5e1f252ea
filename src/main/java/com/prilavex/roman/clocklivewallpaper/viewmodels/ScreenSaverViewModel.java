/*
 * Builds clock-dial frames in an off-screen square bitmap whose side is the smaller screen side.
 * The constructor allocates two ARGB bitmaps. sourceBitmap caches the static dial face, and
 * outputBitmap receives each composed frame through outputCanvas. The constructor also launches a
 * coroutine on the default dispatcher in the view-model scope and keeps its Job in updateJob.
 * drawFrame is static and takes the model explicitly. It repaints the cached face only when the
 * calendar minute differs from lastMinute, then clears the output, centres the face at the given
 * point and adds hands if the settings enable them.
 */
package com.prilavex.roman.clocklivewallpaper.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.compat.AppContextHolder;

import app.watchface.CircleDialPainter;
import app.watchface.ClassicDialPainter;
import app.watchface.FaceRenderer;
import app.watchface.GradientDialPainter;
import app.watchface.GradientDialPainter2;
import app.watchface.MinimalDialPainter;
import app.watchface.TickDialPainter;

import app.data.CommonRepository;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import viewmodel.tasks.ScreenSaverClockCoroutineKt;

import java.util.Calendar;

public final class ScreenSaverViewModel extends AndroidViewModel {
  public Bitmap sourceBitmap;
  public Bitmap outputBitmap;
  public Canvas outputCanvas;
  /**
   * Both bitmaps are created at this side length. drawFrame's size argument is passed separately
   * to the painters, so callers must keep it within this bound for the face to fit.
   */
  public final int bitmapSize;
  public final MutableLiveData<Bitmap> bitmapLiveData;
  public MutableLiveData<Bitmap> bitmapState;
  /**
   * Holds the minute whose face is currently in sourceBitmap. It is shared by every dial style.
   */
  public int lastMinute;
  public final Application application;
  public final CommonRepository repository;
  public Job updateJob;

  public ScreenSaverViewModel(@NonNull Application application, @NonNull CommonRepository commonRepository) {
    super(application);
    this.application = application;
    repository = commonRepository;
    bitmapSize = AppContextHolder.getSmallestScreenSide(application);
    // -1 never equals a Calendar.MINUTE value, which runs from 0 to 59. This forces the first
    // drawFrame call to paint the face.
    lastMinute = -1;
    bitmapLiveData = new MutableLiveData<>();
    // bitmapState is set to the same LiveData object as bitmapLiveData, so observers of either see
    // the same values.
    bitmapState = bitmapLiveData;
    sourceBitmap = Bitmap.createBitmap(bitmapSize,bitmapSize, Bitmap.Config.ARGB_8888);
    outputBitmap = Bitmap.createBitmap(bitmapSize,bitmapSize, Bitmap.Config.ARGB_8888);
    // The canvas is bound to this bitmap instance. If outputBitmap is later reassigned,
    // outputCanvas must be rebuilt, otherwise frames keep going to the old bitmap.
    outputCanvas = new Canvas(outputBitmap);
    // The Job is kept so the loop can be cancelled on its own. The view-model scope also cancels
    // it when the model is cleared.
    updateJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, ScreenSaverClockCoroutineKt.screenSaverClockCoroutine(this));
  }

  // The dial face bitmap is only redrawn when the minute changes.
  public static final void drawFrame(ScreenSaverViewModel model, Calendar calendar, int size, float dialX, float dialY, int dialStyle) {
    // Styles 0 to 6 each pick one painter from the repository. Every case follows the same order:
    // refresh the cached face if the minute changed, clear the output, copy the face centred at
    // dialX and dialY, then draw hands on top.
    switch (dialStyle) {
      case 0:
        // For example, with lastMinute 13 and a calendar at 12:14, the face is repainted and
        // lastMinute becomes 14. Later frames during minute 14 reuse the cached face and only
        // redraw the hands.
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.circleDialPainter.drawFace(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          // Clearing to transparent is needed because the canvas draws over what is already there.
          // Without it, hands from the previous frame would remain visible.
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        // The face is copied before the hands so that the hands end up on top of it.
        CircleDialPainter.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        // showHands is read on every frame, so turning it on or off takes effect on the next frame
        // without repainting the cached face.
        if (model.repository.settings.showHands) {
          model.repository.circleDialPainter.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 1:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.faceRenderer.renderFace(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        FaceRenderer.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          // Style 1 calls drawSecondHand, not drawHands as the other styles do.
          model.repository.faceRenderer.drawSecondHand(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 2:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.minimalDialPainter.drawDial(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        MinimalDialPainter.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          model.repository.minimalDialPainter.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 3:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.tickDialPainter.drawFace(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        TickDialPainter.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          model.repository.tickDialPainter.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 4:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.gradientDialPainter.drawFace(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        GradientDialPainter.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          model.repository.gradientDialPainter.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 5:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.gradientDialPainter2.drawDial(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        GradientDialPainter2.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          model.repository.gradientDialPainter2.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      case 6:
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
          model.repository.classicDialPainter.drawDial(model.application, model.sourceBitmap, size);
        }
        if (model.outputBitmap != null) {
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        ClassicDialPainter.drawBitmapCentered(model.outputCanvas, model.sourceBitmap, dialX, dialY);
        if (model.repository.settings.showHands) {
          model.repository.classicDialPainter.drawHands(model.outputCanvas, size, dialX, dialY);
        }
        break;
      default:
        // Unknown style: still track the minute and clear the output frame.
        if (calendar.get(Calendar.MINUTE) != model.lastMinute) {
          model.lastMinute = calendar.get(Calendar.MINUTE);
        }
        if (model.outputBitmap != null) {
          // With an unknown style, nothing is drawn after clearing, so the output frame stays
          // fully transparent.
          model.outputBitmap.eraseColor(Color.TRANSPARENT);
        }
        break;
    }
  }
}
