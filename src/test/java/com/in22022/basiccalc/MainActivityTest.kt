/*
 * Launches MainActivity through Robolectric, presses keys by layout id with the tap extension, and
 * checks what the main display, the memory line, the speech shadow and the vibrator shadow show
 * afterwards. Each test builds its own activity through calc, so no calculator state carries from
 * one test to another. Within a test, an activity kept in a variable holds its pending operator,
 * memory and sound setting across later tap calls. Because of this, the order of taps decides
 * every expected value.
 */
package com.in22022.basiccalc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** One test a job of ../shared/jobs.md, through MainActivity as Android launches it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume before any tap. The empty check
     * matters because tap splits on spaces and would otherwise look up an empty id name.
     */
    private fun calc(keys: String = "") =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { if (keys != "") tap(keys) }

    private fun show(keys: String) = calc(keys).display()

    private fun MainActivity.display() = findViewById<TextView>(R.id.txt1).text.toString()

    private fun MainActivity.memory() = findViewById<TextView>(R.id.txtm)

    /**
     * Walks the view tree depth-first and collects Buttons in child order. Views that are neither
     * a Button nor a ViewGroup add nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun launch() {
        val activity = calc()
        assertEquals("0", activity.display())
        assertEquals(View.INVISIBLE, activity.memory().visibility)
        assertEquals("Calculator", activity.supportActionBar!!.title)
        val keys = buttons(activity.findViewById(android.R.id.content))
        // The count covers every Button under the content root, the speech toggle included.
        assertEquals(27, keys.size)
        assertTrue(keys.all { it.text.isNotBlank() && it.hasOnClickListeners() })
        // This is the label shown while sound is off. spokenKeys checks that it changes after
        // btspk and comes back after a second press.
        assertEquals("\uD83D\uDD08\u2717", activity.findViewById<Button>(R.id.btspk).text.toString())
    }

    @Test
    fun numberEntry() {
        assertEquals("12", show("bt0 bt0 bt1 bt2"))
        assertEquals("12.5", show("bt1 bt2 btcom bt5 btcom"))
        assertEquals("0.", show("btcom"))
        // A decimal point pressed right after an operator starts the second number as "0.".
        assertEquals("0.", show("bt5 btad btcom"))
    }

    @Test
    fun arithmetic() {
        assertEquals("15", show("bt1 bt2 btad bt3 bteq"))
        assertEquals("5", show("bt9 btsb bt4 bteq"))
        assertEquals("42", show("bt6 btx bt7 bteq"))
        assertEquals("3.5", show("bt7 btdv bt2 bteq"))
        // The second btad applies the pending 2 + 3 before the 4 is entered.
        val chain = calc("bt2 btad bt3 btad")
        assertEquals("5", chain.display())
        chain.tap("bt4 bteq")
        assertEquals("9", chain.display())
        // Operators apply left to right: btsb yields 5, then 5 - 1 = 4.
        assertEquals("4", show("bt2 btad bt3 btsb bt1 bteq"))
        // a zero typed right after an operator is the second number
        assertEquals("0", show("bt5 btx bt0 bteq"))
        // The zero inside 10 is kept as a digit, and the zero after btsb is the second operand, so
        // 10 - 0 = 10.
        assertEquals("10", show("bt1 bt0 btsb bt0 bteq"))
    }

    @Test
    fun clearDropsPendingOperatorAndKeepsMemory() {
        // btmad stores 5. btclear then drops the 12 + and resets the display, so 4 = shows 4 while
        // memory still holds 5.
        val activity = calc("bt5 btmad bt1 bt2 btad bt3 btclear")
        assertEquals("0", activity.display())
        activity.tap("bt4 bteq")
        assertEquals("4", activity.display())
        activity.tap("btmr")
        assertEquals("5", activity.display())
    }

    @Test
    fun sign() {
        val activity = calc("bt5 btn")
        assertEquals("-5", activity.display())
        activity.tap("btn")
        assertEquals("5", activity.display())
        assertEquals("0", show("btn"))
        // btn negates only the operand being typed: 5 - (-3) = 8.
        assertEquals("8", show("bt5 btsb bt3 btn bteq"))
    }

    @Test
    fun backspace() {
        assertEquals("12", show("bt1 bt2 bt3 btbk"))
        val activity = calc("bt7 btbk")
        assertEquals("0", activity.display())
        activity.tap("bt4")
        assertEquals("4", activity.display())
        // the operand erased to 0 is still a number for =
        assertEquals("12", show("bt1 bt2 btad bt3 btbk bteq"))
    }

    @Test
    fun memory() {
        val activity = calc("bt5 btmad")
        assertEquals(View.VISIBLE, activity.memory().visibility)
        assertEquals("M: 5", activity.memory().text.toString())
        // Subtracting 2 from a memory of 5 leaves 3.
        activity.tap("btclear bt2 btmsb")
        assertEquals("M: 3", activity.memory().text.toString())
        activity.tap("btclear btmr")
        assertEquals("3", activity.display())
        // the value shown by MR or MC is the second number of a pending operator
        activity.tap("btclear bt9 btsb btmr bteq")
        assertEquals("6", activity.display())
        // MC shows 3 as the divisor and empties memory, so the later = gives 9 / 3 = 3.
        activity.tap("btclear bt9 btdv btmc")
        assertEquals("3", activity.display())
        assertEquals(View.INVISIBLE, activity.memory().visibility)
        activity.tap("bteq")
        assertEquals("3", activity.display())
        // memory is empty now: MR and MC do nothing, so the display keeps 3, not the zeroed memory
        activity.tap("btmr btmc")
        assertEquals("3", activity.display())
    }

    @Test
    fun percent() {
        // With + or -, the percent is taken of the first number: 200 ± 200·10/100. With x and ÷,
        // it applies the operand divided by 100: 200·0.1 = 20 and 50/2 = 25.
        assertEquals("220", show("bt2 bt0 bt0 btad bt1 bt0 btpr"))
        assertEquals("180", show("bt2 bt0 bt0 btsb bt1 bt0 btpr"))
        assertEquals("20", show("bt2 bt0 bt0 btx bt1 bt0 btpr"))
        assertEquals("25", show("bt5 bt0 btdv bt2 bt0 bt0 btpr"))
        // the pending operator is dropped: = has nothing left to apply
        assertEquals("0.5", show("bt5 bt0 btpr bteq"))
    }

    @Test
    fun inverse() {
        // btby replaces the second operand with its reciprocal: 2 + 0.25, 2·0.25, 2/0.25. Dividing
        // by zero as a Double yields Infinity.
        assertEquals("2.25", show("bt2 btad bt4 btby"))
        assertEquals("0.5", show("bt2 btx bt4 btby"))
        assertEquals("8", show("bt2 btdv bt4 btby"))
        assertEquals("Infinity", show("bt0 btby"))
    }

    @Test
    fun spokenKeys() {
        val activity = calc()
        // Takes the last TextToSpeech created, which is the one the activity built during setup.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls onInit itself with SUCCESS, after which the activity's language is
        // checked.
        activity.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.US, tts.currentLanguage)
        activity.tap("btspk bt7 btad btmad")
        assertEquals("\uD83D\uDD09", activity.findViewById<Button>(R.id.btspk).text.toString())
        activity.tap("btspk bt7")
        // Words are spoken only while sound is on, so the 7 after the second btspk is silent.
        assertEquals(listOf("sound on", "seven", "plus", "add to memory", "sound off"), tts.spokenTextList)
        assertEquals("\uD83D\uDD08\u2717", activity.findViewById<Button>(R.id.btspk).text.toString())
    }

    @Test
    fun offFinishesAndShutsDownSpeech() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        controller.get().tap("btoff")
        assertTrue(controller.get().isFinishing)
        // finish() alone does not shut speech down. Only the destroy step of the lifecycle below
        // does.
        assertFalse(tts.isShutdown)
        controller.pause().stop().destroy()
        assertTrue(tts.isStopped && tts.isShutdown)
    }

    @Test
    fun everyKeyVibrates() {
        val activity = calc()
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        // Vibration needs the VIBRATE permission in the manifest.
        assertTrue(Manifest.permission.VIBRATE in info.requestedPermissions!!)
        val vibrator = shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        for (key in buttons(activity.findViewById(android.R.id.content))) {
            key.performClick()
            assertTrue(vibrator.isVibrating)
            assertEquals(40, vibrator.milliseconds)
            // Advancing the main looper 40 ms ends the buzz, so the next key's check is not
            // satisfied by the previous vibration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            assertFalse(vibrator.isVibrating)
        }
    }
}
