package xlog

/** Header fields of one frame of an xlog file, with its offset and total size in the file. */
class LogFrame {
    @JvmField var magic: Byte = 0
    @JvmField var sequence: Short = 0
    @JvmField var beginHour: Byte = 0
    @JvmField var endHour: Byte = 0
    @JvmField var bodyLength: Int = 0
    @JvmField var endMagic: Byte = 0
    @JvmField var offset: Int = 0
    @JvmField var size: Int = 0
}
