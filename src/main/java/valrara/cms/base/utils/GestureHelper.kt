package valrara.cms.base.utils

class GestureHelper {
    private var gestureInProgress: Boolean = false

    // Keep track of where the gesture started
    private var startX: Double? = null
    private var startY: Double? = null

    // Keep track of where the gesture ended
    private var endX: Double? = null
    private var endY: Double? = null

    companion object {
        const val THRESHOLD = 300F;
        const val SWIPE_RIGHT = "RightSwipe";
        const val SWIPE_LEFT = "LeftSwipe";
    }

    // Start a new gesture log
    private fun startGesture() {
        // Update state
        this.gestureInProgress = true

        // Reset variables
        this.startX = null
        this.endX = null
        this.startY = null
        this.endY = null
    }

    // Log the start position of a gesture
    fun logStart(x: Double, y: Double) {
        // Reset state of helper
        this.startGesture()

        this.startX = x
        this.startY = y
    }

    // Log the end position of a gesture and return which gesture it was
    fun logEnd(x: Double, y: Double): String {
        this.endX = x
        this.endY = y

        // Stop the gesture
        return this.endGesture()
    }

    private fun endGesture(): String {
        // Update the state
        this.gestureInProgress = false

        // Both start and end positions are needed to recognise a gesture
        if (this.endX == null || this.startX == null || this.endY == null || this.startY == null){
            // An empty string means no gesture; logEnd without a prior logStart lands here.
            return ""
        }

        // Calculate movement in x and y directions
        val xMove: Double = (this.endX!! - this.startX!!)

        // Only care about motion in x direction
        if ((this.endY!! - this.startY!!) < THRESHOLD){
            when {
                // Right swipe needs more than 300 units of x travel, e.g. start 100, end 450 gives
                // 350.
                xMove > THRESHOLD -> {
                    return SWIPE_RIGHT
                }
                // Left swipe mirrors it: end minus start must be below -300.
                xMove < (-1 * THRESHOLD) -> {
                    return SWIPE_LEFT
                }
            }
        }

        return ""
    }
}
