/*
 * Hosts the conversation list fragment and passes it the broadcast flag read from the launching
 * intent. In debug mode it also shows a test panel that opens a chat for a typed user id.
 */
package com.obdano.leaguefamily.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.activity.SimpleViewBindingActivity;
import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.common.ZqTextUtils;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.databinding.ActivityImConversationBinding;

public class IMConversationActivity extends SimpleViewBindingActivity<ActivityImConversationBinding> {

    public static final String KEY_SHOW_BROADCAST_MSG = "show_broadcast";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(R.color.lv_G_pure_white, !ScreenUtil.isDarkMode());
        // 从intent读取启动标识
        Intent intent = getIntent();
        // Defaults to true, so the broadcast item stays visible unless the caller passes false.
        boolean showBroadcastMsg = intent.getBooleanExtra(KEY_SHOW_BROADCAST_MSG, true);
        // 通知fragment是否显示播报
        IMConversationFragment fragment = (IMConversationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_im);
        // The cast and call assume the layout holds an IMConversationFragment under fragment_im.
        fragment.showBroadcastMessage(showBroadcastMsg);

        // 测试部分
        getViewBinding().btnStartChat.setOnClickListener(v -> {
            // Text that optInt cannot read becomes 0, and that 0 is still sent as the userId.
            int userId = ZqTextUtils.optInt(getViewBinding().etContactId.getText().toString(), 0);
            // 发起聊天
            Intent chatIntent = new Intent(this, IMChatActivity.class);
            chatIntent.putExtra("userId", userId);
            startActivity(chatIntent);
        });
        // Outside debug mode the panel is GONE, so the test button above cannot be reached.
        findViewById(R.id.panel_test).setVisibility(GlobalConfig.isDebugMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a View so it can serve as a click handler. It does the same as the system back action.
     */
    public void onBackClicked(View view) {
        onBackPressed();
    }

}
