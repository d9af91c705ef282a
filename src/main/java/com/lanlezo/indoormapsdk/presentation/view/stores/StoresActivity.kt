/*
 * Provides the search screen for picking either the route origin or the destination, chosen by a
 * boolean intent extra. Each text change calls StoresViewModel.search, and each result list from
 * the searches LiveData replaces the list's adapter and shows a not-found label when the list is
 * empty. The isLoading LiveData shows or hides a progress bar. Tapping a result stores the choice
 * in the IndoorMapSDK singleton, posts a selection flag to StoreManager and closes the screen.
 */
package com.lanlezo.indoormapsdk.presentation.view.stores

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.domain.helper.SDKHelper
import com.lanlezo.indoormapsdk.domain.manager.StoreManager
import com.lanlezo.indoormapsdk.domain.model.Store
import com.lanlezo.indoormapsdk.presentation.view.base.BaseActivity
import com.lanlezo.indoormapsdk.presentation.view.base.BaseViewModel
import com.lanlezo.indoormapsdk.presentation.widget.SPWEditText
import com.lanlezo.indoormapsdk.presentation.widget.SPWImageView
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

internal class StoresActivity : BaseActivity(), StoreAdapter.Listener {

    companion object {
        private const val ARG_IS_ORIGIN: String = "arg_is_origin"

        /**
         * Uses FLAG_ACTIVITY_NEW_TASK by default, which Android requires when the context is not
         * an Activity, such as an application context.
         */
        fun start(context: Context, isOrigin: Boolean) {
            start(context, isOrigin, Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        fun start(context: Context, isOrigin: Boolean, flags: Int) {
            val intent = Intent(context, StoresActivity::class.java)
            // Assignment replaces any flags already on the intent, so callers must pass the full
            // set they want.
            intent.flags = flags
            intent.putExtra(ARG_IS_ORIGIN, isOrigin)
            ActivityCompat.startActivity(context, intent, null)
        }
    }

    /**
     * The lazy delegate delays the ViewModelProvider lookup until first use, after the activity
     * exists, and the provider returns the same instance across configuration changes.
     */
    private val viewModel: StoresViewModel by lazy {
        ViewModelProvider(this).get(StoresViewModel::class.java)
    }
    override fun getBaseViewModel(): BaseViewModel? = viewModel
    override fun getViewResourceId(): Int = R.layout.activity_stores

    override fun initializeView() {
        findViewById<SPWImageView>(R.id.imageview_back)
            .setOnClickListener { finish() }
        val text = findViewById<SPWEditText>(R.id.edittext_search)
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs a search with the whole current text on every keystroke, so typing "ab"
                // searches "a" and then "ab".
                s?.let { viewModel.search(it.toString(), getArgIsOrigin()) }
            }
        })
        text.hint = if (getArgIsOrigin()) getString(R.string.activity_indoor_map_edt_origin_hint)
        else getString(R.string.activity_indoor_map_edt_destination_hint)
        // Returning false leaves the action unconsumed, so the widget's default handling still
        // runs after the focus and keyboard are dropped.
        text.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                text.clearFocus()
                SDKHelper.hideKeyboard(this)
            }
            false
        }
        // Loads the first list for the same origin or destination mode that later searches use.
        viewModel.initialize(getArgIsOrigin())
    }

    override fun initializeObserver() {
        viewModel.isLoading().observe(this, {
            val progressbar = findViewById<ProgressBar>(R.id.progressbar)
            progressbar.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Each new result list gets a new adapter and layout manager instead of an update to the
        // current ones, so the list starts again at the top.
        viewModel.searches.observe(this, {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
            val searchAdapter = StoreAdapter(recyclerView.context, it)
            searchAdapter.listener = this
            recyclerView.adapter = searchAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            val textViewStoreNotFound = findViewById<SPWTextView>(R.id.textview_store_not_found)
            // An empty result list makes the label visible over an empty list, and any non-empty
            // list hides it.
            textViewStoreNotFound.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onStoreClick(store: Store) {
        if (getArgIsOrigin()) {
            // In origin mode a "location" item makes the user's position the origin and clears any
            // stored origin store. Any other item sets that store as the origin.
            if (store.type == "location") {
                IndoorMapSDK.getInstance().isOriginUserLocation = true
                IndoorMapSDK.getInstance().originSPWStore = null
            } else {
                IndoorMapSDK.getInstance().isOriginUserLocation = false
                IndoorMapSDK.getInstance().originSPWStore = store.spwStore
            }
        } else {
            // In destination mode store.spwStore is stored whatever the item type is, and
            // focusDestination is raised alongside it.
            IndoorMapSDK.getInstance().destinationSPWStore = store.spwStore
            StoreManager.focusDestination = true
        }
        // postValue hands the value to the main thread later, so observers of isSelected receive
        // true after this method has returned.
        StoreManager.isSelected().postValue(true)
        finish()
    }

    private fun getArgIsOrigin(): Boolean {
        // With the extra missing, this returns false, which selects destination mode.
        return intent.getBooleanExtra(ARG_IS_ORIGIN, false)
    }
}
