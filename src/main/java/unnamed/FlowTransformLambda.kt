package unnamed

/** Bodies of the suspend lambdas that emit a transformed value: one for a single value, one for a pair of combined values. */
internal suspend fun flowTransformSingle(collector: SuspendAction3, value: Any?, transform: BinaryCallback) {
    collector.emit(transform(value))
}

internal suspend fun flowTransformPair(collector: SuspendAction3, values: Array<Any?>, transform: PairTransform) {
    // Only the first two entries of values are passed to transform, and any later entries are
    // ignored.
    collector.emit(transform(values[0], values[1]))
}
