/*
 * Shows the messages of one fixed IM conversation. It keeps the list in step with that
 * conversation's message manager and acts on taps of non-text messages, either by opening an app
 * scheme or by claiming an attachment over the network. initIMData looks up the conversation,
 * hands the adapter the manager's message list, and registers a listener that posts adapter
 * notifications to the RecyclerView. onStart and onStop mark the conversation as in progress for
 * push handling, and onDestroy removes the listener. The first load and every pull-to-refresh go
 * through loadMoreMessages, which asks the manager to load and then restores the scroll position.
 */
package com.obdano.leaguefamily.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.componentize.AppSchemes;
import com.teltaria.framework.list.WrapLinearLayoutManager;
import com.teltaria.framework.net.ApiException;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.net.GenericParseFunction;
import com.teltaria.framework.user.UserDataManager;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.manager.IMConversationManager;
import com.obdano.im.manager.IMMessageListListener;
import com.obdano.im.manager.IMMessageManager;
import com.obdano.im.manager.IMPushManager;
import com.obdano.im.ui.IMBaseActivity;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.Base64;
import com.obdano.leaguefamily.net.ObdanoNetworkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends IMBaseActivity {
    private static String TAG = SystemMessageActivity.class.getSimpleName();

    IMChatAdapter mChatAdapter;
    private RecyclerView rcvSysMessage;
    private PullRefreshLayout plrView;

    private IMConversation conversation;
    private LinearLayoutManager mLinearLayoutManager;
    private IMMessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar(R.color.bg_navigation_bar, !ScreenUtil.isDarkMode());
        setContentView(R.layout.activity_system_message);

        initView();
        initIMData();
    }

    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        mChatAdapter = new IMChatAdapter(this);
        // Resolves the tapped row through the data source. handleMessageItemClick then ignores
        // null items and text messages.
        mChatAdapter.setOnItemClickListener((adapter, itemView, dataPosition) -> {
            handleMessageItemClick(mChatAdapter.getFromDataSource(dataPosition));
        });

        // Kept in a field so loadMoreMessages can read the last visible position before loading.
        mLinearLayoutManager = new WrapLinearLayoutManager(this);

        rcvSysMessage = findViewById(R.id.rcv_sys_message);
        rcvSysMessage.setLayoutManager(mLinearLayoutManager);
        rcvSysMessage.setItemAnimator(new DefaultItemAnimator());
        rcvSysMessage.setAdapter(mChatAdapter);

        plrView = findViewById(R.id.plr_view);
        // A pull resets nothing. It asks the manager to load more messages and then keeps the view
        // on the same row.
        plrView.setOnRefreshListener(() -> loadMoreMessages());
        //空view
        View empty = getLayoutInflater().inflate(R.layout.item_empty_view, rcvSysMessage, false);
        mChatAdapter.setEmptyView(empty);
    }

    private void initIMData(){

        // The conversation is looked up by a fixed id. If none is found, the activity shows a
        // toast and finishes.
        conversation = IMConversationManager.getInstance().findConversation("teltaria");
        messageManager = IMMessageManager.create(conversation);

        if (conversation == null) {
            showToast("无法获取会话信息");
            finish();
            return;
        }

        // The adapter shows the manager's list. The listener below only sends notifications and
        // never changes the data itself.
        mChatAdapter.setDataSource(messageManager.getMessageList());
        messageManager.setMessageListListener(new IMMessageListListener(){
            @Override
            public void onListChanged() {
                // View.post runs these on the UI thread in queue order, so the full refresh
                // happens before the scroll to the last item.
                rcvSysMessage.post(() -> { mChatAdapter.notifyDataSetChanged();});
                rcvSysMessage.post(() -> rcvSysMessage.scrollToPosition(mChatAdapter.getDataSize() - 1));
                // The user is looking at this conversation, so new or reloaded messages are marked
                // read right away.
                IMConversationManager.getInstance().clearUnread(conversation);
            }

            @Override
            public void onItemChanged(IMMessage msg, int pos) {
                rcvSysMessage.post(() -> { mChatAdapter.notifyDataChanged(pos);});
            }

            @Override
            public void onItemInserted(int pos, int cnt) {
                rcvSysMessage.post(() -> { mChatAdapter.notifyDataRangeInserted(pos, cnt);});
                IMConversationManager.getInstance().clearUnread(conversation);
            }

            @Override
            public void onItemDeleted(IMMessage msg, int pos) {
                rcvSysMessage.post(() -> { mChatAdapter.notifyDataRemoved(pos);});
            }
        });

        //清除未读，取消通知
        IMConversationManager.getInstance().clearUnread(conversation);
        // Removes any pending push notification for this conversation once it is opened.
        IMPushManager.getInstance().cancelNotification(conversation.getId());

        //加载聊天记录
        loadMoreMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against the case where the lookup failed and no conversation exists.
        if (conversation != null) {
            // Set while the screen is visible and cleared again in onStop.
            IMPushManager.getInstance().setInProgressConversation(conversation.getId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (conversation != null) {
            IMPushManager.getInstance().removeInProgressConversation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversation != null) {
            // Unregisters from the manager so it no longer posts updates to this activity's views.
            messageManager.removeMessageListListener();
        }
    }

    private void loadMoreMessages() {
        // Both values are captured before loading. Say the list had 20 rows with row 5 the last
        // visible, and it holds 40 afterwards. onNext then scrolls to 40 - 20 + 5 = 25. If the new
        // messages were inserted ahead of the old ones, that is the row that was at 5.
        final int preSize = mChatAdapter.getDataSource().size();
        final int lastItemPos = mLinearLayoutManager.findLastVisibleItemPosition();
        // With no conversation, the refresh spinner is stopped so it does not spin forever.
        if (conversation == null) {
            plrView.setRefreshing(false);
            return;
        }
        messageManager.loadMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        //展示之前的位置
                        int nowSize = mChatAdapter.getDataSource().size();
                        rcvSysMessage.scrollToPosition(nowSize - preSize + lastItemPos);
                        plrView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        plrView.setRefreshing(false);
                    }
                });
    }

    private void handleMessageItemClick(IMMessage msg){
        // Only non-TEXT messages are handled, and their content is parsed as JSON. getString
        // throws if actionUrl is missing, and that case lands in the same catch and toast as a
        // parse failure.
        if (msg != null && !msg.getType().equals("TEXT")) {//文本消息否则处理
            try {
                JSONObject imMsg = new JSONObject(msg.getContent());
                // A webActionType of 6 sends the tap to the claim request. Any other value hands
                // actionUrl to AppSchemes.
                boolean needAttach = imMsg.optInt("webActionType") == 6;
                if (needAttach) {
                    receiveAttachment(msg, imMsg);
                } else {
                    String urlScheme = imMsg.getString("actionUrl");
                    AppSchemes.handleUrlScheme(this, urlScheme);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("数据异常");
            }
        }
    }

    private void receiveAttachment(final IMMessage msg, JSONObject content) {
        // optString gives an empty string when actionUrl is absent. The url query parameter is
        // then URL-decoded as UTF-8. A missing parameter or a decode failure leaves url empty,
        // which triggers the toast and return below.
        String urlScheme = content.optString("actionUrl");
        Uri uri = Uri.parse(urlScheme);
        String url = "";
        try {
            String encodedUrl = uri.getQueryParameter("url");
            if (encodedUrl != null) {
                url = URLDecoder.decode(encodedUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(SystemMessageActivity.this, "无法获取礼包信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each appended parameter begins with "&" and is added to the decoded url. The token is
        // the Base64 of the user cookie's bytes.
        url += "&ver=" + GlobalConfig.ZHANQI_VERSION + "&os=3" + "&token=" + new String(Base64.encode(UserDataManager.getUserCookie().getBytes()));
        ObdanoNetworkManager.getClientApi().apiGet(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new GenericParseFunction<>(JSONArray.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONArray>() {
                    @Override
                    public void onNext(JSONArray jsonArray) {
                        // A successful claim marks the message's attachment as received, and the
                        // whole list is redrawn to show it.
                        messageManager.setAttachReceived(msg);
                        mChatAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Code 20005 is handled like a success: the server's message is shown and
                        // the attachment is still marked received. Any other error shows a failure
                        // toast that includes the error text.
                        if (t instanceof ApiException && ((ApiException) t).code == 20005) {
                            showToast(getErrorMessage(t));
                            messageManager.setAttachReceived(msg);
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            showToast("领取失败(" + getErrorMessage(t) + ")");
                        }
                    }
                });
    }
}
