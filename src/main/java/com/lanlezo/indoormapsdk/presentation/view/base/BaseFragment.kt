/*
 * Base for plain fragments, with the same setup order as the dialog base. The view is inflated
 * from getViewResourceId, then onViewCreated runs initializeView, both view model initialize
 * calls, and initializeObserver.
 */
package com.lanlezo.indoormapsdk.presentation.view.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getViewResourceId(): Int

    abstract fun getBaseViewModel(): BaseViewModel?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(inflater, container)
    }

    private fun inflateView(inflater: LayoutInflater?, container: ViewGroup?) : View? {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager adds the view.
        return inflater?.inflate(getViewResourceId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no context, the view, view model and observer setup are all
        // skipped.
        val context = this.context ?: return

        initializeView()
        initializeViewModel(context)
        initializeObserver(context)
    }

    /**
     * getBaseViewModel is called once per overload, and the no-argument initialize always runs
     * before the Context one.
     */
    private fun initializeViewModel(context: Context) {
        getBaseViewModel()?.initialize()
        getBaseViewModel()?.initialize(context)
    }

    open fun initializeView() {

    }

    open fun initializeObserver(context: Context) {

    }
}
