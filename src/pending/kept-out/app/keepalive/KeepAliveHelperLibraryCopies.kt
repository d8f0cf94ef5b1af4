// Members cut out of app/keepalive/KeepAliveHelper.kt (first commit): decompiled copies of library
// internals with no caller in the tree. completeBuilder is the Kotlin stdlib's ListBuilder.build()
// (kotlin.collections.builders, internal); createBuilderFor reads a Bugly JCE head
// (com.tencent.bugly.proguard.k / k$a, whose readHead is not public in crashreport 4.1.9.3);
// onEvent(CacheFileFilter) is the abstract callback of a class merged into the helper that nothing
// extends. Kept here verbatim; nothing compiles this folder.

import app.collections.GrowableListBuilder
import app.filter.CacheFileFilter
import com.tencent.bugly.proguard.k_2
    abstract fun onEvent(filterFile: CacheFileFilter)

        @JvmStatic
        fun completeBuilder(builder: GrowableListBuilder): GrowableListBuilder {
            // A builder with a backing store cannot be completed. After this it is read-only, and
            // an empty one is swapped for the shared EMPTY instance.
            if (builder.backing != null) {
                throw IllegalStateException()
            }
            builder.checkMutable()
            builder.readOnly = true
            return if (builder.length > 0) {
                builder
            } else {
                GrowableListBuilder.EMPTY
            }
        }

        @JvmStatic
        fun createBuilderFor(k: k_2): k_2.a_2 {
            val builder = k_2.a_2()
            k.a(builder)
            return builder
        }

