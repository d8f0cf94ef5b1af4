/*
 * A ViewModelProvider.Factory object that ignores the creation extras. It builds each requested
 * ViewModel by handing the model's Java class to AndroidUtils.createViewModel and casting the
 * result to the requested type.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.util2.AndroidUtils
import kotlin.reflect.KClass

object SingletonViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: KClass<VM>, extras: CreationExtras): VM {
        val viewModelClass = modelClass.java
        // The cast is unchecked, so a wrong type returned by createViewModel fails only where the
        // caller uses the model.
        return viewModelClass.createInstance() as VM
    }

    private fun Class<*>.createInstance(): ViewModel {
        return AndroidUtils.createViewModel(this)
    }
}
