/*
 * Base for dialogs. onCreate applies a full-screen style when isFullScreen says so, onCreateView
 * inflates layoutResource, and onViewCreated runs view setup, view model setup and observer setup
 * in that order.
 */
package com.lanlezo.indoormapsdk.presentation.view.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanlezo.indoormapsdk.R

abstract class BaseDialogFragment : DialogFragment() {

    abstract val layoutResource: Int

    abstract fun isFullScreen(): Boolean

    abstract val baseViewModel: BaseViewModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate, before the dialog is built, so the style takes effect. When
        // isFullScreen is false, the default dialog style is kept.
        if (isFullScreen()) {
            setStyle(
                STYLE_NORMAL,
                R.style.FullScreenDialogStyle
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no context, none of the three setup steps run.
        val context = this.context ?: return

        initializeView()
        initializeViewModel(context)
        initializeObserver(context)
    }

    open fun initializeView() {

    }

    /**
     * The no-argument initialize runs first, then the Context one. A null baseViewModel skips
     * both.
     */
    private fun initializeViewModel(context: Context) {
        baseViewModel?.initialize()
        baseViewModel?.initialize(context)
    }

    open fun initializeObserver(context: Context) {

    }
}
