/*
 * Checks PageLoadCounter with a page size of 10. nextPage counts 1, 2 and on, a full page keeps
 * hasMore true, a short page ends it, and reset returns to page 1 and the empty state.
 */
package com.teltaria.framework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PageLoadCounterTest {

    @Test
    public void pagesAdvanceUntilAShortPageArrives() {
        PageLoadCounter counter = new PageLoadCounter(10);
        assertTrue(counter.isEmpty());
        assertEquals(1, counter.nextPage());
        counter.checkHasMore(10);
        assertTrue(counter.hasMore());
        assertFalse(counter.isEmpty());
        assertEquals(2, counter.nextPage());
        // 3 items is fewer than the page size of 10, so this page is the last.
        counter.checkHasMore(3);
        assertFalse(counter.hasMore());

        counter.reset();
        assertTrue(counter.isEmpty());
        assertTrue(counter.hasMore());
        assertEquals(1, counter.nextPage());
    }

    @Test
    public void anEmptyFirstPageLeavesTheListEmpty() {
        PageLoadCounter counter = new PageLoadCounter(10);
        counter.nextPage();
        // Zero items on the first page leaves the list empty with no more pages to load.
        counter.checkHasMore(0);
        assertTrue(counter.isEmpty());
        assertFalse(counter.hasMore());
    }
}
