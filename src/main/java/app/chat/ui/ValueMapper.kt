/*
 * Single-method function type with shared instances. Two ignore their input and return a new
 * RingtoneEffect(1) or Unit; four truncate a Number to Int.
 */
package app.chat.ui

fun interface ValueMapper : Function1<Any?, Any?> {

    companion object {
        val ringtoneEffectInstance = ValueMapper {
            RingtoneEffect(1)
        }
        val mapObserverInstance = ValueMapper {
            Unit
        }
        /**
         * For example, 4.9 becomes 4; a null or non-Number input throws on the cast.
         */
        val intConverterInstance = ValueMapper { value ->
            (value as Number).toInt()
        }
        val intUnwrapperInstance = ValueMapper { value ->
            (value as Number).toInt()
        }
        val intReaderInstance = ValueMapper { value ->
            (value as Number).toInt()
        }
        val intReaderAltInstance = ValueMapper { value ->
            (value as Number).toInt()
        }
    }

    override fun invoke(p1: Any?): Any?
}
