/*
 * Polls contact info for one account: each round loads it on the IO dispatcher, publishes the
 * contact and busy flag into Compose state, clears the loading flag, then waits three seconds.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ContactItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ContactPollingCoroutine(
    accountId: String, contactState: MutableState<ContactItem?>,
    busyState: MutableState<Boolean>, loadingState: MutableState<Boolean>,
) {
    // The loop has no exit condition; it stops only when the coroutine is cancelled or
    // LoadContactInfo throws.
    while (true) {
        val (contact, busy) = withContext(Dispatchers.IO) { LoadContactInfo(accountId) }
        contactState.value = contact
        busyState.value = busy
        loadingState.value = false
        delay(3000) // Poll every 3 seconds
    }
}
