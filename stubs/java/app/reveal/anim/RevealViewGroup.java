// Stand-in for CircularReveal's RevealViewGroup (io.codetail, not served).
package app.reveal.anim;

/**
 * Stand-in for CircularReveal's RevealViewGroup (library not served): a parent view that draws
 * its children clipped by the reveal its manager animates.
 */
public interface RevealViewGroup {

    RevealViewManager getViewRevealManager();
}
