/*
 * Shared mutable state. isSelected() returns one lazily created MutableLiveData<Boolean> on every
 * call, and focusOrigin and focusDestination start out false.
 */
package com.lanlezo.indoormapsdk.domain.manager

import androidx.lifecycle.MutableLiveData

object StoreManager {
    private val isSelectedLazy = lazy { MutableLiveData<Boolean>() }
    fun isSelected() = isSelectedLazy.value
    var focusOrigin = false
    var focusDestination = false
}
