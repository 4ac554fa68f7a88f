/*
 * Turns a list of form rows into editable or read-only views and keeps each row's input_data in
 * step with what the user types or uploads. getItemViewType picks the image or the text layout
 * from each row's type. Each text holder gets one TextWatcher when it is created, which writes
 * edits into whichever row the holder shows at that moment, while setData refreshes the required
 * mark, hint, value and enabled state from the row and the edit flag. An image row opens a picture
 * picker, uploads the chosen file, and on success stores the returned URL and rebinds. Changing
 * edit mode rebinds every row, so each bind reads the current editMode.
 */
package com.obdano.leaguefamily.match;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.databinding.ItemFormIconBinding;
import com.obdano.leaguefamily.databinding.ItemFormSingleLineTextBinding;
import com.qiniu.android.http.ResponseInfo;
import com.teltaria.framework.activity.BaseZhanqiActivity;
import com.teltaria.framework.common.ContextProvider;
import com.teltaria.framework.common.SelectPictureDialogFragment;
import com.teltaria.framework.common.upload.QiNiuUploader;
import com.teltaria.framework.common.upload.UploadCallback;
import com.teltaria.framework.common.upload.UploadTask;
import com.teltaria.framework.list.BaseRecyclerViewAdapter;
import com.teltaria.framework.list.ViewBindingRecyclerHolder;
import com.teltaria.framework.user.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of a match registration form. Each row is a JSONObject with identity, type ("image" for a
 * picture, anything else is typed in), name and input_data.
 * <p>
 * In edit mode every row except "leader_info" can be changed, and the change is written back to
 * the row's input_data, where the screens read it when submitting. An image row picks a picture
 * and uploads it; the uploaded URL becomes its input_data. Outside edit mode all rows only show
 * their values.
 */
public class MatchRegisterFormAdapter extends BaseRecyclerViewAdapter<JSONObject, ViewBindingRecyclerHolder<?>> {

    /**
     * View types for data rows; TYPE_INPUT shares the value 0 that getItemViewType reads as "a
     * data row" from the base class.
     */
    private static final int TYPE_INPUT = 0;
    private static final int TYPE_IMAGE = 1;

    private static final String KEY_INPUT_DATA = "input_data";

    /**
     * Used for the picture dialog's fragment manager, the progress dialog and toasts.
     */
    private final BaseZhanqiActivity activity;
    /**
     * False by default, so a new adapter shows its rows read-only until setEditMode(true).
     */
    private boolean editMode;

