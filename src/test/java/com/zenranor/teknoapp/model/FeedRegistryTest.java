/*
 * Checks that FeedRegistry.getFeedAt returns the feed at a valid index and an empty list for
 * indexes past the end or below zero.
 */
package com.zenranor.teknoapp.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedRegistryTest {

    @Test
    public void lookupByIndexGivesThatFeedAndNothingPastTheEnd() {
        FeedRegistry registry = FeedRegistry.getInstance();
        // The singleton may already hold feeds from other code, so the current size is found by
        // probing until an index gives an empty list.
        int size = 0;
        while (!registry.getFeedAt(size).isEmpty()) {
            size++;
        }
        registry.addFeed("https://example.org/feed", "key", "channel");

        // The added feed lands at index `size`; `size + 1` and `-1` give empty lists rather than
        // throwing.
        assertEquals(1, registry.getFeedAt(size).size());
        assertEquals("https://example.org/feed", registry.getFeedAt(size).get(0).getLink());
        assertTrue(registry.getFeedAt(size + 1).isEmpty());
        assertTrue(registry.getFeedAt(-1).isEmpty());
    }
}
