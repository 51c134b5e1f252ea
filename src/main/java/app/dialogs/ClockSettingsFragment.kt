/*
 * Shows a settings dialog for a clock display and saves each change the moment the user makes it.
 * createBinding inflates the layout and checks for its views. initViews makes the fragment the
 * single listener for clicks, the seek bar, radio groups, check boxes and the label text. initData
 * loads fonts, current values, visibility rules and native ads. Each change handler writes a
 * preference through commonRepository.preferenceManager, then calls saveAndNotify, which reloads
 * commonRepository.settings under a lock on the repository and posts a SettingChangeEvent on the
 * default EventBus. Buttons open other dialogs, a colour picker, another activity or a store page.
 */
package app.dialogs

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.prilavex.roman.clocklivewallpaper.R
import com.prilavex.roman.clocklivewallpaper.ui.ChangePositionActivity
import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView
import com.prilavex.roman.clocklivewallpaper.widget.CircularTextView

import common.MenuItemClickHandler
import app.viewbinding.DialogTimeSelectionBinding
import app.viewbinding.WidgetSettingsBinding
import app.events.ClockEvents
import app.data.CommonRepository
import app.util.compat.AppContextHolder
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.flask.colorpicker.builder.ColorWheelRendererBuilder
import com.flask.colorpicker.slider.AlphaSlider
import com.flask.colorpicker.slider.LightnessSlider
import org.greenrobot.eventbus.EventBus

/**
 * One instance is the listener for every control. Each callback branches on the id of the view or
 * group that fired it, so a new control needs both a registration in initViews and a branch in the
 * matching handler.
 */
