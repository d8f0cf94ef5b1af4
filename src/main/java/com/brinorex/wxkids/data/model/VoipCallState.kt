package com.brinorex.wxkids.data.model

/**
 * VoIP 通话状态
 */
data class VoipCallState(
    val isActive: Boolean = false,
    val peerUsername: String = "",
    val peerDisplayName: String = "",
    val callType: VoipCallType = VoipCallType.AUDIO,
    val status: VoipCallStatus = VoipCallStatus.IDLE,
    val durationSeconds: Int = 0,
    val isMuted: Boolean = false,
    val isSpeakerOn: Boolean = true
)
