/*
 * Serves as a placeholder resource, as in the Observable.using call in
 * RxProgressBar.trackActivity.
 */
package jp.dordetia.android.mapplelink.utils

// Value-less marker type; all instances are equal.
class Unit : Comparable<Unit> {

    override fun equals(other: Any?): Boolean {
        return other is Unit
    }

    override fun compareTo(other: Unit): Int {
        return 0
    }

    /**
     * A constant hash keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        return 0
    }

    companion object {
        private val std = Unit()

        val default: Unit
            get() = std
    }

}
