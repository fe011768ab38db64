/*
 * Carries one string, what, as the payload of this sort event.
 */
package com.example.videoplayer.event

class SortMusicEvent(val what: String)
