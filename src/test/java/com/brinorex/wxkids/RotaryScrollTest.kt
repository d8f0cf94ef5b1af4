package com.brinorex.wxkids

import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.foundation.ScrollState
import app.ui.components.RotaryInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The watch crown: MainActivity hands its turns to the list the screen tied to the crown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RotaryScrollTest {

    private fun crown(value: Float): MotionEvent {
        val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0 })
        val coords = arrayOf(MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_SCROLL, value) })
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, props, coords, 0, 0, 1f, 1f, 0, 0,
            InputDevice.SOURCE_ROTARY_ENCODER, 0)
    }

    @After
    fun tearDown() {
        RotaryInterceptor.setEnabled(false)
        RotaryInterceptor.setScrollTarget(null)
        RotaryInterceptor.setActive(false, null)
    }

    @Test
    fun crownTurnScrollsTheListOrTheCrownHandler() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val list = ScrollState(100)
        RotaryInterceptor.setEnabled(true)
        RotaryInterceptor.setScrollTarget(list)
        assertTrue(activity.onGenericMotionEvent(crown(-1f)))
        val step = ViewConfiguration.get(activity).scaledVerticalScrollFactor
        assertEquals(100 + step.toInt(), list.value)

        val turns = ArrayList<Int>()
        RotaryInterceptor.setActive(true) { turns.add(it) }
        activity.onGenericMotionEvent(crown(30f))
        assertEquals(listOf((-2f * step).toInt()), turns)
        assertEquals("the crown handler takes the turn, not the list", 100 + step.toInt(), list.value)

        RotaryInterceptor.setEnabled(false)
        activity.onGenericMotionEvent(crown(1f))
        assertEquals("a crown outside a rotary layer does nothing", 1, turns.size)
    }
}
