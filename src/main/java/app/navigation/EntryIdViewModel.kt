package app.navigation

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Lives in a back-stack entry's ViewModelStore and gives that entry a stable id, the key under
 * which its saveable state is kept. When the entry is gone for good the state is dropped.
 */
class EntryIdViewModel(handle: SavedStateHandle) : ViewModel() {

    private val idKey = "SaveableStateHolder_BackStackEntryKey"

    /** Survives process death through the SavedStateHandle. */
    val id: UUID = handle.get<UUID>(idKey) ?: UUID.randomUUID().also { handle[idKey] = it }

    lateinit var holderRef: WeakReference<SaveableStateHolder>

    override fun onCleared() {
        super.onCleared()
        holderRef.get()?.removeState(id)
        holderRef.clear()
    }
}
