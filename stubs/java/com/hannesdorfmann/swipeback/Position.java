/* Stand-in for SwipeBack's Position (com.hannesdorfmann:swipeback, not served): the edge the swipe starts from. */
package com.hannesdorfmann.swipeback;

public enum Position {
    LEFT
}
