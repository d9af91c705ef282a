package com.lanlezo.indoormapsdk

import android.os.Looper
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.domain.manager.StoreManager
import com.lanlezo.indoormapsdk.example.ExampleApplication
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The example app's shops JSON, as the host hands it to the SDK. */
val shopsJson: String = ExampleApplication::class.java.getResourceAsStream("/shops.json")!!.bufferedReader().use { it.readText() }

/**
 * The host's start as the example app makes it: initialize, then getVenue. The SDK is a singleton
 * that outlives each test, so the choices an earlier test made are cleared first. Gives the
 * failure, or null on success.
 */
fun loadVenue(slug: String = "one-siam", language: String = "en", debug: Boolean = false, shops: String = shopsJson): Throwable? {
    IndoorMapSDK.initialize(slug, shops, language, debug)
    IndoorMapSDK.getInstance().run {
        resetOriginAndDestination()
        setEnableDeviceLocation(false)
        setFloor(Int.MIN_VALUE)
    }
    StoreManager.focusOrigin = false
    StoreManager.focusDestination = false
    return getVenue()
}

/** IndoorMapSDK.getVenue, waited for. Gives the failure, or null on success. */
fun getVenue(): Throwable? {
    var result: Result<Unit>? = null
    IndoorMapSDK.getInstance().getVenue(object : IndoorMapSDK.GetVenueCallback {
        override fun onSuccess() { result = Result.success(Unit) }
        override fun onFailed(e: Throwable) { result = Result.failure(e) }
    })
    val deadline = System.currentTimeMillis() + 20_000
    while (result == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return result!!.exceptionOrNull()
}

fun store(id: String): SPWStore = IndoorMapSDK.getInstance().getStoreById(id)!!

/** Runs what the screens posted, their delayed observers included. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
