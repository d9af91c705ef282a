package com.lanlezo.indoormapsdk.example

import android.widget.Toast
import com.lanlezo.indoormapsdk.presentation.view.indoormap.IndoorMapActivity

/**
 * The app's map screen: the SDK's screen with the app's own error handling.
 */
class ExampleMapActivity : IndoorMapActivity() {

    override fun onIndoorMapError(exception: Exception) {
        Toast.makeText(this, exception.message, Toast.LENGTH_LONG).show()
    }
}
