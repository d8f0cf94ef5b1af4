/*
 * Holds one add-contact request: username, verification text, add scene and a retry flag.
 */
package app.kernel

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity

data class PendingAddContact(
    val username: String?,
    val verifyMsg: String,
    val scene: AlitaDefineEntity.ContactAddScene,
    val isRetry: Boolean
)
