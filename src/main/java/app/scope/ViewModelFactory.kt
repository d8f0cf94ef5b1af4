/*
 * Factory that hands every requested view model class to AndroidUtils.createViewModel and casts
 * the result to the requested type, ignoring the creation extras.
 */
package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.util2.AndroidUtils

import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: KClass<VM>, extras: CreationExtras): VM {
        return AndroidUtils.createViewModel(modelClass.java) as VM
    }
}
