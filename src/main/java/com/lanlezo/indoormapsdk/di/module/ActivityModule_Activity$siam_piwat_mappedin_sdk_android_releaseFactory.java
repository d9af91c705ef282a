/*
 * Adapts ActivityModule's activity provide method to Dagger's Factory interface, so the object
 * graph can ask for an Activity. Each get calls the module anew, and this class keeps no cached
 * result.
 */
package com.lanlezo.indoormapsdk.di.module;

import android.app.Activity;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ActivityModule_Activity$siam_piwat_mappedin_sdk_android_releaseFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityModule_Activity$siam_piwat_mappedin_sdk_android_releaseFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public Activity get() {
        // Uses the same static proxy that callers without a factory instance can call directly.
        return activity$siam_piwat_mappedin_sdk_android_release(module);
    }

    public static ActivityModule_Activity$siam_piwat_mappedin_sdk_android_releaseFactory create(ActivityModule module) {
        return new ActivityModule_Activity$siam_piwat_mappedin_sdk_android_releaseFactory(module);
    }

    /**
     * Proxies {@link ActivityModule#activity$siam_piwat_mappedin_sdk_android_release()}.
     */
    @Nullable
    public static Activity activity$siam_piwat_mappedin_sdk_android_release(ActivityModule instance) {
        // The module's result is returned unchecked, in line with the @Nullable return type, so
        // callers must handle null.
        return instance.activity$siam_piwat_mappedin_sdk_android_release();
    }
}