public final class ClockSettingsFragment : BaseHiltDialogFragment<WidgetSettingsBinding>(),
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener,
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Supplies preferences, loaded settings, fonts and ads to every method here. Because it is
     * lateinit, reading it before it has been assigned throws
     * UninitializedPropertyAccessException, so no handler may run before that.
     */
    lateinit var commonRepository: CommonRepository

    /*
     *  Looks up a child of [root] and fails like a generated view binding when it is missing
     */
    private inline fun <reified T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<View>(root, id) as T?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * Inflates dialog_setting_menu without attaching it and resolves each child by id through
     * requireChildView. A missing view therefore fails here, with a NullPointerException naming
     * the resource, and not later inside a click handler. The root must be a LinearLayoutCompat,
     * or the cast passed to WidgetSettingsBinding throws.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WidgetSettingsBinding {
        // attachToRoot is false, so container only informs the layout parameters and the view is
        // returned detached.
        val view = layoutInflater.inflate(R.layout.dialog_setting_menu, container, false)
        val btnBackGroundColor = requireChildView<MaterialButton>(view, R.id.btnBackGroundColor)
        val btnClockAlignAndSize = requireChildView<MaterialButton>(view, R.id.btnClockAlignAndSize)
        val btnClockHandStyle = requireChildView<MaterialButton>(view, R.id.btnClockHandStyle)
        val btnDateColor = requireChildView<MaterialButton>(view, R.id.btnDateColor)
        val btnDialerNumberColor = requireChildView<MaterialButton>(view, R.id.btnDialerNumberColor)
        // The result is dropped: calls like this one only make inflation fail fast when the named
        // view is absent from the layout.
        requireChildView<MaterialButton>(view, R.id.btnDialerNumberShow)
        requireChildView<MaterialButton>(view, R.id.btnDigitalClock)
        val btnDigitalClockColor = requireChildView<MaterialButton>(view, R.id.btnDigitalClockColor)
        val btnLabelColor = requireChildView<MaterialButton>(view, R.id.btnLabelColor)
        val btnMinuteHourColor = requireChildView<MaterialButton>(view, R.id.btnMinuteHourColor)
        val btnResetDefault = requireChildView<MaterialButton>(view, R.id.btnResetDefault)
        val btnSecondColor = requireChildView<MaterialButton>(view, R.id.btnSecondColor)
        val btnSetAlarm = requireChildView<MaterialButton>(view, R.id.btnSetAlarm)
        requireChildView<MaterialButton>(view, R.id.btnShowDate)
        requireChildView<MaterialButton>(view, R.id.btnShowHandMarker)
        requireChildView<MaterialButton>(view, R.id.btnShowSecond)
        requireChildView<MaterialButton>(view, R.id.btnShowTailHand)
        requireChildView<MaterialButton>(view, R.id.btnSpeakTime)
        val btnSpeakTimeBetween = requireChildView<MaterialButton>(view, R.id.btnSpeakTimeBetween)
        requireChildView<MaterialButton>(view, R.id.btnSpeakTimePeriodically)
        val ckDigitalClock = requireChildView<AppCompatCheckBox>(view, R.id.ckDigitalClock)
        val ckShowDate = requireChildView<AppCompatCheckBox>(view, R.id.ckShowDate)
        val ckbDialerNumberShow = requireChildView<AppCompatCheckBox>(view, R.id.ckbDialerNumberShow)
        val ckbHideSlideToUnlockLabel =
            requireChildView<AppCompatCheckBox>(view, R.id.ckbHideSlideToUnlockLabel)
        val ckbInterval10minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval10minute)
        val ckbInterval15minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval15minute)
        val ckbInterval1hour = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval1hour)
        val ckbInterval20minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval20minute)
        val ckbInterval25minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval25minute)
        val ckbInterval30minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval30minute)
        val ckbInterval45minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval45minute)
        val ckbInterval50minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval50minute)
        val ckbInterval5minute = requireChildView<AppCompatCheckBox>(view, R.id.ckbInterval5minute)
        val ckbShowHandMarker = requireChildView<AppCompatCheckBox>(view, R.id.ckbShowHandMarker)
        val ckbShowSecond = requireChildView<AppCompatCheckBox>(view, R.id.ckbShowSecond)
        val ckbShowTailHand = requireChildView<AppCompatCheckBox>(view, R.id.ckbShowTailHand)
        val ckbSpeakTime = requireChildView<AppCompatCheckBox>(view, R.id.ckbSpeakTime)
        val ckbSpeakTimePeriodically =
            requireChildView<AppCompatCheckBox>(view, R.id.ckbSpeakTimePeriodically)
        val edtLabel = requireChildView<AppCompatEditText>(view, R.id.edtLabel)
        val frNativeOne = requireChildView<FrameLayout>(view, R.id.frNativeOne)
        val frNativeThree = requireChildView<FrameLayout>(view, R.id.frNativeThree)
        val frNativeTwo = requireChildView<FrameLayout>(view, R.id.frNativeTwo)
        requireChildView<LinearLayoutCompat>(view, R.id.llFontStyle)
        requireChildView<LinearLayoutCompat>(view, R.id.llLabel)
        val llScreenSaverClock = requireChildView<LinearLayoutCompat>(view, R.id.llScreenSaverClock)
        requireChildView<LinearLayoutCompat>(view, R.id.llSize)
        requireChildView<LinearLayoutCompat>(view, R.id.llSpeakTimeFormat)
        val llSpeakTimeInterval = requireChildView<LinearLayoutCompat>(view, R.id.llSpeakTimeInterval)
        val rb12hr = requireChildView<AppCompatRadioButton>(view, R.id.rb12hr)
        val rb24hr = requireChildView<AppCompatRadioButton>(view, R.id.rb24hr)
        val rbShowOnLock = requireChildView<AppCompatRadioButton>(view, R.id.rbShowOnLock)
        val rbShowOnUnLock = requireChildView<AppCompatRadioButton>(view, R.id.rbShowOnUnLock)
        val rgFont = requireChildView<RadioGroup>(view, R.id.rgFont)
        val rgScreenSaver = requireChildView<RadioGroup>(view, R.id.rgScreenSaver)
        val rgSpeakTimeFormat = requireChildView<RadioGroup>(view, R.id.rgSpeakTimeFormat)
        val sbSize = requireChildView<AppCompatSeekBar>(view, R.id.sbSize)
        requireChildView<NestedScrollView>(view, R.id.scrollView)
        val toolbar = requireChildView<Toolbar>(view, R.id.toolbar)
        val tvBackgroundColor = requireChildView<CircularTextView>(view, R.id.tvBackgroundColor)
        val tvDateColor = requireChildView<CircularTextView>(view, R.id.tvDateColor)
        val tvDialerNumberColor = requireChildView<CircularTextView>(view, R.id.tvDialerNumberColor)
        val tvDigitalClockColor = requireChildView<CircularTextView>(view, R.id.tvDigitalClockColor)
        val tvLabelColor = requireChildView<CircularTextView>(view, R.id.tvLabelColor)
        val tvMinuteHourColor = requireChildView<CircularTextView>(view, R.id.tvMinuteHourColor)
        val tvSecondColor = requireChildView<CircularTextView>(view, R.id.tvSecondColor)
        return WidgetSettingsBinding(
            view as LinearLayoutCompat,
            btnBackGroundColor, btnClockAlignAndSize, btnClockHandStyle, btnDateColor,
            btnDialerNumberColor, btnDigitalClockColor, btnLabelColor, btnMinuteHourColor,
            btnResetDefault, btnSecondColor, btnSetAlarm, btnSpeakTimeBetween,
            ckDigitalClock, ckShowDate, ckbDialerNumberShow, ckbHideSlideToUnlockLabel,
            ckbInterval10minute, ckbInterval15minute, ckbInterval1hour, ckbInterval20minute,
            ckbInterval25minute, ckbInterval30minute, ckbInterval45minute, ckbInterval50minute,
            ckbInterval5minute, ckbShowHandMarker, ckbShowSecond, ckbShowTailHand,
            ckbSpeakTime, ckbSpeakTimePeriodically, edtLabel,
            frNativeOne, frNativeThree, frNativeTwo, llScreenSaverClock,
            llSpeakTimeInterval, rb12hr, rb24hr, rbShowOnLock,
            rbShowOnUnLock, rgFont, rgScreenSaver, rgSpeakTimeFormat, sbSize,
            toolbar, tvBackgroundColor, tvDateColor, tvDialerNumberColor, tvDigitalClockColor,
            tvLabelColor, tvMinuteHourColor, tvSecondColor
        )
    }

    /**
     * Only attaches listeners; values are loaded separately in initData. binding must be non-null
     * here, or the !! throws NullPointerException.
     */
    override fun initViews() {
        val widgetSettingsBinding = binding!!

        /*
         *  Toolbar menus
         */
        widgetSettingsBinding.toolbar.setOnMenuItemClickListener(
            MenuItemClickHandler(2, this)
        )

        /*
         *  SeekBar
         */
        widgetSettingsBinding.seekBar.setOnSeekBarChangeListener(this)

        /*
         *  RadioGroup
         */
        widgetSettingsBinding.rgScreenSaver.setOnCheckedChangeListener(this)

        /*
         *  Buttons
         */
        widgetSettingsBinding.button2.setOnClickListener(this)
        widgetSettingsBinding.button3.setOnClickListener(this)
        widgetSettingsBinding.button11.setOnClickListener(this)
        widgetSettingsBinding.button1.setOnClickListener(this)
        widgetSettingsBinding.button5.setOnClickListener(this)
        widgetSettingsBinding.button12.setOnClickListener(this)
        widgetSettingsBinding.button10.setOnClickListener(this)
        widgetSettingsBinding.button8.setOnClickListener(this)
        widgetSettingsBinding.button7.setOnClickListener(this)
        widgetSettingsBinding.button6.setOnClickListener(this)
        widgetSettingsBinding.button4.setOnClickListener(this)
        widgetSettingsBinding.button9.setOnClickListener(this)

        /*
         *  CheckBoxes and RadioGroups
         */
        widgetSettingsBinding.checkBox3.setOnCheckedChangeListener(this)
        // Calling setOnCheckedChangeListener(this) on a RadioGroup binds to the RadioGroup
        // overload of onCheckedChanged, while the check boxes use the CompoundButton overload, so
        // one fragment can serve both kinds.
        widgetSettingsBinding.radioGroup3.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox17.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox18.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox13.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox5.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox6.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox8.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox9.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox10.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox11.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox12.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox7.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox15.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox16.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox14.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox1.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox2.setOnCheckedChangeListener(this)
        widgetSettingsBinding.checkBox4.setOnCheckedChangeListener(this)
        // Font changes are routed to the RadioGroup handler, which stores the index of the checked
        // child.
        widgetSettingsBinding.rgFont.setOnCheckedChangeListener(this)

        /*
         *  Edit text
         */
        widgetSettingsBinding.edtLabel.addTextChangedListener(object : TextWatcher {
            // Runs after onTextChanged for the same edit, so the trimmed label written there is
            // already stored when saveAndNotify reloads settings.
            override fun afterTextChanged(s: Editable) {
                saveAndNotify()
            }

            // Nothing is needed before an edit; the method exists only to satisfy TextWatcher.
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) { }

            // Stores the label on every keystroke with surrounding whitespace removed. For
            // example, typed text "  Home " is stored as "Home".
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                commonRepository.preferenceManager.setLabelText(
                    s.toString().trim()
                )
            }
        })
    }

    /**
     * Empty because every listener is attached in initViews.
     */
    override fun initListeners() { }

    /**
     * rgFont children 0 and 1 use as?, so a child that is not a radio button is skipped. Children
     * 2 to 5 use a plain cast, so rgFont needs at least six children and those four must be
     * AppCompatRadioButton. Typeface n goes to child n, the same index the font handler stores and
     * populateViews checks.
     */
    override fun initData() {
        val widgetSettingsBinding = binding!!

        /*
         *  RadioButton
         */
        (widgetSettingsBinding.rgFont.getChildAt(0) as? AppCompatRadioButton)?.typeface =
            commonRepository.fontManager.loadTypeface(0)

        (widgetSettingsBinding.rgFont.getChildAt(1) as? AppCompatRadioButton)?.typeface =
            commonRepository.fontManager.loadTypeface(1)

        (widgetSettingsBinding.rgFont.getChildAt(2) as AppCompatRadioButton).typeface =
            commonRepository.fontManager.loadTypeface(2)

        (widgetSettingsBinding.rgFont.getChildAt(3) as AppCompatRadioButton).typeface =
            commonRepository.fontManager.loadTypeface(3)

        (widgetSettingsBinding.rgFont.getChildAt(4) as AppCompatRadioButton).typeface =
            commonRepository.fontManager.loadTypeface(4)

        (widgetSettingsBinding.rgFont.getChildAt(5) as AppCompatRadioButton).typeface =
            commonRepository.fontManager.loadTypeface(5)

        // Runs after the typefaces are applied, so the font radio it checks already shows its own
        // face. It reads the values held in commonRepository.settings.
        populateViews()

        /*
         *  Alarm button
         */
        widgetSettingsBinding.button11.visibility = View.VISIBLE

        /*
         *  Screen saver clock layout on/off
         */
        if (commonRepository.settings.screenSaverEnabled) {
            // The screen saver choice is shown only when the screen saver is enabled. Mode 1
            // checks radioButton3; any other stored mode checks radioButton4. Each branch also
            // clears the other button explicitly.
            widgetSettingsBinding.linearLayout1.visibility = View.VISIBLE
            when (commonRepository.preferenceManager.getScreenSaverMode()) {
                1 -> {
                    widgetSettingsBinding.radioButton3.isChecked = true
                    widgetSettingsBinding.radioButton4.isChecked = false
                }
                else -> {
                    widgetSettingsBinding.radioButton4.isChecked = true
                    widgetSettingsBinding.radioButton3.isChecked = false
                }
            }
        } else widgetSettingsBinding.linearLayout1.visibility = View.GONE

        /*
         *  Hide slide to unlock label
         */
        widgetSettingsBinding.checkBox4.isChecked =
            commonRepository.settings.hideShimmer

        /*
         *  Native ads on/off
         */
        if (!commonRepository.preferenceManager.isAdFree()) {
            // Native ads fill the three containers only when the ad-free flag is false. Each
            // container gets its own showNative call.
            commonRepository.adManager.showNative(widgetSettingsBinding.adContainerA)
            commonRepository.adManager.showNative(widgetSettingsBinding.adContainerC)
            commonRepository.adManager.showNative(widgetSettingsBinding.adContainerB)
        }
    }

    /**
     * Dispatches on the clicked view's id; a null view or an unknown id does nothing. Colour
     * buttons call showColorPicker with a type code and that setting's current colour.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Type codes map as 1 background, 2 marker, 3 accent, 4 hand, 5 label, 6 time and 7
            // date; the same code is handed on to ColorSelectedListener.
            R.id.btnDialerNumberColor -> {
                showColorPicker(2, commonRepository.settings.markerColor)
            }
            R.id.btnBackGroundColor -> {
                showColorPicker(1, commonRepository.settings.backgroundColor)
            }
            R.id.btnSecondColor -> {
                showColorPicker(3, commonRepository.settings.accentColor)
            }
            R.id.btnMinuteHourColor -> {
                showColorPicker(4, commonRepository.settings.handColor)
            }
            R.id.btnLabelColor -> {
                showColorPicker(5, commonRepository.settings.labelColor)
            }
            R.id.btnDigitalClockColor -> {
                showColorPicker(6, commonRepository.settings.timeColor)
            }
            R.id.btnDateColor -> {
                showColorPicker(7, commonRepository.settings.dateColor)
            }
            // Builds a full-screen dialog for a start and end time and wires its views by hand
            // into DialogTimeSelectionBinding. requireChildView makes a missing view fail before
            // the dialog exists.
            R.id.btnSpeakTimeBetween -> {
                val mActivity = requireActivity()
                val builder = AlertDialog.Builder(mActivity)
                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                val inflaterDialogView = layoutInflater
                    .inflate(R.layout.dialog_timeselection, null)
                val btnCancel =
                    requireChildView<MaterialButton>(inflaterDialogView, R.id.btnCancel)
                val btnSave =
                    requireChildView<MaterialButton>(inflaterDialogView, R.id.btnSave)
                requireChildView<Guideline>(inflaterDialogView, R.id.guideline)
                val timeSelectionView =
                    requireChildView<CircleAlarmTimerView>(inflaterDialogView, R.id.timeSelectionView)
                val tvEndTime =
                    requireChildView<AppCompatTextView>(inflaterDialogView, R.id.tvEndTime)
                requireChildView<AppCompatTextView>(inflaterDialogView, R.id.tvFromTitle)
                val tvStartTime =
                    requireChildView<AppCompatTextView>(inflaterDialogView, R.id.tvStartTime)
                requireChildView<AppCompatTextView>(inflaterDialogView, R.id.tvToTitle)
                val rootLayout = inflaterDialogView as ConstraintLayout
                val timeSelectionBinding = DialogTimeSelectionBinding(
                    rootLayout,
                    btnCancel,
                    btnSave,
                    timeSelectionView,
                    tvEndTime,
                    tvStartTime
                )
                builder.setView(rootLayout)
                val alertDialog: AlertDialog = builder.create()
                alertDialog.setCancelable(false)
                // requestWindowFeature has to run before the dialog is shown, which is why it
                // comes right after create.
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Copying the current window attributes first keeps the other window settings and
                // changes only the size. Width and height both become MATCH_PARENT here.
                val layoutParams = WindowManager.LayoutParams()
                val window = alertDialog.window
                if (window != null) {
                    layoutParams.copyFrom(window.attributes)
                }
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window?.attributes = layoutParams
                // Replaces the window's default background with a transparent one, so only the
                // inflated layout draws.
                if (alertDialog.window != null) {
                    alertDialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
                alertDialog.setCancelable(false)
                // TimerTextListener receives the binding, which holds both time text views and the
                // selector.
                timeSelectionView.setOnTimeChangedListener(
                    TimerTextListener(timeSelectionBinding)
                )
                // The save listener gets the fragment, the binding and the dialog, so it can reach
                // repository state, read the chosen times and close the dialog.
                btnSave.setOnClickListener(
                    TimeSelectionSaveListener(
                        this,
                        timeSelectionBinding,
                        alertDialog
                    )
                )
                btnCancel.setOnClickListener(
                    DismissDialogListener(alertDialog)
                )
                // Both text views are filled from the stored range strings right after show, so
                // the dialog opens with the saved range.
                alertDialog.show()
                tvStartTime.text = commonRepository.settings.timeRangeStart
                tvEndTime.text = commonRepository.settings.timeRangeEnd
            }
            // Builds a confirmation dialog for restoring defaults, with the same window setup as
            // the time dialog but a different height.
            R.id.btnResetDefault -> {
                val mActivity = requireActivity()
                val builder = AlertDialog.Builder(mActivity)
                val inflaterDialogView = layoutInflater
                    .inflate(R.layout.dialog_reset_clock, null)
                val btnResetNo =
                    requireChildView<MaterialButton>(inflaterDialogView, R.id.btnResetNo)
                val btnResetYes =
                    requireChildView<MaterialButton>(inflaterDialogView, R.id.btnResetYes)
                val frResetAdview =
                    requireChildView<FrameLayout>(inflaterDialogView, R.id.frResetAdview)
                requireChildView<Guideline>(inflaterDialogView, R.id.guideline2)
                val tvMessage =
                    requireChildView<AppCompatTextView>(inflaterDialogView, R.id.tvMessage)
                builder.setView(inflaterDialogView as ConstraintLayout)
                val alertDialog: AlertDialog = builder.create()
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val params = WindowManager.LayoutParams()
                val window = alertDialog.window
                if (window != null) {
                    params.copyFrom(window.attributes)
                }
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                // Unlike the time dialog, the height wraps content, so the window is full width
                // but only as tall as its layout.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                window?.attributes = params
                if (alertDialog.window != null) {
                    alertDialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
                // With cancel disabled, the dialog closes only through its Yes or No button.
                alertDialog.setCancelable(false)
                tvMessage.text = getString(R.string.msg_reset)
                // RestoreSettingsListener gets the fragment and the dialog; No simply dismisses
                // it.
                btnResetYes.setOnClickListener(RestoreSettingsListener(this, alertDialog))
                btnResetNo.setOnClickListener(DismissDialogListener(alertDialog))
                alertDialog.show()
                // The ad in the confirmation dialog is requested after show, and only when the
                // ad-free flag is false.
                if (!commonRepository.preferenceManager.isAdFree()) {
                    commonRepository.adManager.showNative(frResetAdview)
                }
            }
            // Checks whether any installed package has the name given by the alarm string
            // resource. If one does, its launch intent is started. Otherwise a store listing for
            // clockPackage is opened.
            R.id.btnSetAlarm -> {
                val clockPackage = "com.google.android.deskclock"
                val alarmString = getString(R.string.alarm)
                val pm = requireActivity().packageManager
                val packages = pm.getInstalledPackages(
                    PackageManager.GET_ACTIVITIES
                )

                val flagOfAlaramInstalled = packages.any {
                    it?.packageName == alarmString
                }
                // A failed launch throws inside the try and is caught with nothing done, including
                // a missing launch intent that trips the !!, so the click then has no effect.
                if (flagOfAlaramInstalled) {
                    try {
                        startActivity(
                            context?.packageManager?.getLaunchIntentForPackage(
                                getString(R.string.alarm)
                            )!!
                        )
                    } catch (e: Exception) {
                    }
                } else {
                    // Tries the store app scheme first. If startActivity throws, a web address for
                    // the same package id is opened instead.
                    try {
                        val uri = Uri.parse("market://details?id=$clockPackage")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToMarket)
                    } catch (e: Exception) {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$clockPackage")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToMarket)
                    }
                }
            }
            // Shows a single-choice list built from the clock_hands array, with the stored hand
            // style preselected.
            R.id.btnClockHandStyle -> {
                val clockStyles = resources.getStringArray(R.array.clock_hands)
                val mActivity = requireActivity()
                val builder = AlertDialog.Builder(mActivity)
                builder.setTitle(getString(R.string.select_hand_style))
                // Not cancelable, so the list closes only through Done or Cancel.
                builder.setCancelable(false)

                // Done does nothing on its own; item taps go to ChoiceClickListener, and Cancel
                // goes to DialogCancelListener.
                val positiveListener = NoOpDialogListener()
                val negativeListener = DialogCancelListener()
                // The stored hand style is the preselected index into the clock_hands array.
                val checkedItem = commonRepository.settings.handStyle

                builder.setSingleChoiceItems(
                    clockStyles,
                    checkedItem,
                    ChoiceClickListener(this)
                )
                builder.setPositiveButton(getString(R.string.done), positiveListener)
                builder.setNegativeButton(getString(R.string.cancel), negativeListener)
                builder.create().show()
            }
            // Opens ChangePositionActivity and dismisses this dialog immediately after starting
            // it.
            R.id.btnClockAlignAndSize -> {
                val intent = Intent(requireActivity(), ChangePositionActivity::class.java)
                startActivity(intent)
                this@ClockSettingsFragment.dismiss()
            }
        }
    }

    /**
     * Each known check box id writes one boolean preference. saveAndNotify then reloads settings
     * and posts the change event, and this happens even for an id that matches no branch.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.ckbSpeakTime -> {
                commonRepository.preferenceManager.setSpeakTimeOn(isChecked)
            }
            R.id.ckbSpeakTimePeriodically -> {
                val widgetSettingsBinding = binding!!
                // Shows the interval check boxes only while periodic speaking is on.
                if (isChecked) {
                    widgetSettingsBinding.llSpeakTimeInterval.visibility = View.VISIBLE
                } else {
                    widgetSettingsBinding.llSpeakTimeInterval.visibility = View.GONE
                }
                // The flag is set and saved before startWidgetService runs with the activity.
                commonRepository.preferenceManager.setSpeakTimePeriodically(isChecked)
                // This reload runs outside the lock; saveAndNotify reloads again, under the lock,
                // at the end of this method.
                commonRepository.settings.reload()
                AppContextHolder.startWidgetService(requireActivity())
            }
            // Each interval has its own flag, so several intervals can be on together. The
            // one-hour box is stored through the 60 setter.
            R.id.ckbInterval5minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval5(isChecked)
            }
            R.id.ckbInterval10minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval10(isChecked)
            }
            R.id.ckbInterval15minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval15(isChecked)
            }
            R.id.ckbInterval20minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval20(isChecked)
            }
            R.id.ckbInterval25minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval25(isChecked)
            }
            R.id.ckbInterval30minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval30(isChecked)
            }
            R.id.ckbInterval45minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval45(isChecked)
            }
            R.id.ckbInterval50minute -> {
                commonRepository.preferenceManager.setSpeakTimeInterval50(isChecked)
            }
            R.id.ckbInterval1hour -> {
                commonRepository.preferenceManager.setSpeakTimeInterval60(isChecked)
            }
            // The show-seconds, tail-hand and marker boxes each write a flag that only takes
            // effect after saveAndNotify reloads settings.
            R.id.ckbShowSecond -> {
                commonRepository.preferenceManager.setmChkShowSeconds(isChecked)
            }
            R.id.ckbShowTailHand -> {
                commonRepository.preferenceManager.setmChkShowTailhand(isChecked)
            }
            R.id.ckbShowHandMarker -> {
                commonRepository.preferenceManager.setmChkShowMarker(isChecked)
            }
            R.id.ckDigitalClock -> {
                commonRepository.preferenceManager.setDigitalClock(isChecked)
            }
            R.id.ckShowDate -> {
                commonRepository.preferenceManager.setIsDateShow(isChecked)
            }
            R.id.ckbDialerNumberShow -> {
                commonRepository.preferenceManager.setDialerNumberShow(isChecked)
            }
            R.id.ckbHideSlideToUnlockLabel -> {
                commonRepository.preferenceManager.setHideSlideToUnlockLabel(isChecked)
            }
        }
        saveAndNotify()
    }

    /**
     * Handles the screen saver, speak-format and font groups, then always calls saveAndNotify,
     * even for an unmatched group.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            R.id.rgScreenSaver -> {
                val widgetSettingsBinding = binding!!
                // Reads the checked id from the bound group and not from checkedId. rbShowOnLock
                // stores mode 1; any other choice, including none, stores 2.
                if (widgetSettingsBinding.rgScreenSaver.checkedRadioButtonId == R.id.rbShowOnLock) {
                    commonRepository.preferenceManager.setScreenSaverMode(1)
                } else {
                    commonRepository.preferenceManager.setScreenSaverMode(2)
                }
            }
            // true means 12-hour: it is set when rb12hr is the checked button of radioGroup3, and
            // false for any other selection or none.
            R.id.rgSpeakTimeFormat -> {
                val widgetSettingsBinding = binding!!
                val isChecked =
                    widgetSettingsBinding.radioGroup3.checkedRadioButtonId == R.id.rb12hr
                commonRepository.preferenceManager.setTimeFormat(isChecked)
            }
            // Stores the position of the checked child within rgFont, which is the index
            // populateViews passes to getChildAt. For example, checking the third button stores 2.
            R.id.rgFont -> {
                val widgetSettingsBinding = binding!!
                commonRepository.preferenceManager.setFontPosition(
                    widgetSettingsBinding.rgFont.indexOfChild(
                        widgetSettingsBinding.rgFont.findViewById(
                            widgetSettingsBinding.rgFont.checkedRadioButtonId
                        )
                    )
                )
            }
        }
        saveAndNotify()
    }

    /**
     * Nothing happens at touch start; all saving is done in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) { }

    /**
     * Turns the bar position into a size by adding 50, so progress 0 stores 50 and progress 70
     * stores 120; populateViews subtracts 50 to go back. fromUser is not checked, so programmatic
     * changes also save.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        commonRepository.preferenceManager.setWidgetSize(progress + 50)
        saveAndNotify()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) { }

    /**
     * Builds the colour dialog by hand with ColorPickerDialogBuilder. The given colour goes into
     * slot 0 of initialColor, and the wheel uses the circle renderer. Lightness and alpha sliders
     * are added to pickerContainer and linked to the view. OK hands type to ColorSelectedListener.
     * Cancel only closes the dialog.
     */
    fun showColorPicker(type: Int, color: Int) {
        val mActivity = requireActivity()
        val colorPickerBuilder = ColorPickerDialogBuilder.with(mActivity)
        colorPickerBuilder.builder.setTitle(getString(R.string.cheese_color4))
        // Only slot 0 is filled here, so the middle-slot searches below work from a single colour.
        colorPickerBuilder.initialColor[0] = color

        colorPickerBuilder.colorPickerView.setRenderer(
            ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE)
        )
        colorPickerBuilder.colorPickerView.setDensity(12)
        colorPickerBuilder.colorPickerView.listeners.add(NoOpCallback())

        val scOkListener = ColorSelectedListener(type, this)

        colorPickerBuilder.setPositiveButton(getString(R.string.ok), scOkListener)
        colorPickerBuilder.builder.setNegativeButton(
            getString(R.string.cancel),
            NoOpDialogListener()
        )

        /*
         *  Picker view starts at the middle of the given colors
         */
        val pickerContext = colorPickerBuilder.builder.context
        val colorPickerView = colorPickerBuilder.colorPickerView
        val pickerColors = colorPickerBuilder.initialColor
        var pickerOffset = 0
        var pickerIndex = 0
        // Counts the leading non-null colours and keeps half of that count, so the picker opens on
        // the middle one. With only slot 0 set, the loop ends at index 1 and the offset is 0. With
        // three leading colours the offset is 1.
        while (pickerIndex < pickerColors.size && pickerColors[pickerIndex] != null) {
            pickerIndex++
            pickerOffset = pickerIndex / 2
        }
        // The view receives the colour array and the selected index before its initial colour is
        // set.
        colorPickerView.initialColors = pickerColors
        colorPickerView.colorSelection = pickerOffset
        val startColor = pickerColors[pickerOffset]
        // A null slot falls back to white.
        colorPickerView.setInitialColor(startColor ?: Color.WHITE, true)

        /*
         *  Lightness slider
         */
        val lightnessParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            pickerContext.resources.getDimensionPixelSize(R.dimen.default_slider_height)
        )
        // Each slider is created in the picker's own context, sized by default_slider_height,
        // added to pickerContainer and linked to the view, in that order.
        colorPickerBuilder.lightnessSlider = LightnessSlider(pickerContext)
        colorPickerBuilder.lightnessSlider.layoutParams = lightnessParams
        colorPickerBuilder.pickerContainer.addView(colorPickerBuilder.lightnessSlider)
        colorPickerBuilder.colorPickerView.setLightnessSlider(colorPickerBuilder.lightnessSlider)
        val lightnessSlider = colorPickerBuilder.lightnessSlider
        val lightnessColors = colorPickerBuilder.initialColor
        var lightnessOffset: Int? = 0
        var lightnessIndex = 0
        // Uses the same middle-slot search as the wheel. With only slot 0 filled, the offset is 0
        // and the slider starts at the passed colour.
        while (lightnessIndex < lightnessColors.size && lightnessColors[lightnessIndex] != null) {
            lightnessIndex++
            lightnessOffset = lightnessIndex / 2
        }
        lightnessSlider.setColor(if (lightnessOffset == null) Color.WHITE else lightnessColors[lightnessOffset])

        /*
         *  Alpha slider
         */
        val alphaParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            pickerContext.resources.getDimensionPixelSize(R.dimen.default_slider_height)
        )
        colorPickerBuilder.alphaSlider = AlphaSlider(pickerContext)
        colorPickerBuilder.alphaSlider.layoutParams = alphaParams
        colorPickerBuilder.pickerContainer.addView(colorPickerBuilder.alphaSlider)
        colorPickerBuilder.colorPickerView.setAlphaSlider(colorPickerBuilder.alphaSlider)
        val alphaSlider = colorPickerBuilder.alphaSlider
        val alphaColors = colorPickerBuilder.initialColor
        var alphaOffset: Int? = 0
        var alphaIndex = 0
        // Same search again for the alpha slider, so all three controls start on the same colour.
        while (alphaIndex < alphaColors.size && alphaColors[alphaIndex] != null) {
            alphaIndex++
            alphaOffset = alphaIndex / 2
        }
        alphaSlider.setColor(if (alphaOffset != null) alphaColors[alphaOffset] else Color.WHITE)

        // The dialog is created from the inner AlertDialog builder once every view is attached. A
        // chosen colour is applied only through the OK listener.
        colorPickerBuilder.builder.create().show()
    }

    /**
     * Reloads settings inside a block synchronized on commonRepository, so the reload does not
     * interleave with other code that locks the same object. SettingChangeEvent is posted only
     * after the reload returns.
     */
    fun saveAndNotify() {
        synchronized(commonRepository) {
            commonRepository.settings.reload()
        }
        EventBus.getDefault().post(ClockEvents.SettingChangeEvent())
    }

    /**
     * Copies each loaded setting into its control. A font index outside rgFont's children yields
     * null from getChildAt, and the safe cast then skips it.
     */
    fun populateViews() {
        val widgetSettingsBinding = binding!!
        (widgetSettingsBinding.rgFont.getChildAt(
            commonRepository.settings.font
        ) as? AppCompatRadioButton)?.isChecked = true
        // Inverse of onProgressChanged: a stored size of 100 puts the bar at 50.
        widgetSettingsBinding.seekBar.progress = commonRepository.settings.sizePercent - 50

        // Mode 1 checks rbShowOnLock; any other value checks rbShowOnUnLock, matching the 1 or 2
        // that the group handler writes.
        if (commonRepository.settings.screenSaverMode == 1) {
            widgetSettingsBinding.rgScreenSaver.check(R.id.rbShowOnLock)
        } else {
            widgetSettingsBinding.rgScreenSaver.check(R.id.rbShowOnUnLock)
        }

        // Each swatch is filled with the colour its picker type edits.
        widgetSettingsBinding.circularTextView1.setSolidColor(commonRepository.settings.backgroundColor)
        widgetSettingsBinding.circularTextView3.setSolidColor(commonRepository.settings.markerColor)
        widgetSettingsBinding.circularTextView7.setSolidColor(commonRepository.settings.accentColor)
        widgetSettingsBinding.circularTextView6.setSolidColor(commonRepository.settings.handColor)
        widgetSettingsBinding.circularTextView4.setSolidColor(commonRepository.settings.timeColor)
        widgetSettingsBinding.circularTextView2.setSolidColor(commonRepository.settings.dateColor)
        widgetSettingsBinding.circularTextView5.setSolidColor(commonRepository.settings.labelColor)

        widgetSettingsBinding.checkBox15.isChecked = commonRepository.settings.showHands
        widgetSettingsBinding.checkBox16.isChecked = commonRepository.settings.showHandTails
        widgetSettingsBinding.checkBox14.isChecked = commonRepository.settings.showHandHighlight
        widgetSettingsBinding.checkBox17.isChecked = commonRepository.settings.speakTimeOnDoubleTap
        widgetSettingsBinding.checkBox3.isChecked = commonRepository.settings.showNumerals
        widgetSettingsBinding.checkBox18.isChecked =
            commonRepository.settings.speakEnabled

        // The interval list is shown only when speaking is enabled, the same rule the periodic
        // check box applies when toggled.
        if (commonRepository.settings.speakEnabled) {
            widgetSettingsBinding.llSpeakTimeInterval.visibility = View.VISIBLE
        } else {
            widgetSettingsBinding.llSpeakTimeInterval.visibility = View.GONE
        }

        widgetSettingsBinding.radioButton1.isChecked = commonRepository.settings.use12Hour
        // Keeps the two format buttons opposite: only one ever shows as checked.
        widgetSettingsBinding.radioButton2.isChecked = !widgetSettingsBinding.radioButton1.isChecked
        widgetSettingsBinding.edtLabel.setText(commonRepository.settings.labelText)
        // Places the cursor at the trimmed length. For example, the label "Home " has length 5 and
        // trimmed length 4, so the cursor lands after "Home". An empty or blank label leaves the
        // cursor where it is.
        if (widgetSettingsBinding.edtLabel.text.toString().trim().isNotEmpty()) {
            widgetSettingsBinding.edtLabel.setSelection(
                widgetSettingsBinding.edtLabel.text.toString().trim().length
            )
        }

        // The remaining check boxes take their stored flags, ending with the shimmer flag that
        // initData also sets.
        widgetSettingsBinding.checkBox1.isChecked = commonRepository.settings.showTime
        widgetSettingsBinding.checkBox2.isChecked = commonRepository.settings.showDate
        widgetSettingsBinding.checkBox13.isChecked = commonRepository.settings.every5Min
        widgetSettingsBinding.checkBox5.isChecked = commonRepository.settings.every10Min
        widgetSettingsBinding.checkBox6.isChecked = commonRepository.settings.every15Min
        widgetSettingsBinding.checkBox8.isChecked = commonRepository.settings.every20Min
        widgetSettingsBinding.checkBox9.isChecked = commonRepository.settings.every25Min
        widgetSettingsBinding.checkBox10.isChecked = commonRepository.settings.every30Min
        widgetSettingsBinding.checkBox11.isChecked = commonRepository.settings.every45Min
        widgetSettingsBinding.checkBox12.isChecked = commonRepository.settings.every50Min
        widgetSettingsBinding.checkBox7.isChecked = commonRepository.settings.onTheHour
        widgetSettingsBinding.checkBox4.isChecked =
            commonRepository.settings.hideShimmer
    }
}
