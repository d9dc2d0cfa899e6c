/*
 * Callbacks for a press, its drag by x and y offsets, and its release.
 */
package com.zenranor.teknoapp.storyAppView.touch;

public interface TouchListener {
    /** Basıldı. */
    void onPressed();

    /** Basılan sürüklendi. */
    void onDrag(float dx, float dy);

    void onReleased();
}
