/*
 * A no-argument function object that returns a fresh random UUID string when kind is 0 and null
 * for any other kind. The companion holds three fixed instances.
 */
package app.ui2

import java.util.UUID
import kotlin.jvm.internal.Lambda

internal class UuidProvider(arity: Int, private val kind: Int) : () -> Any?, Lambda<Any?>(arity) {
	override fun invoke(): Any? = when (kind) {
		0 -> UUID.randomUUID().toString()
		else -> null
	}

	companion object {
		val RANDOM = UuidProvider(0, 0)
		val NULL_FIRST = UuidProvider(0, 1)
		val NULL_SECOND = UuidProvider(0, 2)
	}
}
