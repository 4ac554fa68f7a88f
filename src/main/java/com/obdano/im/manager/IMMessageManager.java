/*
 * Holds one conversation's in-memory message list and keeps it in step with the local database,
 * the MQTT connection and a UI listener. loadMessages pages older rows from the database onto the
 * front of the list and, once per sync cycle, asks the server for history; each returned page is
 * checked against the database until enough entries are already known. Sending stamps and stores a
 * message, posts it on EventBus so onEvent lists it, uploads any local media, then publishes a
 * chat command. Error events and incoming messages update the list under the same lock as paging.
 * setMessageListListener starts all event delivery and removeMessageListListener stops it and
 * resets paging.
 */
package com.obdano.im.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.teltaria.framework.common.DateUtil;
import com.teltaria.framework.common.ImageUtil;
import com.teltaria.framework.common.SimpleSubscriber;
import com.teltaria.framework.common.ZhanqiStorageManager;
import com.teltaria.framework.common.ZqTextUtils;
import com.teltaria.framework.common.upload.QiNiuUploader;
import com.teltaria.framework.common.upload.UploadCallback;
import com.teltaria.framework.common.upload.UploadTask;
import com.teltaria.framework.net.ApiException;
import com.teltaria.framework.net.ApiGsonParser;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.user.UserDataManager;
import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMDao;
import com.obdano.im.dao.IMDatabase;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.event.IMErrorEvent;
import com.obdano.im.event.IMMessageReceiveEvent;
import com.obdano.im.net.IMConnectListener;
import com.obdano.im.net.IMMQTTManager;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageManager {

    private static final String TAG = "IMMessageManager";

    /**
     * Rows per local page and entries per remote fetch request; the local query adds the count of
     * already shown rows of the boundary second.
     */
    private static final int PAGE_LOAD_COUNT = 100;

    /**
     * Ordered oldest first: local pages are prepended and new messages appended. Paging and
     * onReceiveMessage guard it with this object's monitor, and getMessageList hands out this same
     * list.
     */
    private final List<IMMessage> messageList = new ArrayList<>();

    private IMMessageListListener messageListListener;

    /**
     * Upper time bound of the last local page; 0 means nothing is loaded, so the next page starts
     * from the newest row.
     */
    private long lastMsgTime = 0;

    /**
     * Offset sent with the next remote fetch: the id of the last entry of the previous response,
     * or 0 to start over.
     */
    private int remoteLastId = 0;
    /**
     * True until the next load triggers a remote fetch; set again when the connection is lost or
     * the listener is removed.
     */
    private boolean shouldSyncRemote = true;

    /**
     * Turns connection events into remote history sync; it is registered only between
     * setMessageListListener and removeMessageListListener.
     */
    private final IMConnectListener connectListener = new IMConnectListener() {
        @Override
        public void onConnected() {
            if (shouldSyncRemote) {
                syncRemoteCache();
            }
        }

        @Override
        public void onConnectionLost(Throwable throwable) {
            shouldSyncRemote = true;
        }

        @Override
        public void onMessageReceive(String topic, JSONObject data) {
            // Only messages on this user's chain topic with cmd fetch are treated as history
            // pages; everything else is ignored here.
            if (!topic.equals(IMMQTTManager.getInstance().getUserChainTopic())) {
                return;
            }
            if (data.optString("cmd", "").equals("fetch")) {
                List<JSONObject> msgList = ApiGsonParser.fromJSONArray(data.optJSONArray("data"), JSONObject.class);
                onSyncRemoteCache(msgList);
            }
        }
    };

    private final IMConversation conversation;

    /**
     * Each call builds a separate manager, which receives nothing until setMessageListListener is
     * called.
     */
    public static IMMessageManager create(IMConversation conversation) {
        return new IMMessageManager(conversation);
    }

    IMMessageManager(IMConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * EventBus calls this on a background thread (ASYNC), so the list is changed through the
     * synchronized onReceiveMessage, which posts listener calls to the main thread. Messages of
     * other conversations are skipped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(IMMessageReceiveEvent event) {
        if (!TextUtils.equals(event.getMessage().getConversationId(), conversation.getId())) {
            return;
        }
        onReceiveMessage(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(IMErrorEvent event) {
        // sn carries the local id that sendMessage puts in the chat payload. optInt returns 0 when
        // the key is absent, and 0 means the error is not tied to a message.
        int localId = event.getData().optInt("sn");
        if (localId == 0) {
            return;
        }
        IMMessage message = null;
        synchronized (this) {
            // The loop does not stop at the first match, so the last entry with this local id is
            // used.
            for (IMMessage msg : messageList) {
                if (msg.getLocalId() == localId) {
                    message = msg;
                }
            }
        }

        // Falls back to the database when the message is not in the loaded list; a message of
        // another conversation is left to that conversation's manager.
        if (null == message) {
            message = IMDatabase.getInstance().imDao().getMessageByLocalId(localId);
        }
        if (null == message || !TextUtils.equals(message.getConversationId(), conversation.getId())) {
            return;
        }

        // Codes 50002 and 50003 set status 3 and 4 and also add a local tip with the event's text.
        // Any other code sets status 2 without a tip. resend does not retry messages at status 3
        // or 4.
        if (event.getCode() == 50002) {
            message.setStatus(3);
            onReceiveMessage(message);

            sendLocalTipMessage(event.getMessage());
        } else if (event.getCode() == 50003) {
            message.setStatus(4);
            onReceiveMessage(message);

            sendLocalTipMessage(event.getMessage());
        } else {
            message.setStatus(2);
            onReceiveMessage(message);
        }
    }

    /**
     * Starts delivery of connection events and EventBus events to this manager; pair each call
     * with removeMessageListListener, which undoes both registrations.
     */
    public void setMessageListListener(IMMessageListListener listener) {
        messageListListener = listener;

        IMMQTTManager.getInstance().addConnectListener(connectListener);
        EventBus.getDefault().register(this);
    }

    public void removeMessageListListener() {
        EventBus.getDefault().unregister(this);

        IMMQTTManager.getInstance().removeConnectListener(connectListener);

        messageListListener = null;
        messageList.clear();

        // Resetting the paging state makes the next loadMessages start from the newest message and
        // sync remotely again.
        remoteLastId = 0;
        lastMsgTime = 0;
        shouldSyncRemote = true;
    }

    public IMMessageListListener getMessageListListener() {
        return messageListListener;
    }

    /**
     * Returns the live list itself; positions reported to the listener index into it.
     */
    public List<IMMessage> getMessageList() {
        return messageList;
    }

    public Observable<Object> loadMessages() {
        return loadMessages(false);
    }

    /**
     * Each call loads up to PAGE_LOAD_COUNT more local messages; clear restarts paging from the
     * newest message.
     */
    public Observable<Object> loadMessages(boolean clear) {
        // The database page is read on the subscribing thread. The map then runs on the main
        // thread, where the one-off remote sync starts and the listener redraws the whole list.
        return loadLocalCache(clear)
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    // The flag is cleared after the request goes out, so later page loads stay
                    // local until the connection is lost or the listener is removed.
                    if (shouldSyncRemote) {
                        syncRemoteCache();
                        shouldSyncRemote = false;
                    }

                    if (null != messageListListener) {
                        messageListListener.onListChanged();
                    }
                    return messageList;
                });
    }

    /**
     * Requests up to PAGE_LOAD_COUNT history entries for the conversation's first contact,
     * starting at remoteLastId. A JSONException is only printed and the request is still sent.
     * Replies with cmd fetch are handled in connectListener.
     */
    private void syncRemoteCache() {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", conversation.getContactUids().get(0));
            data.put("offset", remoteLastId);
            data.put("size", PAGE_LOAD_COUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMMQTTManager.getInstance()
                .sendMessage("fetch", data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber());
    }

    /**
     * Runs on an io thread. Example: if a page's last entry has id 870, remoteLastId becomes 870.
     * With 3 of its ids already in the database, another fetch follows from 870; with 6 or more,
     * syncing stops and the list is reloaded from the database.
     */
    private void onSyncRemoteCache(List<JSONObject> messageArray) {
        Observable.just(messageArray)
                .subscribeOn(Schedulers.io())
                .map(msgList -> {
                    if (msgList.isEmpty()) {
                        return true;
                    }
                    // Taken before sorting, so it is the last entry in the server's order, not
                    // necessarily the newest by time.
                    remoteLastId = msgList.get(msgList.size() - 1).optInt("id");

                    int duplicateCount = 0;
                    IMDao dao = IMDatabase.getInstance().imDao();
                    // Sorts ascending by time so entries are handed to fromJSON oldest first;
                    // Collections.sort is stable, so entries with equal times keep their order.
                    Collections.sort(msgList, (o1, o2) -> {
                        long time1 = o1.optLong("time");
                        long time2 = o2.optLong("time");
                        if (time1 == time2) {
                            return 0;
                        }
                        return time1 > time2 ? 1 : -1;
                    });
                    for (JSONObject data : msgList) {
                        if (null != dao.getMessageByRemoteId(data.optInt("id"))) {
                            duplicateCount++;
                        }
                        IMMessage.fromJSON(conversation.getId(), data);
                    }

                    // More than 5 known entries means the fetch has reached stored history, so
                    // paging stops.
                    return duplicateCount > 5;
                })
                .map(isComplete -> {
                    if (!isComplete) {
                        syncRemoteCache();
                    } else {
                        // 重新加载
                        loadMessages(true).subscribe(new SimpleSubscriber());
                    }
                    return isComplete;
                })
                .subscribe(new ApiSubscriber<>());
    }

    /**
     * Emits the list once without calling onComplete; loadMessages maps that single item.
     */
    private Observable<List<IMMessage>> loadLocalCache(boolean clear) {
        return Observable.create(emitter -> {
            // Locked with onReceiveMessage: a message arriving between the clear and the refill
            // would otherwise be listed twice.
            synchronized (this) {
                if (clear) {
                    lastMsgTime = 0;
                    messageList.clear();
                }

                // With nothing loaded the page has no upper bound (messages of the current second,
                // or stamped ahead of this clock, are included); otherwise it ends at the time of
                // the first entry in the list, and the rows of that second already shown, which
                // come first in the page's order, are skipped.
                if (0 == lastMsgTime || messageList.isEmpty()) {
                    lastMsgTime = Long.MAX_VALUE;
                } else {
                    lastMsgTime = messageList.get(0).getTime();
                }
                int shown = 0;
                // Example: if the list starts with rows at times 1000, 1000 and 1005, lastMsgTime
                // is 1000 and shown is 2. With Long.MAX_VALUE no row matches, so shown stays 0.
                while (shown < messageList.size() && messageList.get(shown).getTime() == lastMsgTime) {
                    shown++;
                }

                IMDao dao = IMDatabase.getInstance().imDao();
                // Continuing the example, 102 rows are requested, so up to 100 new rows remain
                // after the 2 already shown are dropped.
                List<IMMessage> list = dao.pageLoadMessageList(conversation.getId(), PAGE_LOAD_COUNT + shown, lastMsgTime);
                // Math.min keeps subList in range when the database returns fewer rows than shown.
                list = list.subList(Math.min(shown, list.size()), list.size());
                // The page is reversed to match the list's oldest-first order before it is
                // prepended.
                Collections.reverse(list);
                List<IMMessage> changeList = new ArrayList<>();
                long currentTimeMillis = System.currentTimeMillis();
                for (IMMessage message : list) {
                    // A message still at status 1 more than 2000 ms after its timestamp is set to
                    // status 2, and all such messages are written back in one batch update.
                    if (currentTimeMillis - message.getTimeMills() > 2000
                            && message.getStatus() == 1) {
                        message.setStatus(2);
                        changeList.add(message);
                    }
                }
                dao.updateMessage(changeList.toArray(new IMMessage[]{}));
                messageList.addAll(0, list);
            }

            emitter.onNext(messageList);
        });
    }

    /**
     * Changes and persists the given object; the list entry reflects this only if it is that same
     * object.
     */
    public void setAttachReceived(IMMessage message) {
        message.setExtInfo("received", 1);
        IMDatabase.getInstance().imDao().updateMessage(message);
    }

    /**
     * Only the newest 11 entries are searched: with 50 entries, i runs from 49 down to 39. A match
     * by isSame is replaced in place; otherwise the message is appended, including when its match
     * lies further back.
     */
    synchronized void onReceiveMessage(IMMessage message) {
        int index = -1;
        final int size = messageList.size();
        for (int i = size - 1; i >= 0 && size - 1 - i <= 10; i--) {
            if (message.isSame(messageList.get(i))) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            messageList.set(index, message);
            final int changedIndex = index;
            // Listener calls are posted to the main thread whichever thread invoked this method.
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(aVoid -> {
                        if (null != messageListListener) {
                            messageListListener.onItemChanged(message, changedIndex);
                        }
                        return aVoid;
                    })
                    .subscribe(new ApiSubscriber());
        } else {
            messageList.add(message);
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(aVoid -> {
                        if (null != messageListListener) {
                            // The index is looked up when the main-thread callback runs, so it
                            // reflects the list at that moment rather than at the append.
                            int index2 = messageList.indexOf(message);
                            messageListListener.onItemInserted(index2, 1);
                        }
                        return aVoid;
                    })
                    .subscribe(new ApiSubscriber());
        }
    }

    /**
     * Builds the common envelope. The sender is the own uid, the receiver is set only for type 0
     * conversations (the first contact), the time is in seconds, and the content starts with ver
     * and an empty extra object.
     */
    private IMMessage createIMMessage() {
        IMMessage message = IMMessage.create(conversation.getId(), new JSONObject());

        message.setFromUid(IMContactManager.getInstance().getSelfUid());
        if (conversation.getType() == 0) {
            message.setToUid(conversation.getContactUids().get(0));
        }
        message.setTime(DateUtil.currentTimeSec());

        message.updateContentAttribute("ver", "1.0");
        message.updateContentAttribute("extra", new JSONObject());

        return message;
    }

    public Observable<Object> sendTextMessage(String text) {
        IMMessage message = createIMMessage();
        message.setType("TEXT");
        message.updateContentAttribute("msg_type", message.getType());
        message.updateContentAttribute("text", text);

        return sendMessage(message);
    }

    /**
     * Marked local, so sendMessage stores it with status 0 and lists it without any network
     * traffic.
     */
    public void sendLocalTipMessage(String text) {
        IMMessage message = createIMMessage();
        message.setType("TIP");
        message.updateContentAttribute("msg_type", message.getType());
        message.setIsLocal(true);
        message.updateContentAttribute("tip", text);

        sendMessage(message);
    }

    /**
     * sendMessage replaces audioPath with the uploaded URL unless it already contains http;
     * duration is stored in the content extra as given.
     */
    public Observable<Object> sendVoiceMessage(String audioPath, int duration) {
        IMMessage message = createIMMessage();
        message.setType("AUDIO");
        message.updateContentAttribute("msg_type", message.getType());
        message.updateContentAttribute("url", audioPath);
        message.updateContentExtra("duration", duration);

        return sendMessage(message);
    }

    public Observable<Object> sendImageMessage(String imagePath) {
        IMMessage message = createIMMessage();

        message.setType("IMAGE");
        message.updateContentAttribute("msg_type", message.getType());
        message.updateContentAttribute("url", imagePath);

        return sendMessage(message);
    }

    public Observable<Object> sendVideoMessage(String videoPath) {
        IMMessage message = createIMMessage();

        message.setType("VIDEO");
        message.updateContentAttribute("msg_type", message.getType());
        message.updateContentAttribute("url", videoPath);

        return sendMessage(message);
    }

    /**
     * Local messages and those at status 3 or 4 are returned unchanged. Otherwise the entry is
     * removed and reported deleted at its old index. Because it is no longer in the list,
     * sendMessage inserts it into the database again instead of updating it.
     */
    public Observable<Object> resend(IMMessage message) {
        if (message.isLocalMessage()
                || message.getStatus() == 3
                || message.getStatus() == 4) {
            return Observable.just(message);
        }
        int index = messageList.indexOf(message);
        messageList.remove(message);
        if (null != messageListListener) {
            messageListListener.onItemDeleted(message, index);
        }
        return sendMessage(message);
    }

    /**
     * Status, time and the database row are set before the EventBus post, so onEvent lists the
     * message in its sending state; media upload and the chat publish come afterwards. The
     * returned stream emits the message once the chat command succeeds, or the error after status
     * 2 is saved.
     */
    private Observable<Object> sendMessage(IMMessage message) {
        message.setStatus(message.isLocalMessage() ? 0 : 1);
        message.setTime(DateUtil.currentTimeSec());

        // Membership in the loaded list decides between insert and update, so a message that is
        // not in the list is inserted.
        if (!messageList.contains(message)) {
            IMDatabase.getInstance().imDao().insertMessage(message);
        } else {
            IMDatabase.getInstance().imDao().updateMessage(message);
        }
        EventBus.getDefault().post(new IMMessageReceiveEvent(conversation, message));

        if (message.isLocalMessage()) {
            return Observable.just(message);
        }

        // A BehaviorSubject keeps the outcome, so a subscriber that arrives after the send has
        // finished still receives it.
        Subject<Object> callbackSubject = BehaviorSubject.create();
        Observable<IMMessage> observable = Observable.just(message);
        switch (message.getType()) {
            case "IMAGE": {
                String localFileUrl = message.getContentJSON().optString("url");
                // A URL containing http is taken as already uploaded and sent as is; the video and
                // audio cases apply the same rule.
                if (localFileUrl.contains("http")) {
                    break;
                }

                int[] widthHeight = ImageUtil.getImageWH(localFileUrl);
                message.updateContentExtra("width", widthHeight[0]);
                message.updateContentExtra("height", widthHeight[1]);

                // The message URL becomes static_domain concatenated with the response's url, and
                // the returned id is kept as imageId.
                observable = uploadMedia(localFileUrl, UploadTask.UPLOAD_TYPE_IMAGE).map(jsonData -> {
                    String imageUrl = jsonData.optString("static_domain") + jsonData.optString("url");
                    message.updateContentAttribute("url", imageUrl);
                    message.updateContentExtra("imageId", jsonData.optString("id"));
                    return message;
                });
                break;
            }
            case "VIDEO": {
                String localFileUrl = message.getContentJSON().optString("url");
                if (localFileUrl.contains("http")) {
                    break;
                }

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(localFileUrl);

                // The duration metadata is in milliseconds and falls back to 0; it is stored in
                // whole seconds, so 65432 ms becomes 65.
                long duration = ZqTextUtils.optLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
                message.updateContentExtra("duration", duration / 1000);

                if (TextUtils.isEmpty(message.getContentJSON().optString("coverUrl")) || !localFileUrl.contains("http")) {
                    // The cover is written to a fixed path, so every video send reuses the same
                    // file.
                    String coverPath = ZhanqiStorageManager.fetchExtCacheDirectory("cover_cache").getPath() + "cover.jpg";
                    Bitmap bitmap = retriever.getFrameAtTime(0);
                    ImageUtil.saveBitmap(bitmap, coverPath);

                    observable = uploadMedia(coverPath, UploadTask.UPLOAD_TYPE_IMAGE).map(jsonData -> {
                        String imageUrl = jsonData.optString("static_domain") + jsonData.optString("url");
                        message.updateContentAttribute("coverUrl", imageUrl);
                        message.updateContentExtra("coverId", jsonData.optString("id"));
                        return message;
                    });
                }
                // The retriever is released after the frame is saved; a failure there is only
                // printed.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // flatMap chains the video upload after the cover upload, so the video starts only
                // once the cover has succeeded. Width and height are then set to 720 by 480
                // whatever the real video size is.
                observable = observable.flatMap((Function<IMMessage, ObservableSource<JSONObject>>) uploaded -> uploadMedia(localFileUrl, UploadTask.UPLOAD_TYPE_VIDEO))
                        .map(jsonData -> {
                            String videoUrl = jsonData.optString("static_domain") + jsonData.optString("url");
                            message.updateContentAttribute("url", videoUrl);
                            message.updateContentExtra("videoId", jsonData.optString("id"));
                            message.updateContentExtra("width", 720);
                            message.updateContentExtra("height", 480);
                            return message;
                        });
                break;
            }
            case "AUDIO": {
                String localFileUrl = message.getContentJSON().optString("url");
                if (localFileUrl.contains("http")) {
                    break;
                }

                observable = uploadMedia(localFileUrl, UploadTask.UPLOAD_TYPE_AUDIO).map(jsonData -> {
                    String imageUrl = jsonData.optString("static_domain") + jsonData.optString("url");
                    message.updateContentAttribute("url", imageUrl);
                    message.updateContentExtra("audioId", jsonData.optString("id"));
                    return message;
                });
                break;
            }
        }

        // sn carries the local id, which onEvent(IMErrorEvent) uses to find this message when an
        // error event reports it.
        observable.flatMap((Function<IMMessage, ObservableSource<?>>) message1 -> {
            JSONObject data = new JSONObject();
            data.put("sn", message1.getLocalId());
            data.put("from_uid", message1.getFromUid());
            data.put("to_uid", message1.getToUid());
            data.put("msg_type", message1.getType());
            data.put("body", message1.getContentJSON());
            return IMMQTTManager.getInstance().sendMessage("chat", data);
        }).subscribe(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object data) {
                callbackSubject.onNext(message);
                callbackSubject.onComplete();
            }

            // Any upload or publish failure ends here: status 2 is saved and the listener is told
            // of the change at the message's current index.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                message.setStatus(2);
                IMDatabase.getInstance().imDao().updateMessage(message);
                if (messageListListener != null) {
                    messageListListener.onItemChanged(message, messageList.indexOf(message));
                }
                callbackSubject.onError(e);
            }
        });
        return callbackSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adapts the uploader's callbacks to a stream that emits the response's data object once or
     * fails; progress and pause are ignored. The uploader is initialised with the user uid on
     * every call.
     */
    private Observable<JSONObject> uploadMedia(String localFileUrl, int uploadType) {
        Subject<JSONObject> subject = BehaviorSubject.create();

        QiNiuUploader.init(UserDataManager.getUserUid());
        UploadTask task = QiNiuUploader.getImpl().createUploadTask(localFileUrl);
        task.setUploadType(uploadType);
        task.setVideoUploadCallback(new UploadCallback() {
            @Override
            public void onProgress(UploadTask uploadTask, double percent) {

            }

            @Override
            public void onComplete(UploadTask uploadTask, String retCode, ResponseInfo info, JSONObject jsonObject) {
                try {
                    // A response without a data object becomes an error; once an error has been
                    // signalled, the following onComplete has no effect on the subject.
                    subject.onNext(jsonObject.getJSONObject("data"));
                } catch (JSONException e) {
                    subject.onError(e);
                }
                subject.onComplete();
            }

            @Override
            public void onError(UploadTask uploadTask, String errMsg) {
                subject.onError(new ApiException(-1, errMsg));
                subject.onComplete();
            }

            @Override
            public void onCanceled(UploadTask uploadTask) {
                // A cancellation arrives as an IOException, so sendMessage sets the message to
                // status 2 as it does for any other error.
                subject.onError(new IOException("上传取消"));
                subject.onComplete();
            }

            @Override
            public void onPause(UploadTask uploadTask) {

            }
        });
        QiNiuUploader.getImpl().start(task);
        return subject;
    }
}
