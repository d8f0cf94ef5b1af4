package app.ui.screen

/** The two fields of an iLink certificate as typed on the config screen, already trimmed. */
data class ILinkCert(val skey: String, val sid: String)
