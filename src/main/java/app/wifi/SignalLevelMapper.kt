package app.wifi

/**
 * The Wi-Fi row's state chip style for a signal of 0 to 4 bars: a strong signal plain (10), a fair
 * one outlined (12), a weak one marked with a dot (15).
 */
object SignalLevelMapper {

    fun toLevel(level: Int): Int = when {
        level >= 3 -> 10
        level == 2 -> 12
        else -> 15
    }
}
