/*
 * Builds a centred alert dialog through a nested fluent Builder. The setters only store values in
 * Builder fields, and create() reads them once, so all setters must run before create(). create()
 * inflates one of two layouts, fills the title, message, hint and two buttons from those fields,
 * hides views whose text is empty, and sizes the window to the screen width minus a side margin.
 * Button clicks go to the stored listeners along with the dialog and the DialogInterface button
 * constant; with no listener set, the negative button dismisses the dialog itself.
 */
package com.teltaria.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teltaria.framework.R;
import com.teltaria.framework.common.ScreenUtil;

/**
 * Adds no behaviour to Dialog; Builder.create() uses the themed constructor with
 * R.style.ZhanqiAlertDialog.
 */
public class ZhanqiAlertDialog extends Dialog {

    public ZhanqiAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public ZhanqiAlertDialog(Context context) {
        super(context);
    }

    /**
     * Each create() call builds a new dialog and overwrites the dialog field.
     */
    @SuppressWarnings("unused")
    public static class Builder {
        private Context context;
        private String title;
        private int gravity;
        private String message;
        private String textPositionButton;
        private String textNegativeButton;
        private SpannableStringBuilder titleBuilder;
        private SpannableStringBuilder messageBuilder;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * The click lambdas read this field when a button is tapped, not when create() runs, so
         * they see whichever dialog create() built most recently.
         */
        private ZhanqiAlertDialog dialog;
        /**
         * The default of a single space counts as non-empty for TextUtils.isEmpty, so the hint
         * view stays visible unless the hint is set to null or "".
         */
        private String hint;
        private boolean isPositiveButtonRight;
        private boolean showNegative;
        /**
         * These hold colour resource ids; 0, the default, keeps the button colour from the layout.
         */
        private int colorLeft;
        private int colorRight;
        /**
         * This is a pixel value; 0 tells create() to use 40dp per side.
         */
        private int dialogMarginBoth;
        private boolean canceledOnTouchOutside;

        @SuppressWarnings("WeakerAccess")
        public Builder(Context context) {
            // The default title is non-empty, so titleBuilder is ignored unless setTitle is first
            // called with null or "".
            this.title = "提示";
            this.gravity = Gravity.CENTER;
            this.hint = " ";
            this.isPositiveButtonRight = false;
            this.showNegative = true;
            this.canceledOnTouchOutside=true;

            this.context = context;
        }

