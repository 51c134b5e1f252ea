package viewmodel.tasks

import android.graphics.Bitmap
import app.util.compat.AppContextHolder
import com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import java.util.Calendar

// Redraws the clock frame and publishes a copy of it for as long as the scope stays active
fun screenSaverClockCoroutine(viewModel: ScreenSaverViewModel): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        try {
            val canvas = viewModel.outputCanvas
            // No frame is drawn until an output canvas exists, but the loop still yields.
            if (canvas != null) {
                // Size and centre are recomputed every pass, so changed clock settings take effect
                // on the next frame.
                val size = AppContextHolder.computeOddSize(viewModel.bitmapSize, viewModel.repository.settings)
                val centerX = AppContextHolder.computeCenterX(canvas, size, viewModel.repository.settings)
                val centerY = AppContextHolder.computeCenterY(canvas, size, viewModel.repository.settings)
                val calendar = Calendar.getInstance()
                ScreenSaverViewModel.drawFrame(viewModel, calendar, size, centerX, centerY, viewModel.repository.settings.clockStyle)
                viewModel.bitmapLiveData.postValue(viewModel.outputBitmap?.copy(Bitmap.Config.ARGB_8888, false))
            }
        } catch (e: Exception) {
            // A failed frame is skipped; the loop keeps running
        }
        yield()
    }
}
