/*
 * Immutable value holder for three strings whose equality and hash use all three fields by
 * content; toString prints them under the prefix Item(...).
 */
package app.voice2

class AssetItem(
    val token: String,
    val name: String,
    val assetPath: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AssetItem) {
            return false
        }
        val a = other.token
        if (this.token != a) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.assetPath != other.assetPath) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination, (token*31 + name)*31 + assetPath, so items that are
        // equal get equal hashes.
        val d = (this.token.hashCode() * 31 + this.name.hashCode()) * 31
        return this.assetPath.hashCode() + d
    }

    override fun toString(): String {
        return StringBuilder("Item(token=").append(this.token).append(", name=").append(this.name).append(", assetPath=")
            .append(this.assetPath)
            .append(")")
            .toString()
    }
}
