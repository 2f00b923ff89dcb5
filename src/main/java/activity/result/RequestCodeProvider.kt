package activity.result

import kotlin.random.Random

class RequestCodeProvider private constructor() : () -> Int {
    // Random request code from 65536 up to Int.MAX_VALUE
    override operator fun invoke(): Int {
        // nextInt(2147418112) gives 0..2147418111, so the result spans 65536..2147483647 and never
        // overflows. Codes below 65536 never occur.
        return Random.nextInt(2147418112) + 65536
    }

    companion object {
        val DEFAULT: RequestCodeProvider = RequestCodeProvider()
    }
}