    public MatchRegisterFormAdapter(BaseZhanqiActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Rows marked "leader_info" only show account data and are never edited.
     */
    private boolean isEditable(JSONObject row) {
        // Only the exact identity leader_info is excluded; a row with any other identity, or with
        // none, is editable while edit mode is on.
        return editMode && !"leader_info".equals(row.optString("identity"));
    }

    @Override
    public int getItemViewType(int position) {
        // A nonzero type from the base class is returned unchanged; only 0 goes on to the check of
        // the row's own type.
        int type = super.getItemViewType(position);
        if (type != 0) {
            return type;
        }
        JSONObject row = getFromDataSource(getDataPosition(position));
        // Only the exact string image selects the image layout; any other type, a missing one
        // included, gets the text input.
        return "image".equals(row.optString("type")) ? TYPE_IMAGE : TYPE_INPUT;
    }

    @Override
    protected ViewBindingRecyclerHolder<?> onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new ViewBindingRecyclerHolder<>(ItemFormIconBinding.class, parent);
        }
        ViewBindingRecyclerHolder<ItemFormSingleLineTextBinding> holder =
                new ViewBindingRecyclerHolder<>(ItemFormSingleLineTextBinding.class, parent);
        // One watcher per holder; it writes to whichever row the holder shows at the time.
        holder.getViewBinding().etInfoValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The data position is read when the text changes, not when the holder was
                // created, so the edit goes to the row shown now; a position outside the data
                // source is ignored, and the edit is written nowhere.
                int position = holder.getDataPosition();
                if (position < 0 || position >= getDataSize()) {
                    return;
                }
                JSONObject row = getFromDataSource(position);
                // setText in setData also fires this watcher; then either the stored value is
                // written back unchanged, or nothing is written because the row is not editable.
                if (isEditable(row)) {
                    putInputData(row, s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    protected void setData(ViewBindingRecyclerHolder<?> holder, int position, JSONObject data) {
        ViewBinding binding = holder.getViewBinding();
        boolean editable = isEditable(data);
        String name = data.optString("name");
        String value = data.optString(KEY_INPUT_DATA);
        if (binding instanceof ItemFormIconBinding) {
            ItemFormIconBinding iconBinding = (ItemFormIconBinding) binding;
            iconBinding.sectionSpan.setVisibility(View.GONE);
            // INVISIBLE keeps the required mark's space, so the name stays in the same place in
            // both modes.
            iconBinding.tvRequired.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
            iconBinding.tvInfoName.setText(name);
            iconBinding.tvRemark.setVisibility(View.GONE);
            iconBinding.ivArrowMore.setVisibility(editable ? View.VISIBLE : View.GONE);
            iconBinding.fiImage.setImageURI(value);
            if (editable) {
                // The listener captures this row object, so the uploaded URL goes to the row bound
                // now; the next bind replaces the listener.
                iconBinding.getRoot().setOnClickListener(v -> pickImage(data));
            } else {
                iconBinding.getRoot().setOnClickListener(null);
                // Needed after clearing the listener, because View.setOnClickListener makes the
                // view clickable even when given null, which would leave read-only rows clickable.
                iconBinding.getRoot().setClickable(false);
            }
        } else {
            ItemFormSingleLineTextBinding textBinding = (ItemFormSingleLineTextBinding) binding;
            textBinding.sectionSpan.setVisibility(View.GONE);
            textBinding.tvRequired.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
            textBinding.tvInfoName.setText(name);
            textBinding.tvRemark.setVisibility(View.GONE);
            textBinding.tvUnit.setVisibility(View.GONE);
            textBinding.etInfoValue.setHint(editable ? "请输入" + name : "");
            // Setting the text only when it differs leaves the text and cursor alone while the
            // user types and a rebind happens.
            if (!TextUtils.equals(textBinding.etInfoValue.getText(), value)) {
                textBinding.etInfoValue.setText(value);
            }
            // Disabling the field stops typing in read-only mode; the watcher's isEditable check
            // guards the stored value as well.
            textBinding.etInfoValue.setEnabled(editable);
        }
    }

    private void pickImage(JSONObject row) {
        SelectPictureDialogFragment.newInstance(0)
                .setOnTakePictureListener((dialog, path) -> {
                    // The dialog is closed before the upload starts, and the chosen file path goes
                    // straight to uploadImage for the same row.
                    dialog.dismiss();
                    uploadImage(row, path);
                })
                .show(activity.getSupportFragmentManager());
    }

    private void uploadImage(JSONObject row, String path) {
        // The user cannot dismiss this dialog, so it stays until the complete, pause, error or
        // cancel callback below closes it.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("提示消息");
        progressDialog.setMessage("正在上传，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The uploader is initialised with the current user's uid each time, before the task is
        // created.
        QiNiuUploader.init(UserDataManager.getUserUid());
        UploadTask task = QiNiuUploader.getImpl().createUploadTask(path);
        task.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE);
        task.setVideoUploadCallback(new UploadCallback() {
            @Override
            public void onProgress(UploadTask task, double percent) {
            }

            @Override
            public void onComplete(UploadTask task, String key, ResponseInfo info, JSONObject response) {
                progressDialog.dismiss();
                // A null response or an empty url counts as a failure and leaves the row's
                // input_data unchanged.
                String url = response == null ? "" : response.optString("url");
                if (TextUtils.isEmpty(url)) {
                    activity.showToast("图片上传失败");
                    return;
                }
                putInputData(row, url);
                // Rebinds every row so the image row loads the new URL.
                notifyDataSetChanged();
            }

            @Override
            public void onPause(UploadTask task) {
                progressDialog.dismiss();
            }

            @Override
            public void onError(UploadTask task, String message) {
                progressDialog.dismiss();
                Toast.makeText(ContextProvider.get(), "上传失败：" + message, Toast.LENGTH_SHORT).show();
                // Reports the message with the application context from ContextProvider, then
                // cancels the failed task with the uploader.
                QiNiuUploader.getImpl().cancel(task);
            }

            @Override
            public void onCanceled(UploadTask task) {
                progressDialog.dismiss();
            }
        });
        QiNiuUploader.getImpl().start(task);
    }

    /**
     * Changes the given row object itself rather than making a new one, so whatever later reads
     * that object sees the new value.
     */
    private static void putInputData(JSONObject row, String value) {
        try {
            row.put(KEY_INPUT_DATA, value);
        } catch (JSONException e) {
            // A String value under a fixed key is never rejected.
            throw new IllegalStateException(e);
        }
    }
}
