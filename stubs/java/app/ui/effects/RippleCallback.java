/*
 * Stand-in for the Cleveroad AudioWidget library's PlaybackState (com.cleveroad:audiowidget, whose
 * palette dependency is not served); the in-tree RippleConfig (the library's Configuration) only
 * holds it.
 */
package app.ui.effects;

/**
 * Empty, unlike the library's PlaybackState, which tracks playback.
 */
interface RippleCallback {
}
