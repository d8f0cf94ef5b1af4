package com.brinorex.wxkids.data.model

/**
 * State of the login / watch-bind QR code: the code's uuid, the image file the kernel wrote for
 * it, its status and the line shown under it. qrCode carries the scanner's nickname once the code
 * has been scanned.
 */
data class QrCodeState(
    val uuid: String = "",
    val qrPath: String = "",
    val status: QrStatus = QrStatus.IDLE,
    val message: String = "",
    val qrCode: String = ""
)
