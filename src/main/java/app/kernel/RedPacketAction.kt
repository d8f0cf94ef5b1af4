package app.kernel

/** What [AlitaKernel.handleRedPacket] does with a red packet. */
enum class RedPacketAction {
    OPEN,
    RECEIVE,
    QUERY
}
