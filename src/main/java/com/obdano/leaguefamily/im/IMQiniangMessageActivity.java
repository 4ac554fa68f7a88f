/*
 * Shows a paged, pull-to-refresh list of messages fetched from the client API, and opens a
 * message's link in a web view when it is tapped. onCreate builds the views and asks for the first
 * page. The scroll loader appends later pages, while a pull resets the counter and replaces the
 * list. The shared PageLoadCounter holds the current page and whether more data remains.
 * loadMessage resets it on refresh, takes nextPage for the request, and calls checkHasMore when a
 * response arrives, which in turn drives the scroll loader's hasMoreData.
 */
package com.obdano.leaguefamily.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaria.framework.activity.BaseZhanqiActivity;
import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.list.BaseRecyclerViewAdapter;
import com.teltaria.framework.list.ScrollPageLoader;
import com.teltaria.framework.manager.PageLoadCounter;
import com.teltaria.framework.net.ApiGsonParser;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.net.ObdanoNetworkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class IMQiniangMessageActivity extends BaseZhanqiActivity implements BaseRecyclerViewAdapter.OnItemClickListener{

    private PullRefreshLayout plr_view;
    private RecyclerView rcv_qiniang_message;
    /**
     * Page size is 10. The same counter supplies the request's page and size and answers the
     * scroll loader's hasMoreData.
     */
    private PageLoadCounter counter = new PageLoadCounter(10);
    private IMQiniangMessageAdapter mMessageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(R.color.transparent, !ScreenUtil.isDarkMode());
        setContentView(R.layout.activity_qiniang_message);

        setImmersiveMode(true);
        setImmersiveTopPadding(findViewById(R.id.navigation_bar));

        initView();
        // Passing true resets the counter, so the first request asks for the counter's starting
        // page.
        loadMessage(true);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        plr_view = findViewById(R.id.plr_view);
        rcv_qiniang_message = findViewById(R.id.rcv_qiniang_message);
        plr_view.setRefreshView(new DogRefreshView(this));
        plr_view.setOnRefreshListener(() -> loadMessage(true));

        mMessageAdapter = new IMQiniangMessageAdapter(this);
        mMessageAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv_qiniang_message.setLayoutManager(linearLayoutManager);
        rcv_qiniang_message.setItemAnimator(new DefaultItemAnimator());
        // hasMoreData reports the counter's state, so the loader can stop once checkHasMore has
        // seen the last page. onPageLoadEnabled passes false, so the page is appended rather than
        // replacing the list.
        rcv_qiniang_message.addOnScrollListener(new ScrollPageLoader() {
            @Override
            public boolean hasMoreData() {
                return counter.hasMore();
            }
            @Override
            public void onPageLoadEnabled() {
                loadMessage(false);
            }
        });
        rcv_qiniang_message.setAdapter(mMessageAdapter);

        // Inflated against the RecyclerView without attaching. It is shown only when the data
        // source is still empty after a response or an error.
        View empty = getLayoutInflater().inflate(R.layout.item_empty_view, rcv_qiniang_message, false);
        mMessageAdapter.setEmptyView(empty);
    }

    private void loadMessage(boolean refresh) {
        if (refresh) {
            // Without the reset, a pull would ask for the page after the last one loaded instead
            // of starting over.
            counter.reset();
        }
        int page = counter.nextPage();
        // The third argument is a fixed 4. The work runs on the IO scheduler, and results are
        // delivered on the main thread. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        ObdanoNetworkManager.getClientApi().getQiniangMessages(page, counter.getPageSize(),4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject data) {
                        // optInt gives 0 when cnt is absent. The counter uses this total to decide
                        // whether another page exists.
                        int cnt = data.optInt("cnt");
                        counter.checkHasMore(cnt);
                        List<IMQiniangMessage> list = ApiGsonParser.fromJSONArray(data.optJSONArray("list"), IMQiniangMessage.class);
                        // This uses the refresh flag captured from the call, so a pull replaces
                        // the rows and a scroll load appends to them.
                        if (refresh) {
                            mMessageAdapter.setDataSource(list);
                        } else {
                            mMessageAdapter.addToDataSource(list);
                        }
                        // Both refresh and page loads end the spinner here, because the same
                        // callback serves both.
                        plr_view.setRefreshing(false);
                        // The empty view is shown only if the whole list is empty. An empty later
                        // page therefore leaves existing rows on screen.
                        if (mMessageAdapter.getDataSource().size() == 0){
                            mMessageAdapter.showEmptyView();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first. Then the spinner stops and
                        // the message is shown as a toast.
                        super.onError(t);
                        plr_view.setRefreshing(false);
                        if (mMessageAdapter.getDataSource().size() == 0){
                            mMessageAdapter.showEmptyView();
                        }
                        showToast(getErrorMessage(t));
                    }});
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View itemView, int dataPosition) {
        // Tapping a message with no link, or a position with no item, does nothing.
        IMQiniangMessage message = mMessageAdapter.getFromDataSource(dataPosition);
        if (message!=null && !TextUtils.isEmpty(message.getLink())){
            // The message title and link go to the web view as the "title" and "url" extras.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", message.getTitle());
            intent.putExtra("url", message.getLink());
            startActivity(intent);
        }
    }
}
