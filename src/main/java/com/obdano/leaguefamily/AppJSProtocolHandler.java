/*
 * Handles events sent from web pages in ZhanqiWebView and answers them through webView.toJs.
 * onHandleJSProtocol switches on the event name to start activities, show dialogs or send a reply,
 * and returns true when it handled the event and false otherwise. A picked picture is passed to
 * uploadImage, which posts NTJ_picture_upload_result when the upload completes. Alerts go through
 * showAlert, whose buttons report back through sendNTJAlertResult. onActivityResult reloads the
 * page when a login started with REQUEST_CODE_LOGIN returns.
 */
package com.obdano.leaguefamily;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltaria.framework.activity.BaseZhanqiActivity;
import com.teltaria.framework.common.ApplicationUtil;
import com.teltaria.framework.common.ContextProvider;
import com.teltaria.framework.common.SelectPictureDialogFragment;
import com.teltaria.framework.common.upload.QiNiuUploader;
import com.teltaria.framework.common.upload.UploadCallback;
import com.teltaria.framework.common.upload.UploadTask;
import com.teltaria.framework.dialog.ZhanqiAlertDialog;
import com.teltaria.framework.user.UserDataManager;
import com.teltaria.framework.widgets.ZhanqiWebView;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJSProtocolHandler extends ZhanqiWebView.JSProtocolHandler {

    /**
     * Request code matched in onActivityResult so the page is reloaded once login returns.
     */
    public static final int REQUEST_CODE_LOGIN = 1101;

    @Override
    protected boolean onHandleJSProtocol(final ZhanqiWebView webView, String event, JSONObject params, JSONObject content)
            throws JSONException {
        // Each handled case returns true; unknown events fall through to return false, marking
        // them as not handled.
        switch (event) {
            // Opening a page, logging in and sharing are all served the same way, by opening
            // WebViewActivity with the url and title from the content.
            case "JTN_openweb":
            case "JTN_login":
            case "JTN_share": {
                String url = content.optString("url");
                String title = content.optString("title");
                // The share button shows unless the page sends showShare as false.
                boolean showShare = content.optBoolean("showShare", true);

                Intent intent = new Intent(webView.getContext(), WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("showShare", showShare);//分享开关 true 显示分享按钮 false 隐藏分享按钮
                webView.getContext().startActivity(intent);
                return true;
            }
            case "JTN_upload_picture": {
                int pictureType = content.optInt("type");
                int sourceType = content.optInt("source_type"); //0 相机和相册 1 相册 2相机

                // source_type 0 allows camera and gallery, 1 only gallery, 2 only camera, and any
                // other value enables neither. The context must be a BaseZhanqiActivity, since its
                // fragment manager shows the picker.
                SelectPictureDialogFragment dialogFragment = SelectPictureDialogFragment.newInstance(pictureType);
                // The picker hands back a local file path, which is uploaded before the picker
                // dialog is closed.
                dialogFragment.setOnTakePictureListener((dialog, path) -> {
                    uploadImage(webView, path);
                    dialog.dismiss();
                })
                        .setAllowCamera(sourceType == 0 || sourceType == 2)
                        .setAllowGallery(sourceType == 0 || sourceType == 1)
                        .show(((BaseZhanqiActivity) webView.getContext()).getSupportFragmentManager());
                return true;
            }
            case "JTN_Alert": {
                showAlert(webView, content);
                return true;
            }
            case "JTN_browser_openweb": {//跳转外链浏览器
                // Hands the url to whatever app handles ACTION_VIEW, outside this web view.
                Uri uri = Uri.parse(content.optString("url"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
                return true;
            }
            case "JTN_bindPhone": {
                ZhanqiAlertDialog alertDialog = new ZhanqiAlertDialog.Builder(webView.getContext())
                        .setTitle("请绑定手机号码")
                        .setNegativeButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                alertDialog.show();
                return true;
            }
            case "JTN_can_open_url": {
                // scheme and message_id are only echoed back so the page can match the reply to
                // its request.
                String messageId = content.optString("message_id");
                String scheme = content.optString("scheme");
                String packagename = content.optString("packagename");
                // Only the package name decides the answer: an installed package gives can_open 1,
                // otherwise 0. The reply also carries the user token and bound mobile.
                boolean canOpen = ApplicationUtil.isAppInstalled(webView.getContext(), packagename);
                JSONObject result = new JSONObject();
                result.put("sid", UserDataManager.getUserToken());
                result.put("bind_mobile", UserDataManager.getBindMobile());
                JSONObject data = new JSONObject();
                data.put("message_id", messageId);
                data.put("scheme", scheme);
                data.put("packagename", packagename);
                data.put("can_open", canOpen ? 1 : 0);
                result.put("can_open_url_result", data);
                webView.toJs("NTJ_can_open_url_result", result);
                return true;
            }

            default:
                break;
        }

        return false;
    }

    @Override
    protected boolean onActivityResult(ZhanqiWebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {//登录后重新加载
            // Loads the original URL again so the page is fetched with the logged-in state.
            webView.loadUrl(webView.getOriginalUrl());
            return true;
        }
        return false;
    }

    /**
     * 上传素材图片
     *
     * @param filePath 本地图片文件路径
     */
    public void uploadImage(ZhanqiWebView webView, String filePath) {
        // The dialog cannot be cancelled by the user and is shown only after the task starts;
        // onComplete and onError dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(webView.getContext());
        // The uploader is initialised with the current user's uid before a task is created from
        // it.
        QiNiuUploader.init(UserDataManager.getUserUid());
        UploadTask uploadTask = QiNiuUploader.getImpl().createUploadTask(filePath);
        uploadTask.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE);
        progressDialog.setTitle("提示消息");
        progressDialog.setMessage("正在上传，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        uploadTask.setVideoUploadCallback(new UploadCallback() {
            @Override
            public void onProgress(UploadTask task, double percent) {
            }

            @Override
            public void onComplete(UploadTask task, String key, ResponseInfo info, JSONObject response) {
                // An empty or missing url field in the server response counts as a failed upload.
                String imageUrl = response.optString("url");
                JSONObject result = new JSONObject();
                try {

                    // Failure shows an alert and reports result 1; success reports result 0
                    // together with imageUrl. The result goes to the page in both cases.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ZhanqiAlertDialog alertDialog = new ZhanqiAlertDialog.Builder(webView.getContext())
                                .setTitle("图片上传失败")
                                .showNegativeButton(false)
                                .setPositiveButton("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                }).create();
                        alertDialog.show();
                        result.put("result", 1);
                    } else {
                        result.put("result", 0);
                        result.put("imageUrl", imageUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.toJs("NTJ_picture_upload_result", result);
                progressDialog.dismiss();
            }

            @Override
            public void onPause(UploadTask task) { }

            @Override
            public void onError(UploadTask task, String error) {
                // On error the progress dialog closes, a toast shows the error text and the task
                // is cancelled; no reply is sent to the page.
                progressDialog.dismiss();
                Toast.makeText(ContextProvider.get(), "上传失败：" + error, Toast.LENGTH_SHORT).show();
                QiNiuUploader.getImpl().cancel(task);
            }

            @Override
            public void onCanceled(UploadTask task) {
                // Cancellation only shows a toast; it neither dismisses the progress dialog nor
                // replies to the page.
                Toast.makeText(ContextProvider.get(), "已取消上传：", Toast.LENGTH_SHORT).show();
            }

        });
        QiNiuUploader.getImpl().start(uploadTask);
        progressDialog.show();
    }

    /**
     * 发送JTN_Alert弹框消息给前端
     */
    private void sendNTJAlertResult(ZhanqiWebView webView, String alertId, int clickIndex) {
        // The reply carries the user token and bound mobile. Beside them it holds alert_id and the
        // index of the clicked button, under the key alert_reulst.
        try {
            JSONObject result = new JSONObject();
            result.put("sid", UserDataManager.getUserToken());
            result.put("bind_mobile", UserDataManager.getBindMobile());
            JSONObject data = new JSONObject();
            data.put("alert_id", alertId);
            data.put("click_index", clickIndex);
            result.put("alert_reulst", data);
            //主动调用js方法
            webView.toJs("NTJ_Alert_result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示JTN_Alert弹框
     */
    private void showAlert(ZhanqiWebView webView, JSONObject params) {

        // Only the number of entries in btn_list matters; the button labels are fixed. One entry
        // gives a single button that reports index 0. Two entries give a positive button that
        // reports 0 and a negative one that reports 1. Any other count, including zero, shows no
        // dialog.
        List<String> buttonList = new ArrayList<>();
        String alertId = params.optString("alert_id");
        String alertTitle = params.optString("title");
        String alertContent = params.optString("content");
        JSONArray btnListArray = params.optJSONArray("btn_list");
        // A missing btn_list leaves the list empty, so nothing is shown.
        for (int i = 0; btnListArray != null && i < btnListArray.length(); i++) {
            String text = btnListArray.optString(i);
            buttonList.add(text);
        }
        if (buttonList.size() == 1) {//单个按钮弹框
            new AlertDialog.Builder(webView.getContext())
                    .setTitle(alertTitle)
                    .setMessage(alertContent)
                    .setPositiveButton("确定", (dialog, which) -> {
                        sendNTJAlertResult(webView, alertId, 0);
                        dialog.dismiss();
                    }).show();

        } else if (buttonList.size() == 2) {
            new AlertDialog.Builder(webView.getContext())
                    .setTitle(alertTitle)
                    .setMessage(alertContent)
                    .setPositiveButton("确定", (dialog, which) -> {
                        sendNTJAlertResult(webView, alertId, 0);
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        sendNTJAlertResult(webView, alertId, 1);
                        dialog.dismiss();
                    }).show();
        }
    }

}
