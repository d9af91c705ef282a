/*
 * Shared view model state: lazily created LiveData for a loading flag and for the last error. It
 * also provides two empty initialize hooks, which the base activity and fragments call in order,
 * no-argument first.
 */
package com.lanlezo.indoormapsdk.presentation.view.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel: ViewModel() {

    /**
     * The LiveData is created on first access and the same instance is returned afterwards, so the
     * code that sets values and the observers share one object.
     */
    private val isLoadingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    fun isLoading(): MutableLiveData<Boolean> {
        return isLoadingLiveData
    }

    private val errorLiveData: MutableLiveData<Exception> by lazy {
        MutableLiveData()
    }
    fun getError(): MutableLiveData<Exception> {
        return errorLiveData
    }

    open fun initialize() {

    }

    open fun initialize(context: Context) {

    }
}
