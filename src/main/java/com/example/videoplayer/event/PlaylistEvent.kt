/*
 * Holds a playlist entry's num and bg strings and its position, all set at construction.
 */
package com.example.videoplayer.event

class PlaylistEvent(num: String?, bg: String?, position: Int) {
    internal var num: String? = null
    internal var bg: String? = null
    internal var position = 0

    init {
        this.num = num
        this.bg = bg
        this.position = position
    }
}
