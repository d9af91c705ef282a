package com.lanlezo.indoormapsdk.presentation.view.shared

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.presentation.view.base.BaseDialogFragment
import com.lanlezo.indoormapsdk.presentation.view.base.BaseViewModel
import com.lanlezo.indoormapsdk.presentation.widget.SPWButton
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

/**
 * Used when show a Dialog fragment with a question.
 */
class QuestionDialog : BaseDialogFragment() {

    /**
     * This dialog has no view model of its own.
     */
    override val baseViewModel: BaseViewModel? = null

    override val layoutResource: Int = R.layout.dialog_question

    /** The dialog is not shown full screen. */
    override fun isFullScreen(): Boolean = false

    /** Notified when one of the dialog buttons is clicked. */
    var listener: Listener? = null

    /** Used to trigger actions on the QuestionDialog. */
    interface Listener {
        /** When the positive button is clicked, this method will be trigger. */
        fun onPositiveButtonClicked()

        /** When the negative button is clicked, this method will be trigger. */
        fun onNegativeButtonClicked()
    }

    /**
     * Shows the upper-cased title with its first letter in the accent color and sets up
     * the texts and click actions of both buttons.
     */
    override fun initializeView() {
        val argument = getArgument()
        // Without an argument the title falls back to an empty string.
        val title = argument?.title ?: ""

        // Upper-casing uses the default locale, so the result can differ by device language.
        val uppercase = title.toUpperCase()
        val spannableString = SpannableString(uppercase).apply {
            // Only the first character is colored, so the title needs at least one character for
            // this span range.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.oneSiamColorAccent)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        requireView().findViewById<SPWTextView>(R.id.textview_title).run {
            text = spannableString
        }

        requireView().findViewById<SPWButton>(R.id.button_negative).run {
            // A missing button text leaves the button with empty text.
            text = getArgument()?.negativeButtonText ?: ""
            setOnClickListener {
                // The dialog is dismissed before the callback, so the listener runs after
                // dismissal has been requested.
                dismiss()
                listener?.onNegativeButtonClicked()
            }
        }

        requireView().findViewById<SPWButton>(R.id.button_positive).run {
            text = getArgument()?.positiveButtonText ?: ""
            setOnClickListener {
                dismiss()
                listener?.onPositiveButtonClicked()
            }
        }
    }

    /**
     * Gets a parcelable custom-QuestionArgument from arguments in order to display on the QuestionDialog.
     */
    private fun getArgument(): QuestionArgument? =
        arguments?.getParcelable<QuestionArgument>(ARG_ARGUMENT)

    companion object {

        /**
         * Used to find a QuestionDialog or show a new dialog.
         */
        const val TAG = "QuestionDialog"

        // Shared key that links newInstance to getArgument.
        private const val ARG_ARGUMENT = "arg_argument"

        /**
         * Creates a QuestionDialog for the given argument.
         *
         * @param questionArgument The title and button texts to show.
         */
        fun newInstance(questionArgument: QuestionArgument): QuestionDialog {
            return QuestionDialog().apply {
                // Keeping the argument in the fragment arguments lets the system restore it when
                // it recreates the dialog.
                arguments = bundleOf(
                    ARG_ARGUMENT to questionArgument
                )
            }
        }
    }
}
