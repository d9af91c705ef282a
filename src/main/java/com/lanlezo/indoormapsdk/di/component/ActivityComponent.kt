package com.lanlezo.indoormapsdk.di.component

import android.app.Activity
import com.lanlezo.indoormapsdk.di.PerActivity
import com.lanlezo.indoormapsdk.di.module.ActivityModule
import dagger.Component

/**
 * A base component upon which fragment's components may depend.  Activity-level components
 * should extend this component.
 *
 * Subtypes of PerActivity Component can be used to injector fragments.
 */
@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class),
    modules = arrayOf(ActivityModule::class))
/**
 * Sees only what ApplicationComponent exposes, such as context and executors, plus the activity.
 */
interface ActivityComponent {

  //Exposed to sub-graphs.
  fun activity(): Activity?

}
