package com.lanlezo.indoormapsdk.example

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Starts the example app under Robolectric, the host here: the launcher loads the venues, then
 * the map screen it opens is shown, and each visible view is printed (id, type and text).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleStart {

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val started = shadowOf(launcher).let { shadow ->
            // getVenue finishes on a worker thread and answers on the main looper.
            val deadline = System.currentTimeMillis() + 30_000
            while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            shadow.nextStartedActivity ?: throw AssertionError("the map screen was not opened: " + ShadowToast.getTextOfLatestToast())
        }
        val screen = Robolectric.buildActivity(ExampleMapActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Map screen of " + screen.javaClass.simpleName)
        print(screen.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        // Hidden sheets lie below the window: only what is on screen is printed.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // An empty field shows its hint; a picker lists all its choices.
        val text = (view as? TextView)?.let { it.text.ifEmpty { it.hint ?: "" }.toString().replace("\n", " | ") }
            ?: (view as? Spinner)?.let { spinner ->
                (0 until spinner.count).joinToString(", ") { (spinner.adapter.getView(it, null, spinner) as TextView).text }
            }
        if (id != null || !text.isNullOrEmpty()) {
            println("  ".repeat(depth) + listOfNotNull(id, view.javaClass.simpleName, text?.let { "\"$it\"" }).joinToString(" "))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
