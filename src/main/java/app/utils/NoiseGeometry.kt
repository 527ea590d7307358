package app.utils

import java.util.Random

/**
 * Random positions for a captcha drawing: a text baseline, noise lines and noise dots inside a
 * height x width area.
 */
object NoiseGeometry {
    private val random = Random()

    /** A baseline between the middle and the bottom quarter of the area. */
    @JvmStatic
    fun getTextY(height: Int): Int = height / 2 + random.nextInt(maxOf(height / 4, 1))

    /** startX, startY, stopX, stopY of a line across the area. */
    @JvmStatic
    fun getLine(height: Int, width: Int): IntArray = intArrayOf(
        random.nextInt(maxOf(width, 1)), random.nextInt(maxOf(height, 1)),
        random.nextInt(maxOf(width, 1)), random.nextInt(maxOf(height, 1))
    )

    /** x, y of a dot inside the area. */
    @JvmStatic
    fun getPoint(height: Int, width: Int): IntArray =
        intArrayOf(random.nextInt(maxOf(width, 1)), random.nextInt(maxOf(height, 1)))
}
