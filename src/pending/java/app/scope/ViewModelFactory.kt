package app.scope

import T.c_2

import androidx.lifecycle.c0_2
import androidx.lifecycle.e0

import kotlin.reflect.KClass

object ViewModelFactory : e0 {
    /**
     * The extras are ignored, and creation depends only on the model's Java class.
     */
    override fun <VM : c0_2> c(modelClass: KClass<VM>, extras: c_2): VM {
        return t1.a_2.h(modelClass.java)
    }
}