        public Builder setTitle(int resid) {
            this.title = context.getString(resid);

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        public Builder setMessage(int resid) {
            this.message = context.getString(resid);

            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;

            return this;
        }

        /**
         * 设置message部分的gravity属性
         */
        public Builder setMessageGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        /**
         * 设置对话框的宽度
         * @param dialogMarginBoth 对话框单侧的左右间距，为0时使用默认值40dp
         */
        public Builder setDialogMarginBoth(int dialogMarginBoth) {
            this.dialogMarginBoth = dialogMarginBoth;

            return this;
        }

        /**
         * 设置提示文字
         */
        public Builder setHint(String hint) {
            this.hint = hint;

            return this;
        }

        /**
         * 设置左右按钮的文字颜色（颜色资源id）
         */
        public Builder setTextColor(int colorLeft, int colorRight) {
            this.colorLeft = colorLeft;
            this.colorRight = colorRight;
            return this;
        }

        /**
         * 用来设置title富文本信息
         */
        public Builder setTitleBuilder(SpannableStringBuilder titleBuilder) {
            this.titleBuilder = titleBuilder;

            return this;
        }

        /**
         * 用来设置message富文本信息
         */
        public Builder setMessageBuilder(SpannableStringBuilder messageBuilder) {
            this.messageBuilder = messageBuilder;

            return this;
        }

        /**
         * Set the positive button text and its listener
         */
        public Builder setPositiveButton(String buttonText, OnClickListener listener) {
            this.textPositionButton = buttonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public Builder setNegativeButton(String buttonText, OnClickListener listener) {
            this.textNegativeButton = buttonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 确定按钮显示在右侧
         */
        public Builder setIsPositiveButtonRight(Boolean isPositiveButtonRight) {
            // A null argument throws NullPointerException when it is unboxed into the primitive
            // field.
            this.isPositiveButtonRight = isPositiveButtonRight;
            return this;
        }

        /**
         * 是否显示取消按钮
         */
        public Builder showNegativeButton(boolean showNegative) {
            this.showNegative = showNegative;
            return this;
        }

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}


        public ZhanqiAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ZhanqiAlertDialog(context, R.style.ZhanqiAlertDialog);
            View layout;

            // Both layouts must contain every view id looked up below, or the following calls fail
            // on a null view.
            if (isPositiveButtonRight) {
                layout = inflater.inflate(R.layout.zq_alert_dialog_positive_right_view, null);
            } else {
                layout = inflater.inflate(R.layout.zq_alert_dialog_view, null);
            }
            //动态设置title
            TextView tvTitle = (TextView) layout.findViewById(R.id.zq_alert_dialog_text);
            // A plain title takes precedence over titleBuilder; when both are empty, the title
            // view is removed from the layout.
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(titleBuilder)) {
                    tvTitle.setText(titleBuilder);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setText(title);
            }

            //专属控制可滚动的message
            TextView tvMessage = layout.findViewById(R.id.zq_alert_dialog_message);
            //让message可以滚动
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            //message的最大高度为屏幕高度的60%
            int maxHeight = (int) (ScreenUtil.getRealScreenHeight() * 0.6f);
            tvMessage.setMaxHeight(maxHeight);

            tvMessage.setGravity(gravity);
            //动态设置message
            if (TextUtils.isEmpty(message)) {
                // messageBuilder is only used when message is null or empty, and its
                // LinkMovementMethod replaces the scrolling method set above.
                if (!TextUtils.isEmpty(messageBuilder)) {
                    tvMessage.setText(messageBuilder);
                    //添加这个句话，有链接的textview的点击链接就能使用了
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvMessage.setVisibility(View.GONE);
                }
            } else {
                tvMessage.setText(message);
            }

            //动态设置提示部分
            TextView tv_hint = (TextView) layout.findViewById(R.id.tv_hint);
            if (!TextUtils.isEmpty(hint)) {
                tv_hint.setText(hint);
                tv_hint.setVisibility(View.VISIBLE);

            } else {
                tv_hint.setVisibility(View.GONE);
            }

            //positive button
            Button textButtonLeft = (Button) layout.findViewById(R.id.zq_alert_dialog_positive_btn);
            // The variable is named left, but it holds the positive button; its side depends on
            // which layout was inflated.
            if (!TextUtils.isEmpty(textPositionButton)) {
                textButtonLeft.setText(textPositionButton);
            } else {
                textButtonLeft.setVisibility(View.GONE);
            }
            if (colorLeft != 0) {
                textButtonLeft.setTextColor(context.getResources().getColor(colorLeft));
            }
            // The listener is called without dismissing, so a positive listener has to close the
            // dialog itself. With no listener, the tap does nothing.
            textButtonLeft.setOnClickListener(v -> {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            //negative button
            Button textButtonRight = (Button) layout.findViewById(R.id.zq_alert_dialog_negative_btn);
            if (!TextUtils.isEmpty(textNegativeButton)) {
                textButtonRight.setText(textNegativeButton);
            } else {
                textButtonRight.setVisibility(View.GONE);
            }
            if (colorRight != 0) {
                textButtonRight.setTextColor(context.getResources().getColor(colorRight));
            }
            // When no negative listener is set, the tap only dismisses.
            textButtonRight.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // This overrides the text-based visibility set above: with showNegative true and no
            // negative text, the button is visible again and shows the layout's own text.
            textButtonRight.setVisibility(showNegative ? View.VISIBLE : View.GONE);

            dialog.setContentView(layout);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            //设置对话框位置居中
            attributes.gravity = Gravity.CENTER;
            // The resolved margin is written back to the field, so a later create() reuses it. For
            // example, if dip2px(40) gives 120 px, a 1080 px wide screen yields a width of 1080 -
            // 240 = 840 px.
            dialogMarginBoth = dialogMarginBoth == 0 ? ScreenUtil.dip2px(40.0f) : dialogMarginBoth;
            attributes.width =  ScreenUtil.getRealScreenWidth() - 2 * dialogMarginBoth;
            dialog.getWindow().setAttributes(attributes);
			// This applies the builder flag, which defaults to true, after the content and window
			// attributes are set.
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }
}
