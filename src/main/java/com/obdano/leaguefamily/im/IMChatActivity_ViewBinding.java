/*
 * Binds the views of an IMChatActivity to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each view by id under a root view, casts it to the field's
 * type and stores it on the target. Six clickable views also get a debouncing listener that calls
 * a method on the target, and each of these views is kept in its own field. unbind clears the
 * target's fields and removes those listeners. It may run only once, because a second call throws.
 */
package com.obdano.leaguefamily.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltaria.framework.widgets.FlowLayout;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public class IMChatActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private IMChatActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove it. Each is assigned once in
     * the constructor.
     */
    private View view2131296876;
    private View view2131297104;
    private View view2131297230;
    private View view2131297026;
    private View view2131297039;
    private View view2131297082;

    public IMChatActivity_ViewBinding(IMChatActivity target) {
        // With no root view given, lookups search the activity window's decor view, so the content
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public IMChatActivity_ViewBinding(final IMChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type. The
        // quoted text names the field in that failure's message.
        target.tvChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_im_chat_title, "field 'tvChatTitle'", TextView.class);
        target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_im_chat_input, "field 'etChatInput'", EditText.class);
        View view;
        // Views with handlers are found first and cast separately, so the same instance is stored
        // on the target, kept in a view field and given its listener.
        view = Utils.findRequiredView(source, R.id.iv_im_chat_more, "field 'ivChatMore' and method 'onClickMore'");
        target.ivChatMore = Utils.castView(view, R.id.iv_im_chat_more, "field 'ivChatMore'", ImageView.class);
        view2131296876 = view;
        // The debouncing listener ignores a click that comes too soon after one it just handled,
        // so a quick double tap reaches onClickMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
        target.prlLoadMore = Utils.findRequiredViewAsType(source, R.id.prl_load_more, "field 'prlLoadMore'", PullRefreshLayout.class);
        target.rvChatMessageList = Utils.findRequiredViewAsType(source, R.id.rv_im_chat_message, "field 'rvChatMessageList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_im_chat_back, "field 'ivImChatBack' and method 'onClickBack'");
        target.ivImChatBack = Utils.castView(view, R.id.iv_im_chat_back, "field 'ivImChatBack'", ImageView.class);
        view2131297104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_input_type_switch, "field 'ivInputTypeSwitch' and method 'onClickInputSwitch'");
        target.ivInputTypeSwitch = Utils.castView(view, R.id.iv_input_type_switch, "field 'ivInputTypeSwitch'", ImageView.class);
        view2131297230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler here that passes the clicked view on to the activity.
                target.onClickInputSwitch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_input_extra, "field 'ivInputExtra' and method 'onInputExtraClick'");
        target.ivInputExtra = Utils.castView(view, R.id.iv_input_extra, "field 'ivInputExtra'", ImageView.class);
        view2131297026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInputExtraClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_send_image, "field 'itemSendImage' and method 'onClickSendImage'");
        target.itemSendImage = Utils.castView(view, R.id.item_send_image, "field 'itemSendImage'", TextView.class);
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_send_video, "field 'itemSendVideo' and method 'onClickSendVideo'");
        target.itemSendVideo = Utils.castView(view, R.id.item_send_video, "field 'itemSendVideo'", TextView.class);
        view2131297082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendVideo();
            }
        });
        target.panelExtraInput = Utils.findRequiredViewAsType(source, R.id.panel_extra_input, "field 'panelExtraInput'", FlowLayout.class);

        target.panelChatInput = Utils.findRequiredViewAsType(source, R.id.panel_chat_input, "field 'panelChatInput'", RelativeLayout.class);
        target.tvVoiceInput = Utils.findRequiredViewAsType(source, R.id.tv_voice_input, "field 'tvVoiceInput'", TextView.class);
    }

    @Override
    public void unbind() {
        IMChatActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChatTitle = null;
        target.etChatInput = null;
        target.ivChatMore = null;
        target.prlLoadMore = null;
        target.rvChatMessageList = null;
        target.ivImChatBack = null;
        target.navigationBar = null;
        target.ivInputTypeSwitch = null;
        target.ivInputExtra = null;
        target.itemSendImage = null;
        target.itemSendVideo = null;
        target.panelExtraInput = null;
        target.panelChatInput = null;
        target.tvVoiceInput = null;

        // The listeners reference the target, so removing them stops these views from keeping the
        // activity reachable.
        view2131296876.setOnClickListener(null);
        view2131296876 = null;
        view2131297104.setOnClickListener(null);
        view2131297104 = null;
        view2131297230.setOnClickListener(null);
        view2131297230 = null;
        view2131297026.setOnClickListener(null);
        view2131297026 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
    }
}
