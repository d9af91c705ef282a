/*
 * Reads the bundled shop list, initializes the SDK for the one-siam app in English with these
 * shops, then asks it for the venues. On success the map screen opens; on failure the message is
 * shown as a toast.
 */
package com.lanlezo.indoormapsdk.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.lanlezo.indoormapsdk.IndoorMapSDK

/**
 * Hands the SDK the app's shops, loads the venues and opens the map screen; a failure is shown.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file is read from the classpath root, and a missing file throws at !! before the SDK
        // is initialized.
        val shops = javaClass.getResourceAsStream("/shops.json")!!.bufferedReader().use { it.readText() }
        IndoorMapSDK.initialize("one-siam", shops, "en", true)
        IndoorMapSDK.getInstance().getVenue(object : IndoorMapSDK.GetVenueCallback {
            override fun onSuccess() {
                startActivity(Intent(this@LauncherActivity, ExampleMapActivity::class.java))
                // Finishing the launcher keeps back on the map screen from returning here and
                // loading the venues again.
                finish()
            }

            override fun onFailed(e: Throwable) {
                // The launcher stays open after a failure, and there is no retry.
                Toast.makeText(this@LauncherActivity, e.message, Toast.LENGTH_LONG).show()
            }
        })
    }
}
