/*
 * Gives fragments a lifecycle event stream for RxLifecycle, plus helpers for short toasts and
 * alert dialogs. Each lifecycle callback pushes the matching FragmentEvent into one
 * BehaviorSubject. lifecycle(), bindUntilEvent and bindToLifecycle all read that subject, so
 * streams composed with those transformers end when the chosen or the corresponding event arrives.
 */
package com.teltaria.framework.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teltaria.framework.dialog.ZhanqiAlertDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment 基类：Toast、提示框和 Rx 生命周期绑定。
 */
public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a binding made
     * mid-lifecycle still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes only the Observable side, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the latest one; e.g. a subscription made after
        // RESUME completes at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Start-up events are emitted after super, so they announce a state the fragment has
        // already reached.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Tear-down events are emitted before super, so bound streams complete while the fragment
        // is still in the previous state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public void showToast(String msg) {
        // Does nothing for an empty or null message, or when the fragment is not attached to a
        // context.
        if (TextUtils.isEmpty(msg) || getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showAlert(String msg) {
        // In this single-button form the confirm button only dismisses the dialog.
        showAlert(msg, false, "确定", (dialog, which) -> dialog.dismiss());
    }

    /**
     * showNegative 为 true 时多一个"取消"按钮，点击关闭提示框。确定按钮的回调负责关闭提示框。
     */
    public void showAlert(String msg, boolean showNegative, String positiveText, DialogInterface.OnClickListener listener) {
        // Returns silently when detached, since the dialog builder needs a context.
        if (getContext() == null) {
            return;
        }
        new ZhanqiAlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton("取消", null)
                .showNegativeButton(showNegative)
                .create()
                .show();
    }
}
