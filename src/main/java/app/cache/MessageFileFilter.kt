/*
 * Accepts file names that begin with msgs_, the prefix of the per-conversation message files;
 * every kind applies the same test.
 */
package app.cache

import app.text.StringUtils
import java.io.File
import java.io.FilenameFilter

class MessageFileFilter(val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        when (kind) {
            0, 1 -> {
                return StringUtils.startsWithPrefix(name, "msgs_")
            }
            else -> {
                return StringUtils.startsWithPrefix(name, "msgs_")
            }
        }
    }
}
