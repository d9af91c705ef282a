/*
 * Shows a QuestionDialog over a bare AppCompatActivity and checks its title styling, its button
 * labels, and what happens on a negative click. The title must come out upper-cased with the One
 * Siam accent, and each button must carry its label from the argument. A negative click must call
 * the listener once and remove the dialog. The main looper is idled after show and after the
 * click, because the fragment transactions that add and remove the dialog run as posted work.
 */
package com.lanlezo.indoormapsdk

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlezo.indoormapsdk.presentation.view.shared.QuestionArgument
import com.lanlezo.indoormapsdk.presentation.view.shared.QuestionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuestionDialogTest {

    @Test
    fun showsTheTitleAndButtonsAndTellsTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = arrayListOf<String>()
        // The argument gives, in order, the title and the positive and negative labels.
        val dialog = QuestionDialog.newInstance(QuestionArgument("leave the map?", "Leave", "Stay"))
        dialog.listener = object : QuestionDialog.Listener {
            override fun onPositiveButtonClicked() { answers.add("positive") }
            override fun onNegativeButtonClicked() { answers.add("negative") }
        }
        dialog.show(activity.supportFragmentManager, QuestionDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        val title = view.findViewById<TextView>(R.id.textview_title).text
        assertEquals("LEAVE THE MAP?", title.toString())
        // The span covering the first character is read, and single() requires exactly one colour
        // span there.
        val span = (title as Spanned).getSpans(0, 1, ForegroundColorSpan::class.java).single()
        assertEquals(ContextCompat.getColor(activity, R.color.oneSiamColorAccent), span.foregroundColor)
        assertEquals("Leave", view.findViewById<TextView>(R.id.button_positive).text.toString())
        assertEquals("Stay", view.findViewById<TextView>(R.id.button_negative).text.toString())

        // Only the negative listener method may run, and exactly once.
        view.findViewById<TextView>(R.id.button_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("negative"), answers)
        // After the click, the dialog fragment is gone from the manager under its tag.
        assertNull(activity.supportFragmentManager.findFragmentByTag(QuestionDialog.TAG))
    }
}
