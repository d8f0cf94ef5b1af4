/*
 * Holds the four iLink settings as an immutable value whose equality, hash and text form cover
 * every field.
 */
package app.cache

/**
 * iLink 自定义配置：设备 ID、签名、产品 ID 与密钥版本。
 */
class CustomIlinkConfig(
    @JvmField val deviceId: String,
    @JvmField val productId: Int,
    @JvmField val keyVersion: Int,
    @JvmField val signature: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomIlinkConfig) return false
        if (deviceId != other.deviceId) return false
        if (signature != other.signature) return false
        if (productId != other.productId) return false
        return keyVersion == other.keyVersion
    }

    override fun hashCode(): Int {
        // Fields are combined in the order deviceId, signature, productId, keyVersion with
        // multiplier 31, covering the same fields equals compares.
        var result = deviceId.hashCode()
        result = result * 31 + signature.hashCode()
        result = result * 31 + productId.hashCode()
        result = result * 31 + keyVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomIlinkConfig(deviceId=$deviceId, signature=$signature, productId=$productId, keyVersion=$keyVersion)"
}
