/*
 * Bottom sheet with three share targets and a cancel row, built in code. Tapping a target
 * dismisses the sheet and passes the platform and activity to the ShareHelper. If no helper is set
 * beforehand, the tap only closes the sheet.
 */
package com.teltaria.framework.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.common.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部分享面板：微信、朋友圈、QQ，点选后交给 ShareHelper 分享。
 */
public class ShareDialog extends BottomDialog {

    /**
     * Kept as an Activity, apart from getContext, because ShareHelper.share takes an Activity for
     * the share SDK.
     */
    private final Activity activity;
    private ShareHelper shareHelper;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setShareHelper(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    /**
     * 显示默认的三个分享渠道。
     */
    public void showDefaultShare() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout targets = new LinearLayout(getContext());
        targets.setOrientation(LinearLayout.HORIZONTAL);
        targets.addView(createItem("微信", SHARE_MEDIA.WEIXIN));
        targets.addView(createItem("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        targets.addView(createItem("QQ", SHARE_MEDIA.QQ));
        root.addView(targets);
        TextView cancel = createText("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        // setContentView(View) is not the overload BottomDialog widens, so full width is set here
        // once the content is in place.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    private TextView createItem(String text, SHARE_MEDIA media) {
        TextView item = createText(text);
        // Width 0 with weight 1 splits the row into three equal columns, replacing the
        // MATCH_PARENT params from createText.
        item.setLayoutParams(new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(60), 1));
        item.setOnClickListener(v -> {
            // Dismiss runs first, so the sheet closes even when no ShareHelper is set.
            dismiss();
            if (shareHelper != null) {
                shareHelper.share(media, activity);
            }
        });
        return item;
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#FF222222"));
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
        return view;
    }
}
