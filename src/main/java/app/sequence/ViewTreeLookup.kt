package app.sequence

/**
 * Walks of the view tree as Kotlin sequences: generate the chain from a start value, map each
 * step to what it holds, take the first hit.
 */
object ViewTreeLookup {
    @JvmStatic
    fun <T : Any> generate(seed: T?, next: (T) -> T?): kotlin.sequences.Sequence<T> = generateSequence(seed, next)

    @JvmStatic
    fun <T, R : Any> mapNotNull(sequence: kotlin.sequences.Sequence<T>, transform: (T) -> R?): kotlin.sequences.Sequence<R> =
        sequence.mapNotNull(transform)

    @JvmStatic
    fun <T> firstOrNull(sequence: kotlin.sequences.Sequence<T>): T? = sequence.firstOrNull()
}
