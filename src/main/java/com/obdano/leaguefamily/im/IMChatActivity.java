/*
 * Runs one chat screen. It resolves a conversation from the launching intent, lists its messages,
 * and sends text, voice, image and video messages through a per-conversation message manager whose
 * list callbacks drive the adapter and scrolling. Older history loads on pull-to-refresh. Voice
 * input is press-and-hold on a label: touch events feed a shared recorder, whose listener drives a
 * popup of hints and volume frames. While the screen is started, the conversation is registered as
 * the one in progress; onDestroy detaches the listeners, and a bottom dialog offers follow and
 * block toggles for the first contact.
 */
package com.obdano.leaguefamily.im;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.dialog.BottomDialog;
import com.teltaria.framework.list.WrapLinearLayoutManager;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.permission.PermissionManager;
import com.teltaria.framework.permission.RequestPermissionCallback;
import com.teltaria.framework.user.UserDataManager;
import com.teltaria.framework.widgets.FlowLayout;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.im.audio.AudioPlayManager;
import com.obdano.im.audio.AudioRecordManager;
import com.obdano.im.audio.IAudioRecordListener;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.manager.IMContactManager;
import com.obdano.im.manager.IMConversationManager;
import com.obdano.im.manager.IMMessageListListener;
import com.obdano.im.manager.IMMessageManager;
import com.obdano.im.manager.IMPushManager;
import com.obdano.im.ui.IMBaseActivity;
import com.obdano.leaguefamily.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.FrescoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IMChatActivity extends IMBaseActivity {
    /**
     * Intent extras read by initChat: either a conversation id, optionally with a type, or else a
     * nonzero user id that opens a one-to-one conversation.
     */
    public static final String KEY_CONVERSATION_ID = "IMConversationId";
    public static final String KEY_CONVERSATION_TYPE = "IMConversationType";
    public static final String KEY_USER_ID = "userId";

    private static final String TAG = IMChatActivity.class.getSimpleName();
    /**
     * Request codes that let onActivityResult tell the video picker's result from the image
     * picker's.
     */
    private static final int REQUEST_SELECT_VIDEO = 499;
    private static final int REQUEST_SELECT_IMAGE = 731;

    @BindView(R.id.navigation_bar)
    RelativeLayout navigationBar;
    @BindView(R.id.iv_im_chat_back)
    ImageView ivImChatBack;
    @BindView(R.id.tv_im_chat_title)
    TextView tvChatTitle;
    @BindView(R.id.iv_im_chat_more)
    ImageView ivChatMore;

    @BindView(R.id.prl_load_more)
    PullRefreshLayout prlLoadMore;
    @BindView(R.id.rv_im_chat_message)
    RecyclerView rvChatMessageList;
    @BindView(R.id.panel_chat_input)
    RelativeLayout panelChatInput;
    @BindView(R.id.iv_input_type_switch)
    ImageView ivInputTypeSwitch;
    @BindView(R.id.et_im_chat_input)
    EditText etChatInput;
    @BindView(R.id.tv_voice_input)
    TextView tvVoiceInput;
    @BindView(R.id.iv_input_extra)
    ImageView ivInputExtra;

    @BindView(R.id.panel_extra_input)
    FlowLayout panelExtraInput;
    @BindView(R.id.item_send_image)
    TextView itemSendImage;
    @BindView(R.id.item_send_video)
    TextView itemSendVideo;

    private LinearLayoutManager mLayoutManager;
    private IMChatAdapter mChatAdapter;

    /**
     * Fixed 256 dp popup shown centred while recording. Its two views are bound by the generated
     * binding class, and its setters are called from the recorder listener set up in initView.
     */
    class VoiceRecordPopupWindow extends PopupWindow {
        @BindView(R.id.iv_volume)
        ImageView ivVolume;

        @BindView(R.id.tv_attention)
        TextView tvAttention;

        /**
         * Nine volume frames, indexed by the recorder's level modulo the array length: a level of
         * 11 shows frame 2, and a level of 9 wraps back to frame 0.
         */
        int volumeImg[] = new int[] {
                R.drawable.img_recording_volume_0,
                R.drawable.img_recording_volume_1,
                R.drawable.img_recording_volume_2,
                R.drawable.img_recording_volume_3,
                R.drawable.img_recording_volume_4,
                R.drawable.img_recording_volume_5,
                R.drawable.img_recording_volume_6,
                R.drawable.img_recording_volume_7,
                R.drawable.img_recording_volume_8
        };

        public VoiceRecordPopupWindow(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pw_voice_record, null);
            setContentView(view);
            setWidth(ScreenUtil.dip2px(256f));
            setHeight(ScreenUtil.dip2px(256f));

            // Binding must follow inflation because the setters below touch tvAttention and
            // ivVolume, which are null until bound.
            ButterKnife.bind(this, view);

            setOutsideTouchable(true);
            // A non-null background is set so that touches outside dismiss the popup; on older
            // platform versions, a popup without a background ignores outside touches.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setTouchable(true);
        }

        /**
         * Posts the change to the UI thread, so callers on any thread can update the hint text.
         */
        void setAttention(final String att) {
            IMChatActivity.this.runOnUiThread(() -> tvAttention.setText(att));
        }

        void setVolume(final int volume) {
            IMChatActivity.this.runOnUiThread(() -> ivVolume.setImageResource(volumeImg[volume % volumeImg.length]));
        }
    }

    private VoiceRecordPopupWindow voiceRecordPopupWindow;

    private Dialog mMoreDialog;
    private IMConversation conversation;
    private IMMessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(R.color.lv_G_pure_white, true);
        setContentView(R.layout.activity_im_chat);
        ButterKnife.bind(this);
        initView();
        initChat();
    }

    private void initView() {
        prlLoadMore = findViewById(R.id.prl_load_more);
        prlLoadMore.setOnRefreshListener(this::loadMoreMessages);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        mLayoutManager = layoutManager;
        rvChatMessageList.setLayoutManager(layoutManager);
        rvChatMessageList.setItemAnimator(new DefaultItemAnimator());

        // Touching the message list closes the extra panel and the keyboard. Returning false
        // leaves the touch to the list, so scrolling still works.
        rvChatMessageList.setOnTouchListener((v, event) -> {
            hideExtraPanel();
            hideKeyboard();
            return false;
        });

        mChatAdapter = new IMChatAdapter(this);
        rvChatMessageList.setAdapter(mChatAdapter);

        // Gaining focus forces the keyboard open and, after 500 ms, scrolls to the last message so
        // the newest message stays visible above the keyboard; losing focus hides the keyboard.
        etChatInput.setOnFocusChangeListener((v, hasFocus) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            if (hasFocus) {
                imm.showSoftInput(etChatInput, InputMethodManager.SHOW_FORCED);
                rvChatMessageList.postDelayed(this::scrollToLast, 500);
            } else {
                imm.hideSoftInputFromWindow(etChatInput.getWindowToken(), 0);
            }
        });

        // Only the send action with non-empty text sends. The listener returns true for every
        // action, so other editor actions are consumed as well.
        etChatInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String message = etChatInput.getText().toString();
                if (message.length() > 0) {
                    sendTextMessage(message);
                }
            }
            return true;
        });

        // Opening the keyboard by touching the input closes the extra panel. Returning false keeps
        // normal focus and cursor handling.
        etChatInput.setOnTouchListener((v, event) -> {
            hideExtraPanel();
            return false;
        });

        // Each touch event first checks the record permission; without it, a toast is shown and
        // the event is not consumed, so no recorder call is made.
        tvVoiceInput.setOnTouchListener((view, motionEvent) -> {
            if (!PermissionManager.isPermissionsGranted(IMChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                showToast("未授予录音权限，无法录制");
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    AudioRecordManager.getInstance().startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int upDis = 40;

                    // The finger counts as inside when its x lies within the label's width and its
                    // y is no more than 40 px above the label's top; there is no lower bound. For
                    // example, with the label's top at y 1800, a finger at 1770 keeps recording,
                    // while a finger at 1750 calls willCancelRecord.
                    boolean isInView =
                            motionEvent.getRawX() >= location[0]
                            && motionEvent.getRawX() <= location[0] + view.getWidth()
                            && motionEvent.getRawY() >= location[1] - upDis;
                    if (isInView) {
                        AudioRecordManager.getInstance().continueRecord();
                    } else {
                        AudioRecordManager.getInstance().willCancelRecord();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    AudioRecordManager.getInstance().stopRecord();
                    break;
                // A system cancel marks the recording for cancellation before stopping it. This
                // reaches the same state as sliding out and then lifting.
                case MotionEvent.ACTION_CANCEL:
                    AudioRecordManager.getInstance().willCancelRecord();
                    AudioRecordManager.getInstance().stopRecord();
                    break;
                // Other actions are left unconsumed and make no recorder call.
                default:
                    return false;
            }
            return true;
        });

        // The callbacks use the voiceRecordPopupWindow field, which is created at the end of
        // initView, before any touch on the voice label can start a recording.
        AudioRecordManager.getInstance().setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void onStartRecord() {
            }

            @Override
            public void initTipView() {
                voiceRecordPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

            @Override
            public void setTimeoutTipView(int counter) {
                voiceRecordPopupWindow.setAttention("手指上滑 取消发送");
            }

            @Override
            public void setRecordingTipView() {
                voiceRecordPopupWindow.setAttention("松开 发送");
            }

            @Override
            public void setAudioShortTipView() {
                showToast("说话时间太短");
            }

            @Override
            public void setCancelTipView() {
                voiceRecordPopupWindow.setAttention("松开 取消");
            }

            @Override
            public void destroyTipView() {
                voiceRecordPopupWindow.dismiss();
            }

            // The finished file's path and duration are sent through messageManager, which
            // initChat assigns after initView returns.
            @Override
            public void onFinish(Uri audioPath, int duration) {
                Log.d(TAG, "onFinish: " + audioPath + "duration: " + duration);
                messageManager.sendVoiceMessage(audioPath.getPath(), duration);
            }

            @Override
            public void onAudioDBChanged(int db) {
                Log.d(TAG, "onAudioDBChanged: " + db);
                voiceRecordPopupWindow.setVolume(db);
            }
        });
        voiceRecordPopupWindow = new VoiceRecordPopupWindow(this);
    }

    /**
     * Resolution order: a given id is looked up; if it is unknown and the type is "GROUP", a group
     * conversation is created. With no id, a nonzero user id opens a one-to-one conversation. Any
     * other case leaves conversation null, so the screen shows a toast and finishes.
     */
    private void initChat() {
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        String conversationType = getIntent().getStringExtra(KEY_CONVERSATION_TYPE);
        int userId = getIntent().getIntExtra(KEY_USER_ID, 0);

        conversation = null;
        if (!TextUtils.isEmpty(conversationId)) {
            conversation = IMConversationManager.getInstance().findConversation(conversationId);
            if (conversation == null) {
                if (TextUtils.equals(conversationType, "GROUP")) {
                    conversation = IMConversationManager.getInstance().createGroupConversation(conversationId);
                }
            }
        } else if (userId != 0) {
            conversation = IMConversationManager.getInstance().openP2PConversation(userId);
            // The id is copied back so that cancelNotification below gets a value in the user-id
            // case too.
            conversationId = conversation.getId();
        }
        if (conversation == null) {
            showToast("无法获取会话信息");
            finish();
            return;
        }
        Log.d(TAG, "initChat: conversation = " + conversation);

        // type 0: one-to-one conversation
        if (conversation.getType() == 0) {
            // For one-to-one chats, the first contact's profile is loaded to set the title to its
            // nickname, and the adapter is refreshed so rows can show the loaded contact.
            IMContactManager.getInstance().loadContactInfo(conversation.getContactUids().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<IMContact>() {
                        @Override
                        public void onNext(IMContact data) {
                            mChatAdapter.notifyDataSetChanged();
                            tvChatTitle.setText(data.getNickname());
                        }
                    });
        }

        // setup message list
        messageManager = IMMessageManager.create(conversation);
        // Every callback posts its adapter change to the list's queue, so the changes run on the
        // UI thread in the order they were reported.
        messageManager.setMessageListListener(new IMMessageListListener() {
            @Override
            public void onListChanged() {
                rvChatMessageList.post(() -> mChatAdapter.notifyDataSetChanged());
                rvChatMessageList.post(IMChatActivity.this::scrollToLast);
            }

            @Override
            public void onItemChanged(IMMessage message, int position) {
                Log.d(TAG, "onItemChanged: " + position + " msg: " + message);
                rvChatMessageList.post(() -> mChatAdapter.notifyDataChanged(position));
            }

            @Override
            public void onItemInserted(int position, int count) {
                rvChatMessageList.post(() -> mChatAdapter.notifyDataRangeInserted(position, count));
                // Auto-scroll happens only when the user is within five items of the bottom. With
                // 40 items and the last visible index at 37, the gap is 3 and the list scrolls; at
                // index 30, the gap is 10 and the position is kept.
                if (mLayoutManager.getItemCount() - mLayoutManager.findLastVisibleItemPosition() < 5) {
                    scrollToLast();
                }
            }

            @Override
            public void onItemDeleted(IMMessage message, int position) {
                rvChatMessageList.post(() -> mChatAdapter.notifyDataRemoved(position));
            }
        });
        // The adapter is initialised only after the listener is attached, so changes from the
        // manager are not missed.
        mChatAdapter.init(conversation, messageManager);

        // prepare for user enter conversation activity
        IMConversationManager.getInstance().clearUnread(conversation);
        IMPushManager.getInstance().cancelNotification(conversationId);

        scrollToLast();
        // The first page of history loads through the same path that pull-to-refresh uses.
        loadMoreMessages();
    }

    /**
     * While the screen is started, this conversation is registered with the push manager as the
     * one in progress; onStop removes it and also stops any voice playback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (conversation != null) {
            IMPushManager.getInstance().setInProgressConversation(conversation.getId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (conversation != null) {
            IMPushManager.getInstance().removeInProgressConversation();
        }
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * The recorder is reached through getInstance, so its listener is cleared here to stop it
     * calling into this finished activity. The message listener is removed only when a
     * conversation was resolved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversation != null) {
            messageManager.removeMessageListListener();
        }
        AudioRecordManager.getInstance().setAudioRecordListener(null);
    }

    @OnClick(R.id.iv_im_chat_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_im_chat_more)
    void onClickMore() {
        showMoreDialog();
    }

    /**
     * The button's selected state means voice mode. Switching to voice needs the record permission
     * and changes state only in onGranted; switching back to the keyboard needs none.
     */
    @OnClick(R.id.iv_input_type_switch)
    void onClickInputSwitch(View v) {
        if (!v.isSelected()) {
            PermissionManager.createPermissionOperator()
                    .addRequestPermission(Manifest.permission.RECORD_AUDIO)
                    .perform(IMChatActivity.this, new RequestPermissionCallback() {
                        @Override
                        public void onGranted() {
                            v.setSelected(true);
                            ivInputTypeSwitch.setImageResource(R.drawable.ic_keyboard_input);
                            tvVoiceInput.setVisibility(View.VISIBLE);
                            etChatInput.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDenied() {
                            showToast("未授予录音权限");
                        }
                    });
        } else {
            v.setSelected(false);
            ivInputTypeSwitch.setImageResource(R.drawable.ic_voice_input);
            tvVoiceInput.setVisibility(View.GONE);
            etChatInput.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_input_extra)
    public void onInputExtraClick() {
        if (panelExtraInput.getVisibility() == View.VISIBLE) {
            hideExtraPanel();
        } else {
            showExtraPanel();
        }
    }

    /**
     * The image picker allows up to nine images and camera capture. Captured files are shared
     * through the app's file provider path.
     */
    @OnClick(R.id.item_send_image)
    void onClickSendImage() {
        PermissionManager.createPermissionOperator()
                .requestSDCard()
                .showRationaleBeforeRequest(getString(R.string.permission_request_gallery))
                .perform(IMChatActivity.this, new RequestPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Matisse.from(IMChatActivity.this)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .countable(true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, GlobalConfig.getFileProviderPath()))
                                .originalEnable(true)
                                .maxSelectable(9)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .imageEngine(new FrescoEngine())
                                .forResult(REQUEST_SELECT_IMAGE);
                    }

                    @Override
                    public void onDenied() {
                        showToast(getString(R.string.permission_rejected_default));
                    }
                });
    }

    /**
     * The video picker is limited to one item and, unlike the image picker, does not enable
     * capture.
     */
    @OnClick(R.id.item_send_video)
    void onClickSendVideo() {
        PermissionManager.createPermissionOperator()
                .requestSDCard()
                .showRationaleBeforeRequest(getString(R.string.permission_request_gallery))
                .perform(IMChatActivity.this, new RequestPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Matisse.from(IMChatActivity.this)
                                .choose(MimeType.ofVideo())
                                .showSingleMediaType(true)
                                .countable(true)
                                .captureStrategy(new CaptureStrategy(true, GlobalConfig.getFileProviderPath()))
                                .originalEnable(true)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .imageEngine(new FrescoEngine())
                                .forResult(REQUEST_SELECT_VIDEO);
                    }

                    @Override
                    public void onDenied() {
                        showToast(getString(R.string.permission_rejected_default));
                    }
                });
    }


    /**
     * Results are handled only with RESULT_OK. A video result sends its first path, and an image
     * result sends one message for each returned path, in list order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_VIDEO && resultCode == RESULT_OK) {
            String videoPath = Matisse.obtainPathResult(data).get(0);
            messageManager.sendVideoMessage(videoPath);
        } else if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            for (String imagePath : selected) {
                messageManager.sendImageMessage(imagePath);
            }
        }
    }

    private void showExtraPanel() {
        panelExtraInput.setVisibility(View.VISIBLE);
    }

    private void hideExtraPanel() {
        panelExtraInput.setVisibility(View.GONE);
    }

    /**
     * Remembers the first visible index before loading and scrolls back to that index once the
     * load emits. The refresh indicator stops on success, on error, and when no conversation
     * exists.
     */
    private void loadMoreMessages() {
        int firstItemPos = mLayoutManager.findFirstVisibleItemPosition();
        if (conversation == null) {
            prlLoadMore.setRefreshing(false);
            return;
        }
        messageManager.loadMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        rvChatMessageList.post(() -> rvChatMessageList.scrollToPosition(firstItemPos));
                        prlLoadMore.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prlLoadMore.setRefreshing(false);
                    }
                });
    }

    /**
     * The scroll is posted, so it runs after any adapter updates already queued on the list. Each
     * call also clears the conversation's unread count.
     */
    private void scrollToLast() {
        rvChatMessageList.post(() -> rvChatMessageList.scrollToPosition(mChatAdapter.getLastIndex()));
        IMConversationManager.getInstance().clearUnread(conversation);
    }

    /**
     * The tip text is chosen before the request. The dialog is dismissed at once, without waiting
     * for the result, and the local tip message is added only when the change succeeds.
     */
    private void changeBlockState(final boolean block) {
        String localMsg = getString(block ? R.string.block_local_message : R.string.unblock_local_message);
        IMContactManager.getInstance().changeBlock(conversation.getContactUids().get(0), block)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean blocked) {
                        messageManager.sendLocalTipMessage(localMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMChatActivity.this.showToast(getErrorMessage(e));
                    }
                });
        mMoreDialog.dismiss();
    }

    /**
     * Texts longer than 150 characters are rejected with a toast and stay in the input; a
     * 151-character text is refused, a 150-character one is sent. After sending, the input is
     * cleared and the list scrolls without waiting for the send to finish, and failures only show
     * a toast.
     */
    private void sendTextMessage(String content) {
        if (content.length() > 150) {
            showToast("超出字数限制，最多可发送150字");
            return;
        }
        messageManager.sendTextMessage(content)
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        IMChatActivity.this.showToast(getErrorMessage(e));
                    }
                });
        etChatInput.setText("");
        scrollToLast();
    }

    /**
     * A new dialog is built on each open. The follow and block labels are filled in only when
     * their queries return, and each query targets the first contact.
     */
    private void showMoreDialog() {
        mMoreDialog = new BottomDialog(this);
        mMoreDialog.setContentView(R.layout.dialog_im_chat_more);
        mMoreDialog.setCanceledOnTouchOutside(true);

        TextView tvSwitchFollow = (TextView) mMoreDialog.findViewById(R.id.tv_switch_follow);
        UserDataManager.isFollowUser(conversation.getContactUids().get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean followed) {
                        tvSwitchFollow.setText(followed ? "取消关注" : "关注");
                    }
                });
        tvSwitchFollow.setOnClickListener(v -> {
            mMoreDialog.dismiss();
            // The direction comes from the label's current text: "关注" means follow, and any other
            // text means unfollow. Tapping before the follow query returns therefore acts on the
            // layout's default text.
            boolean follow = tvSwitchFollow.getText().equals("关注");
            UserDataManager.changeFollowState(conversation.getContactUids().get(0), follow)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean followed) {
                            IMChatActivity.this.showToast("已成功" + (followed ? "关注" : "取消关注"));
                            tvSwitchFollow.setText(followed ? "取消关注" : "关注");
                        }
                    });
        });

        ((TextView) mMoreDialog.findViewById(R.id.tv_im_chat_cancel_more))
                .setOnClickListener(v -> mMoreDialog.dismiss());

        TextView tvChatBlock = (TextView) mMoreDialog.findViewById(R.id.tv_im_chat_block);
        IMContactManager.getInstance().checkContactBlocked(conversation.getContactUids().get(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    // The block row stays hidden until the query returns. Its click asks for the
                    // opposite of the state seen at query time, so a blocked contact is offered
                    // unblock.
                    @Override
                    public void onNext(Boolean isBlocked) {
                        tvChatBlock.setVisibility(View.VISIBLE);
                        tvChatBlock.setText(isBlocked ? R.string.im_unblock_user : R.string.im_block_user);
                        tvChatBlock.setOnClickListener(v -> changeBlockState(!isBlocked));
                        tvChatBlock.setText(!isBlocked ? R.string.im_block_user : R.string.im_unblock_user);
                    }
                });
        mMoreDialog.show();
    }

}
