package com.brinorex.wxkids

import android.content.Intent
import android.content.pm.PackageManager
import com.tencent.wechatkids.application.WxApplication
import com.tencent.wechatkids.ui.start.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the older version as its users do: WxApplication, then SplashActivity from the launcher
 * intent, on the stand-ins of stubs/. Prints the texts of the screen it ends on and saves a
 * screenshot to target/RunOld.png. The permissions the splash screen asks for are allowed, as a
 * user would. Run with `mvn test -Dtest=RunOld`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WxApplication::class, qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class RunOld {

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var activity: android.app.Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        RunApp.settle(activity.window.decorView)
        // The splash screen asks for its permissions first: the user allows them all.
        val shadow = Shadows.shadowOf(activity)
        shadow.lastRequestedPermission?.let { req ->
            Shadows.shadowOf(activity.application).grantPermissions(*req.requestedPermissions)
            activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            RunApp.settle(activity.window.decorView)
        }
        // Then it hands over to the screen that fits the login state.
        val next = generateSequence { shadow.nextStartedActivity }.lastOrNull { it.component != null }
        if (next != null) {
            println("SplashActivity started ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<android.app.Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            RunApp.settle(activity.window.decorView)
        }
        val root = activity.window.decorView
        println("== First screen of the older version: ${activity.javaClass.simpleName} ==")
        RunApp.texts(root).forEach { println(it) }
        RunApp.save(root, File("target/RunOld.png"))
    }
}
