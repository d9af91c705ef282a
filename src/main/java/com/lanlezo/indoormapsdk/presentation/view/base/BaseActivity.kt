/*
 * Gives activities a fixed startup order. onCreate picks a theme, sets the layout from
 * getViewResourceId, then sets up the toolbar, the subclass views, the view model and the
 * observers, in that order.
 */
package com.lanlezo.indoormapsdk.presentation.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.R

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getViewResourceId(): Int

    abstract fun getBaseViewModel(): BaseViewModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the exact slug "icon-siam" selects Theme_IconSiam; any other slug falls back to
        // Theme_OneSiam. The theme is set before setContentView so the inflated layout uses it.
        if (IndoorMapSDK.getInstance().spwApplicationSlug == "icon-siam") {
            setTheme(R.style.Theme_IconSiam)
        } else {
            setTheme(R.style.Theme_OneSiam)
        }
        setContentView(getViewResourceId())

        // The toolbar is set up before initializeView, so subclass view code can already use the
        // support action bar.
        initializeToolbar()
        initializeView()
        initializeViewModel()
        initializeObserver()
    }

    open fun initializeView() {

    }

    /**
     * The no-argument initialize always runs before the Context one. A null from getBaseViewModel
     * skips both calls.
     */
    private fun initializeViewModel() {
        getBaseViewModel()?.initialize()
        getBaseViewModel()?.initialize(this)
    }

    open fun initializeObserver() {

    }

    /**
     * The transaction is added to the back stack, so pressing back restores the fragment that was
     * in that container before.
     */
    fun replaceChildFragment(id: Int, fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(id, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * This expects the layout from getViewResourceId to contain a Toolbar with the id toolbar.
     */
    private fun initializeToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
    }
}
