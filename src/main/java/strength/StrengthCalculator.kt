package strength

/**
 * Rates a password from 0 (weak) to 3 (strong) by its length and the kinds of characters it mixes.
 */
class StrengthCalculator {

    class Result(private val level: Int) {
        fun strength(): Int = level
    }

    fun calculate(password: String): Result {
        var points = 0
        if (password.length >= 8) points++
        if (password.length >= 12) points++
        if (password.any { it.isLowerCase() } && password.any { it.isUpperCase() }) points++
        if (password.any { it.isDigit() }) points++
        if (password.any { !it.isLetterOrDigit() }) points++
        val level = when {
            points <= 1 -> 0
            points == 2 -> 1
            points == 3 -> 2
            else -> 3
        }
        return Result(level)
    }
}
