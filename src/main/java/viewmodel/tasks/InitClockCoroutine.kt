package viewmodel.tasks

import com.prilavex.roman.clocklivewallpaper.viewmodels.ChangePositionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

// Keeps posting a position update for as long as the scope stays active
fun initClockCoroutine(viewModel: ChangePositionViewModel): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        viewModel.position.postValue(1)
        // Suspends on each pass, so cancellation is seen and other coroutines can run.
        yield()
    }
}
