/*
 * Keeps the process-wide IM session. Creating the single instance caps the voice recording length,
 * creates the MQTT protocol manager and loads the conversation and contact caches. login connects
 * through IMMQTTManager and stores the credentials that login() reuses. logout disconnects and
 * drops the caches, while clearCache also wipes the database.
 */
package com.obdano.im.manager;

import android.text.TextUtils;

import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.user.UserDataManager;
import com.obdano.im.audio.AudioRecordManager;
import com.obdano.im.dao.IMDatabase;
import com.obdano.im.net.IMMQTTManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public final class IMCore {

    private static final String TAG = "IMCore";

    private static IMCore instance;
    /**
     * Lazily creates the instance under the class lock, so concurrent first calls build only one
     * instance; the constructor's cache loading runs inside that lock.
     */
    public static IMCore getInstance() {
        synchronized (IMCore.class) {
            if (instance == null) {
                instance = new IMCore();
            }
            return instance;
        }
    }

    /**
     * Non-null only while a connect is in flight. Concurrent login calls share it, and it is reset
     * to null once the connect reports a result or an error.
     */
    private Subject<Boolean> loginCallbackSubject;

    private String imUserName;
    private String imPassword;

    private IMCore() {
        AudioRecordManager.getInstance().setMaxVoiceDuration(3 * 60);

        MQTTProtocolManager.getInstance();
        IMConversationManager.getInstance().loadCache();
        IMContactManager.getInstance().loadCache();
    }

    public boolean isOnline() {
        return IMMQTTManager.getInstance().isConnected();
    }

    /**
     * Credentials are stored before validation, so even empty ones replace the pair that login()
     * reuses. The emitted value is isOnline() at the moment the connect reports, not the connect's
     * own result.
     */
    public Observable<Boolean> login(String imUserName, String imPassword) {
        this.imUserName = imUserName;
        this.imPassword = imPassword;

        if (TextUtils.isEmpty(imUserName) || TextUtils.isEmpty(imPassword)) {
            return Observable.just(false);
        }
        if (isOnline()) {
            return Observable.just(true);
        }
        // A call made while a connect is pending joins the same subject instead of opening a
        // second connection.
        if (null != loginCallbackSubject) {
            return loginCallbackSubject.observeOn(AndroidSchedulers.mainThread());
        }

        loginCallbackSubject = BehaviorSubject.create();
        String userChainTopic = IMMQTTManager.genUserChainTopicName(UserDataManager.getUserUid());
        IMMQTTManager.getInstance().setUserChainTopic(userChainTopic);
        IMMQTTManager.getInstance().connect(imUserName, imPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        loginCallbackSubject.onNext(result);
                        loginCallbackSubject.onComplete();
                        loginCallbackSubject = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginCallbackSubject.onError(e);
                        loginCallbackSubject.onComplete();
                        loginCallbackSubject = null;
                    }
                });

        return loginCallbackSubject.map(aBoolean -> isOnline())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Anonymous users get false without touching the connection. If no credentials were ever
     * stored, the empty check in login yields false.
     */
    public Observable<Boolean> login() {
        if (UserDataManager.isAnonymous()) {
            return Observable.just(false);
        }
        return login(imUserName, imPassword);
    }

    public String getCachedUserName() {
        return imUserName;
    }

    public String getCachedPassword() {
        return imPassword;
    }

    /**
     * Returns early only when the user is both anonymous and offline; a connected anonymous
     * session is still disconnected. Unlike clearCache, the database is kept.
     */
    public void logout() {
        if (UserDataManager.isAnonymous() && !isOnline()) {
            // 未处于登陆状态
            return;
        }

        IMMQTTManager.getInstance().disconnect(false);
        IMConversationManager.getInstance().clearCache();
        IMContactManager.getInstance().clearCache();
    }

    public void clearCache() {
        IMConversationManager.getInstance().clearCache();
        IMContactManager.getInstance().clearCache();
        IMDatabase.getInstance().clear();
    }
}
