package com.teltaria.framework.manager;

/**
 * Paging state of one list. Pages start at 1.
 * <p>
 * A load calls nextPage() for the page to request, then checkHasMore(n) with the number of items
 * the page brought. hasMore() stays true while every page came back full (n >= pageSize), and
 * isEmpty() is true until a page with items has arrived. reset() starts again from page 1.
 */
public class PageLoadCounter {

    private static final int FIRST_PAGE = 1;

    private final int pageSize;
    private int page = FIRST_PAGE;
    private int itemCount;
    private boolean hasMore = true;

    public PageLoadCounter(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the page to request and moves on, so two calls give 1 and then 2.
     */
    public int nextPage() {
        return page++;
    }

    /**
     * received is the number of items in the page just loaded; a short page means the last one.
     */
    public void checkHasMore(int received) {
        itemCount += Math.max(received, 0);
        hasMore = received >= pageSize;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * True while no item has been received since creation or the last reset.
     */
    public boolean isEmpty() {
        return itemCount == 0;
    }

    public void reset() {
        page = FIRST_PAGE;
        itemCount = 0;
        hasMore = true;
    }

    public int getPageSize() {
        return pageSize;
    }
}
