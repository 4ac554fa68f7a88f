/*
 * Tests paging on the notice list. The server's notice store is topped up to at least 12 entries,
 * all older than the existing ones, so the list needs a second page beyond its first 10. The test
 * then scrolls until the adapter holds every notice, taps the last item and checks that
 * WebViewActivity is started with that notice's title and link.
 */
package com.obdano.leaguefamily.im;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.Store;

@RunWith(AppTestRunner.class)
public class IMQiniangMessageActivityTest {

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void pagesThroughTheNoticesAndOpensALinkedOne() {
        // more notices than one page of 10; the added ones are the oldest
        Store store = AppTestRunner.server().store();
        int total;
        // Inserting and counting under the store's lock keeps total equal to the notices the
        // server holds.
        synchronized (store) {
            long old = System.currentTimeMillis() / 1000 - 60 * 86400;
            // The loop starts at the current count, so it only fills up to 12. For example, with 3
            // existing notices it adds i = 3..11 and total is 12. With 12 or more, nothing is
            // added.
            for (int i = store.all("notices").size(); i < 12; i++) {
                JsonObject notice = new JsonObject();
                notice.addProperty("title", "往期播报" + i);
                notice.addProperty("content", "第" + i + "期赛事回顾");
                notice.addProperty("imgurl", "");
                notice.addProperty("link", AppTestRunner.server().baseUrl() + "h5/notice/old" + i);
                // Each added notice is an hour older than the one before; i = 3 gives old - 10800.
                notice.addProperty("created_at", old - i * 3600);
                store.insert("notices", notice);
            }
            total = store.all("notices").size();
        }

        IMQiniangMessageActivity activity = ImTestSupport.start(IMQiniangMessageActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rcv_qiniang_message);
        IMQiniangMessageAdapter adapter = (IMQiniangMessageAdapter) list.getAdapter();
        waitFor("the first page", () -> visibleTexts(list).contains("达人入驻指南"));
        // Because total is at least 12, the first page holds exactly 10 items and a further page
        // must exist.
        assertEquals(10, adapter.getDataSize());

        // Scrolling happens inside the polled condition, so every poll scrolls to the bottom again
        // until later pages bring the adapter to total.
        waitFor("the next page at the bottom", () -> {
            list.scrollBy(0, 5000);
            return adapter.getDataSize() == total;
        });
        String last = adapter.getFromDataSource(total - 1).getTitle();
        // The last item may not be laid out yet right after the data arrives.
        waitFor("the oldest notice", () -> row(list, last) != null);
        row(list, last).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(last, web.getStringExtra("title"));
        assertEquals(adapter.getFromDataSource(total - 1).getLink(), web.getStringExtra("url"));
    }

    /**
     * Unlike rowOf in the conversation test, this does not skip position 0.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
