package com.lanlezo.indoormapsdk.example

import android.app.Application
import com.lanlezo.indoormapsdk.IndoorMapSDK

/**
 * The host app's part: the SDK is set up once, when the app starts.
 */
class ExampleApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        IndoorMapSDK.init(this)
    }
}
