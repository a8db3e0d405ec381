/*
 * Password input that masks its text, lets the user show or hide it by tapping the end icon, and
 * reports a strength score to registered listeners. Once a listener exists, each text change
 * cancels any running calculation and re-posts a delayed main-thread message. When that message
 * arrives, the handler starts a coroutine that runs StrengthCalculator on a background dispatcher
 * and passes the result to every listener on the main thread. messageHandler is created in init,
 * and the text watcher depends on it. Detaching from the window cancels the job and drops the
 * watcher and all listeners.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources5.StringIds
import strength.StrengthCalculator
import app.util.DeviceUtils

class ZenbefenPasswordEditText : ZenbefenMaterialEditText {

    @Suppress("unused")
    constructor(context: Context?) : super(context!!)

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Created in init; its callback runs the strength check once the debounce delay has passed
     * without further edits.
     */
    private lateinit var messageHandler: Handler
    /**
     * Jobs launched here resume on the main thread, so dispatchStrength calls listeners on the UI
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the latest strength job; it is cancelled before each new check, on every text change
     * and on detach.
     */
    private var calculationJob: Job? = null

    /**
     * Stays null until the first addStrengthListener call, and being null also means no text
     * watcher has been installed yet.
     */
    private var strengthListeners: ArrayList<(Int) -> Unit>? = null
    private var textWatcher: TextWatcher? = null
    private var passwordVisible = false
    /**
     * Extra touch area in pixels beyond the end icon; init replaces this starting value with 12dp.
     */
    private var iconTouchPadding = 40

    override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(context, attrs, defStyleAttr)

        // Only our message id is consumed; returning false for other ids leaves them to the
        // Handler's default handling.
        messageHandler = Handler(Looper.getMainLooper()) { message: Message ->
            if (message.what == PASSWORD_STRENGTH_MESSAGE_WHAT) {
                cancelCalculation()
                startStrengthCheck(text.toString())
                true
            } else false
        }

        setMaxLines(1)
        setSingleLine()
        passwordVisible = false
        iconTouchPadding = DeviceUtils.dpToPixelsInt(12.0f, context)

        // Starts masked, which matches passwordVisible being false.
        hidePassword()
    }

    private fun calculateStrength(password: String): Job {
        // If the job is cancelled while the calculation runs, withContext throws on resuming, so a
        // stale score never reaches the listeners.
        return coroutineScope.launch {
            val result = withContext(Dispatchers.Default) {
                StrengthCalculator().calculate(password)
            }
            dispatchStrength(result.strength())
        }
    }

    ///////////////////////////////////////////////////////////////////
    // PasswordStrengthListener
    ///////////////////////////////////////////////////////////////////

    fun addStrengthListener(onPasswordStrengthEditChangedListener: (Int) -> Unit) {
        // Only the first listener installs the single text watcher; later listeners just join the
        // list, so the watcher is never added twice.
        if (strengthListeners == null) {
            strengthListeners = ArrayList()

            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Debounce: recalculate only after typing pauses
                    cancelCalculation()
                    // Removing the pending message before posting again restarts the 300 ms timer.
                    // For example, keys typed at 0, 200 and 400 ms produce one check at about 700
                    // ms.
                    messageHandler.removeMessages(PASSWORD_STRENGTH_MESSAGE_WHAT)
                    messageHandler.sendEmptyMessageDelayed(
                        PASSWORD_STRENGTH_MESSAGE_WHAT,
                        PASSWORD_STRENGTH_TIMEOUT
                    )
                }
            }
            this.textWatcher = textWatcher
            addTextChangedListener(textWatcher)
        }
        strengthListeners!!.add(onPasswordStrengthEditChangedListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        calculationJob?.cancel()

        textWatcher?.let {
            removeTextChangedListener(it)
        }

        // Nulling the list means a later addStrengthListener installs a fresh watcher after a
        // re-attach.
        strengthListeners?.run {
            clear()
            strengthListeners = null
        }
    }

    private fun dispatchStrength(strength: Int) {
        strengthListeners?.forEach {
            it.invoke(strength)
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Show / Hide Password
    ///////////////////////////////////////////////////////////////////

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative drawables is the end drawable, so in RTL layouts it sits on the
        // left.
        val rightDrawable = getCompoundDrawablesRelative()[2]
        if (event.getAction() == MotionEvent.ACTION_UP &&
            rightDrawable != null
        ) {
            val isLayoutLTR = layoutDirection == View.LAYOUT_DIRECTION_LTR
            val rightDrawableBounds = rightDrawable.bounds
            val x = event.x.toInt()
            // The end padding plus the extra 12dp iconTouchPadding widens the tap area beyond the
            // icon's own bounds.
            val rightPadding = (if (isLayoutLTR) paddingRight else paddingLeft) + iconTouchPadding
            val iconRightBoundary = rightDrawableBounds.width() + rightPadding
            // Worked example in LTR: width 500, icon 48, paddingRight 16 and touch padding 36 give
            // a boundary of 100, so taps at x >= 400 toggle.
            val isIconPressed =
                if (isLayoutLTR) x >= width - iconRightBoundary else x <= iconRightBoundary
            if (isIconPressed) {
                togglePasswordVisibility()
                // Rewriting the action to CANCEL makes the base view end the gesture instead of
                // treating the icon tap as an ordinary tap on the text.
                event.action = MotionEvent.ACTION_CANCEL
            }
        }

        return super.onTouchEvent(event)
    }

    private fun togglePasswordVisibility() {
        // Changing the input type and transformation can move the cursor, so the selection is
        // saved here and restored afterwards.
        val start = selectionStart
        val end = selectionEnd
        if (passwordVisible) {
            hidePassword()
        } else {
            showPassword()
        }
        setSelection(start, end)
        // The flag flips only after the branch, so the branch acts on the old state.
        passwordVisible = !passwordVisible
    }

    private fun hidePassword() {
        setEndIcon(resources.getString(StringIds.hidePassword))
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // The transformation method is what actually masks the characters; the password input type
        // alone does not.
        setTransformationMethod(PasswordTransformationMethod.getInstance())
    }

    private fun showPassword() {
        setEndIcon(resources.getString(StringIds.showPassword))
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        setTransformationMethod(null)
    }

    private fun startStrengthCheck(password: String) {
        calculationJob = calculateStrength(password)
    }

    private fun cancelCalculation() {
        calculationJob?.cancel()
    }

    companion object {
        /**
         * Debounce delay, in milliseconds.
         */
        private const val PASSWORD_STRENGTH_TIMEOUT: Long = 300
        private const val PASSWORD_STRENGTH_MESSAGE_WHAT = 1
    }

}
