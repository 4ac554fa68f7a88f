/*
 * Shows the IM conversation list under a header with a system-message item and a broadcast item.
 * The view is built once; each onCreateView registers for EventBus, and onDestroyView unregisters.
 * After the view is created, it logs in to IM again, then syncs the list and refreshes the
 * system-message item. Pull-to-refresh runs the sync again. Change and unread events redraw the
 * list and the header. A long press offers deleting a conversation. The broadcast flag can arrive
 * before the header exists, so it is stored and applied in onResume.
 */
package com.obdano.leaguefamily.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaria.framework.fragment.BaseFragment;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.preferences.AppPreferences;
import com.teltaria.framework.thirdsdk.UmengDataUtil;
import com.teltaria.framework.user.UserDataManager;
import com.teltaria.framework.widgets.BadgeView;
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.im.common.IMDateUtil;
import com.obdano.im.common.IMMessageUtil;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.event.ConversationChangedEvent;
import com.obdano.im.event.IMUnreadChangedEvent;
import com.obdano.im.manager.IMContactManager;
import com.obdano.im.manager.IMConversationManager;
import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class IMConversationFragment extends BaseFragment {

    private final static String TAG = "IMConversationFragment";

    /**
     * Inflated once and reused, so a recreated view keeps its adapter and header instead of
     * building them again.
     */
    private View contentView = null;
    private RecyclerView rcvConversationList;
    private PullRefreshLayout mRefreshLayout;
    private IMConversationAdapter mIMConversationAdapter;
    private View itemSystemMsg, itemQiNiangMsg;
    /**
     * Kept so a flag set before the header exists can be applied in onResume.
     */
    private boolean showBroadcast = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConversationChanged(ConversationChangedEvent event) {
        // The redraw is queued on the list's message queue rather than run inline, and the whole
        // list is rebound whatever changed.
        rcvConversationList.post(() -> mIMConversationAdapter.notifyDataSetChanged());
        // Only event types 0 and 4 refresh the system-message item. Other types only redraw the
        // list.
        if (event.getType() == 0
                || event.getType() == 4) {
            refreshSystemMsgItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnreadChanged(IMUnreadChangedEvent event) {
        refreshSystemMsgItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and initialised only on the first call. Later calls return the
        // same view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_im_conversation, container, false);
            initContentView();
        }
        // Registration happens on every onCreateView and is matched by the unregister in
        // onDestroyView, keeping the pair balanced when the view is recreated.
        EventBus.getDefault().register(this);
        AppPreferences.getDefault().put("isReadUnimportant", true);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 重新连接IM
        IMCore.getInstance()
                .login(IMCore.getInstance().getCachedUserName(), IMCore.getInstance().getCachedPassword())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        loadConversationList();
                        refreshSystemMsgItem();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed login an alert is shown, and the list keeps the local data
                        // set in initContentView.
                        showAlert("IM登录异常");
                        e.printStackTrace();
                    }
                });
        // 设置IM用户详情
        if (UserDataManager.isLogin()) {
            IMContactManager.getInstance().setSelfAvatar(UserDataManager.getUserAvatar());
            IMContactManager.getInstance().setSelfName(UserDataManager.getUserNickName());
        }
    }

    private void initContentView() {
        // 聊天室列表
        mIMConversationAdapter = new IMConversationAdapter(getContext());
        mIMConversationAdapter.setOnItemClickListener((adapter, view, position) -> {
            String cId = mIMConversationAdapter.getFromDataSource(position).getId();
            // Opens the chat by conversation id, whereas the debug panel opens it by userId.
            Intent intent = new Intent(getActivity(), IMChatActivity.class);
            intent.putExtra("IMConversationId", cId);
            startActivity(intent);
        });
        mIMConversationAdapter.setOnItemLongClickListener((adapter, view, position) -> onConversationItemLongClick(position));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvConversationList = (RecyclerView) contentView.findViewById(R.id.rcv_conversation_list);
        rcvConversationList.setLayoutManager(layoutManager);
        rcvConversationList.setItemAnimator(new DefaultItemAnimator());
        rcvConversationList.setAdapter(mIMConversationAdapter);
        // The header is added to the adapter created above, so this call must follow that
        // construction.
        initHeaderView();

        // 下拉刷新部分
        mRefreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.plr_view);
        mRefreshLayout.setRefreshView(new DogRefreshView(getContext()));
        // Pull-to-refresh syncs again; loadConversationList stops the spinner on both success and
        // error.
        mRefreshLayout.setOnRefreshListener(() -> {
            loadConversationList();
            //刷新IM 信息
            updateIMMessageHttp();
        });
        // Shows the manager's current list at once, before any sync completes.
        mIMConversationAdapter.setDataSource(IMConversationManager.getInstance().getConversationList());
        // Needs itemSystemMsg from initHeaderView, so it must run after that call.
        refreshSystemMsgItem();
    }

    private void initHeaderView() {
        // Inflated with the list as parent for layout parameters but not attached. addHeaderView
        // adds it to the adapter instead.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_conversation_list_header, rcvConversationList, false);
        itemSystemMsg = headerView.findViewById(R.id.item_system_msg);
        itemQiNiangMsg = headerView.findViewById(R.id.item_qiniang_msg);
        // 系统公告
        itemSystemMsg.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
            startActivity(intent);
            UmengDataUtil.report("system_Information_click");
        });
        // 奇娘播报
        itemQiNiangMsg.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), IMQiniangMessageActivity.class);
            startActivity(intent);
            UmengDataUtil.report("advertise_message_click");
        });
        mIMConversationAdapter.addHeaderView(headerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateIMMessageHttp();
        // The flag is applied on every resume, which covers calls to showBroadcastMessage made
        // before the header existed.
        if (showBroadcast) {
            itemQiNiangMsg.setVisibility(View.VISIBLE);
        } else {
            itemQiNiangMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    private void updateIMMessageHttp() {
    }

    private void loadConversationList() {
        // Only the refresh spinner is handled here; the object emitted by the sync is not used.
        IMConversationManager.getInstance().syncConversationList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mRefreshLayout.setRefreshing(false);
                        // An error also stops the spinner and shows its message as a toast.
                        showToast(getErrorMessage(e));
                    }
                });
    }

    private void refreshSystemMsgItem() {
        // If no conversation has the id "teltaria", the item is hidden and nothing else is
        // updated.
        IMConversation conversation = IMConversationManager.getInstance().findConversation("teltaria");
        // 无消息时不显示
        if (conversation == null) {
            itemSystemMsg.setVisibility(View.GONE);
            return;
        }
        itemSystemMsg.setVisibility(View.VISIBLE);
        // 未读消息
        BadgeView badge = (BadgeView) itemSystemMsg.findViewById(R.id.badge_unread);
        // The badge has its text cleared, so it shows as a plain mark; only its visibility depends
        // on the unread count being above 0.
        badge.setText("");
        badge.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // 最后一条公告
        IMMessage lastMessage = conversation.getLastMessage();
        TextView tvLastMessage = (TextView) itemSystemMsg.findViewById(R.id.tv_last_msg);
        if (lastMessage == null) {
            tvLastMessage.setText(R.string.no_system_message);
        } else {
            // The time is set only for a positive timestamp; otherwise any earlier text in that
            // view stays.
            if (lastMessage.getTimeMills() > 0) {
                TextView tvLastMsgTime = (TextView) itemSystemMsg.findViewById(R.id.tv_last_msg_time);
                tvLastMsgTime.setText(IMDateUtil.parseConversationDate(lastMessage.getTimeMills()));
            }
            // Local messages show their raw content. Other messages are shown from HTML text built
            // by IMMessageUtil.
            if (lastMessage.isLocalMessage()) {
                tvLastMessage.setText(lastMessage.getContent());
            } else {
                tvLastMessage.setText(Html.fromHtml(IMMessageUtil.getMessageText(lastMessage)));
            }
        }
    }

    /*长按IMConversation列表时动作一览*/
    private void onConversationItemLongClick(final int position) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_im_long_click, null, false);
        // The dialog closes on a tap outside it, and the caller keeps its reference so the delete
        // option can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        IMConversation fromDataSource = mIMConversationAdapter.getFromDataSource(position);
        // 屏蔽对方功能未实现
        TextView blockSbView = (TextView) dialogView.findViewById(R.id.tv_block_sb);
        IMConversation selectedConversation = mIMConversationAdapter.getFromDataSource(position);
        // The block option is always hidden.
        blockSbView.setVisibility(View.GONE);
        // 删除聊天
        dialogView.findViewById(R.id.tv_delete_conversation).findViewById(R.id.tv_delete_conversation)
                .setOnClickListener(v -> {
                    // The options dialog closes before the confirmation alert opens, and the
                    // deletion runs only from the alert's confirm button.
                    dialog.dismiss();
                    showAlert("确认删除此聊天？", true, "确定", (di, which) -> {
                        // Uses the conversation captured when the dialog opened, so a list change
                        // in between does not shift which entry is deleted.
                        IMConversationManager.getInstance().deleteConversation(fromDataSource.getId());
                        di.dismiss();
                    });
                });
    }

    /**
     * Fills the broadcast item from a JSON object with the fields cnt, content and created_time.
     */
    private void updateQiNiangMessage(JSONObject cardMsgObj) {
        BadgeView badge = (BadgeView) itemQiNiangMsg.findViewById(R.id.badge_unread);
        TextView tvLastMessage = (TextView) itemQiNiangMsg.findViewById(R.id.tv_last_msg);
        TextView tvLastMsgTime = (TextView) itemQiNiangMsg.findViewById(R.id.tv_last_msg_time);
        // A null object leaves the item unchanged, even though the three views were already looked
        // up.
        if (cardMsgObj == null) {
            return;
        }
        int cnt = cardMsgObj.optInt("cnt");
        String lastMsg = cardMsgObj.optString("content");
        // Empty content falls back by count. For example, cnt 3 gives "您有3条播报未读", and cnt 0 gives
        // the im_no_new_messages string.
        if (TextUtils.isEmpty(lastMsg)) {
            if (cnt == 0) {
                lastMsg = getString(R.string.im_no_new_messages);
            } else {
                lastMsg = String.format(Locale.getDefault(), "您有%d条播报未读", cnt);
            }
        }
        tvLastMessage.setText(lastMsg);
        badge.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);
        // 时间
        long time = cardMsgObj.optLong("created_time") * 1000L;
        if (time > 0) {
            tvLastMsgTime.setText(IMDateUtil.parseConversationDate(time));
        }
    }

    public void showBroadcastMessage(boolean flag) {
        this.showBroadcast = flag;
        // Before onCreateView the header is null, and the stored flag then takes effect in
        // onResume.
        if (itemQiNiangMsg != null) {
            itemQiNiangMsg.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

}
