/*
 * Shows a full-screen clock over the lock screen and keeps the screen on. It displays the bitmaps
 * that the view model publishes through bitmapState in an image view, with an optional shimmer
 * text view above it. onCreate sets up the window before super.onCreate, binds the layout by hand,
 * and wires gestures: a vertical swipe finishes the activity, and a double tap may speak the time.
 * The activity registers with EventBus so that a posted ScreenEventFinish closes it. onDestroy
 * undoes the registration and, unless the activity is only changing configuration, stops the view
 * model's drawing job and frees its bitmaps.
 */
package com.prilavex.roman.clocklivewallpaper.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.prilavex.roman.clocklivewallpaper.R
import com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel
import com.prilavex.roman.clocklivewallpaper.widget.AnimationCallbackAdapter
import com.prilavex.roman.clocklivewallpaper.widget.ShimmerAnimatorHolder
import com.prilavex.roman.clocklivewallpaper.widget.ShimmerTextView
import app.viewbinding.ScreenSaverBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.events.ClockEvents.ScreenEventFinish
import app.ui.SwipeTouchListener
import app.ui.TimeAnnouncer
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import ui.ShimmerStarter

class ScreenSaverActivity : BaseActivity() {

    /**
     * Scoped to this activity and kept across configuration changes, which is why onDestroy
     * releases its bitmaps only when isChangingConfigurations is false.
     */
    private val viewModel: ScreenSaverViewModel by viewModels()
    /**
     * Nullable so that the animator cancel in onDestroy does nothing if onCreate never created the
     * holder.
     */
    private var shimmerHolder: ShimmerAnimatorHolder? = null
    lateinit var binding: ScreenSaverBinding
    lateinit var gestureDetectorCompat: GestureDetectorCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Window features must be requested before content is set, so this and the flags below
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setShowWhenLocked exists from API 27 on; older releases use the window flags instead,
        // and only they also dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        try {
            // Without an immersive flag, the system shows the navigation bar again on the next
            // touch.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } catch (ex: Exception) {
            // Ignore this
        }

        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_screen_saver, null, false)
        // The layout root must be a ConstraintLayout; any other type throws ClassCastException
        // here.
        val rootLayout = view as ConstraintLayout
        // Bind the inflated layout; a missing child view is a fatal layout error
        val ivScreenSaverClock = ViewBindings.findChildViewById<View>(view, R.id.ivScreenSaverClock) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivScreenSaverClock)
            )
        val tvShimmerView = ViewBindings.findChildViewById<View>(view, R.id.tvShimmerView) as ShimmerTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvShimmerView)
            )
        // The root layout is passed twice because it serves both as the binding root and as
        // clRootLayout.
        binding = ScreenSaverBinding(rootLayout, rootLayout, ivScreenSaverClock, tvShimmerView)
        setContentView(binding.root)
        // The background color is read once here, so a later change to the setting appears only
        // when the activity is created again.
        binding.clRootLayout.setBackgroundColor(viewModel.repository.settings.backgroundColor)

        gestureDetectorCompat = GestureDetectorCompat(this, gestureListener)
        gestureDetectorCompat.setOnDoubleTapListener(doubleTapListener)

        // Only vertical swipes close the screen; horizontal ones fall through to the empty branch.
        SwipeTouchListener(binding.clRootLayout, gestureDetectorCompat).listener = object : SwipeTouchListener.OnSwipeListener {
            override fun onSwipe(swipedView: View, direction: SwipeTouchListener.SwipeDirection) {
                when (direction) {
                    SwipeTouchListener.SwipeDirection.TOP_TO_BOTTOM, SwipeTouchListener.SwipeDirection.BOTTOM_TO_TOP -> finish()
                    else -> { }
                }
            }
        }

        shimmerHolder = ShimmerAnimatorHolder()
        val animator = shimmerHolder!!.animator
        if (!(animator != null && animator.isRunning)) {
            val starter = ShimmerStarter(shimmerHolder!!, binding.tvShimmerView)
            // If the text view has not finished its animation setup, the starter runs from the
            // setup callback; otherwise it runs at once.
            if (!binding.tvShimmerView.helper.isAnimationSetup) {
                binding.tvShimmerView.setAnimationSetupCallback(
                    AnimationCallbackAdapter(starter)
                )
            } else starter.run()
        }
        binding.tvShimmerView.reflectionColor = viewModel.repository.settings.reflectionColor
        // Hiding the shimmer only sets visibility, so the animation set up above is still started.
        binding.tvShimmerView.visibility = if (viewModel.repository.settings.hideShimmer) View.GONE else View.VISIBLE

        // The observer is tied to this activity's lifecycle, so frames are applied only while it
        // is started, and each new bitmap replaces the previous one.
        viewModel.bitmapState.observe(this) {
            binding.ivScreenSaverClock.setImageBitmap(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            val model = viewModel
            // The canvas is detached before the bitmaps are recycled, so it never holds a recycled
            // bitmap. Any exception skips the remaining steps silently.
            // After a configuration change the retained view model keeps drawing for the new activity.
            if (!isChangingConfigurations) {
                // Blocks the main thread until the drawing job has finished, so no frame is still
                // using the bitmaps that are recycled next.
                runBlocking { model.updateJob?.cancelAndJoin() }
                model.outputCanvas?.setBitmap(null)
                model.sourceBitmap?.recycle()
                model.sourceBitmap = null
                model.outputBitmap?.recycle()
                model.outputBitmap = null
                model.outputCanvas = null
                model.updateJob?.cancel()
            }
            gestureDetectorCompat.setOnDoubleTapListener(null)
            shimmerHolder?.animator?.cancel()
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1000)
            // Pairs with the registration in onCreate; it is skipped if an earlier step in this
            // try throws.
            EventBus.getDefault().unregister(this)
        } catch (ex: Exception) {
            // Ignore this
        }
    }

    /**
     * Every callback returns false or does nothing, so this listener consumes no gesture itself;
     * double taps come from the separate listener below.
     */
    private val gestureListener: GestureDetector.OnGestureListener =
        object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean = false
            override fun onShowPress(e: MotionEvent) {}
            override fun onSingleTapUp(e: MotionEvent): Boolean = false
            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean = false

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }
        }

    private val doubleTapListener: GestureDetector.OnDoubleTapListener =
        object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
            // onDoubleTap fires once, on the second tap's down, so the time is spoken once per
            // double tap.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // The setting is read on each double tap, so changing it takes effect without
                // restarting.
                if (viewModel.repository.settings.speakTimeOnDoubleTap) {
                    TimeAnnouncer.speakCurrentTime(viewModel.repository.speaker)
                }
                // Returning false leaves the event unconsumed.
                return false
            }
            override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
        }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so finish
     * is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(screenEvent: ScreenEventFinish) {
        finish()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
