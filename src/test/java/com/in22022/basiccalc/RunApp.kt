package com.in22022.basiccalc

import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The app's start here, not a test: Robolectric stands in for Android and launches MainActivity as
 * the launcher would, then taps the keys named in -Dkeys (layout ids, space-separated) and prints
 * after each what the display and memory line show and the word spoken. Surefire's default
 * patterns leave it out of `mvn test`; `mvn -q test -Dtest=RunApp -Dkeys="..."` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        println("start: ${screen(activity)}")
        for (key in System.getProperty("keys", "").split(" ").filter { it.isNotEmpty() }) {
            tts.clearLastSpokenText()
            activity.tap(key)
            println("$key: ${screen(activity)}" + (tts.lastSpokenText?.let { "  spoken \"$it\"" } ?: ""))
        }
    }

    private fun screen(activity: MainActivity): String {
        val memory = activity.findViewById<TextView>(R.id.txtm)
        return "display ${activity.findViewById<TextView>(R.id.txt1).text}" +
            if (memory.visibility == View.VISIBLE) "  ${memory.text}" else ""
    }
}

/** Taps the keys named by their layout ids, space-separated, as a user would. */
fun MainActivity.tap(keys: String) {
    for (key in keys.split(" ")) findViewById<View>(resources.getIdentifier(key, "id", packageName)).performClick()
}
