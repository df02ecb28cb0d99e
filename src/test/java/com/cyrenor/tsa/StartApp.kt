package com.cyrenor.tsa

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric is the app's host here. Resolves the manifest's MAIN/LAUNCHER activity,
 * starts it with App as the application and prints what the screen shows.
 * Run: mvn -B test -Dtest=StartApp [-Dtsa.api.base_url=http://127.0.0.1:8080/api/]
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("${app.javaClass.simpleName} started ${cls.simpleName}")
        print(activity.window.decorView, "")
    }

    private fun print(v: View, indent: String) {
        val shown = (v as? TextView)?.let { it.text.ifEmpty { it.hint ?: "" } }
        if (!shown.isNullOrEmpty()) println("$indent${v.javaClass.simpleName}: $shown")
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), "$indent  ")
    }
}
