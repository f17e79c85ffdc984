package unnamed

class PositionUpdater(
    private val host: PositionHost,
    private val x: Float,
    private val y: Float
) {
    /**
     * Masking y stops its sign extension from overwriting x's half.
     */
    suspend fun update() {
        val state = host.state
        // x goes into the high 32 bits, y into the low 32 bits
        val encoded = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
        PositionWriter.write(state, encoded)
    }
}
