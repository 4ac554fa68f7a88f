package com.obdano.im.manager;

import com.teltaria.framework.net.ApiException;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMDatabase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contacts cache over the IMContact table, plus the signed-in user's own uid, avatar and name.
 * Contact profiles come from the app through the getter it sets; blocking is kept locally.
 */
public class IMContactManager {

    /**
     * Supplied by the app: loads one user's profile as a contact.
     */
    public interface ContactInfoGetter {
        Observable<IMContact> getContactInfo(int uid);
    }

    private static IMContactManager instance;

    public static IMContactManager getInstance() {
        synchronized (IMContactManager.class) {
            if (instance == null) {
                instance = new IMContactManager();
            }
            return instance;
        }
    }

    private final Map<Integer, IMContact> contactMap = new ConcurrentHashMap<>();
    private ContactInfoGetter contactInfoGetter;

    private int selfUid;
    private String selfAvatar;
    private String selfName;

    private IMContactManager() {
    }

    public void loadCache() {
        contactMap.clear();
        for (IMContact contact : IMDatabase.getInstance().imDao().getAllContacts()) {
            contactMap.put(contact.getUid(), contact);
        }
    }

    public void clearCache() {
        contactMap.clear();
        selfUid = 0;
        selfAvatar = null;
        selfName = null;
    }

    public void setContactInfoGetter(ContactInfoGetter getter) {
        this.contactInfoGetter = getter;
    }

    public int getSelfUid() {
        return selfUid;
    }

    public void setSelfUid(int selfUid) {
        this.selfUid = selfUid;
    }

    public String getSelfAvatar() {
        return selfAvatar;
    }

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    /**
     * The cached contact, or the stored one; null when the uid is unknown.
     */
    public IMContact findContact(int uid) {
        IMContact contact = contactMap.get(uid);
        if (contact == null) {
            contact = IMDatabase.getInstance().imDao().getContact(uid);
            if (contact != null) {
                contactMap.put(uid, contact);
            }
        }
        return contact;
    }

    /**
     * Stores a contact's profile. The blocked flag is kept from the stored contact, since the
     * profile source does not know it.
     */
    public IMContact saveContact(IMContact contact) {
        IMContact old = findContact(contact.getUid());
        if (old != null) {
            contact.setBlocked(old.getBlocked());
        }
        IMDatabase.getInstance().imDao().insertContact(contact);
        contactMap.put(contact.getUid(), contact);
        return contact;
    }

    /**
     * Loads the profile through the getter and stores it; without a getter the stored contact is
     * emitted, if any.
     */
    public Observable<IMContact> loadContactInfo(int uid) {
        if (contactInfoGetter == null) {
            IMContact contact = findContact(uid);
            return contact != null ? Observable.just(contact) : Observable.error(new ApiException(-1, "无法获取用户信息"));
        }
        return contactInfoGetter.getContactInfo(uid)
                .subscribeOn(Schedulers.io())
                .map(this::saveContact);
    }

    public Observable<Boolean> checkContactBlocked(int uid) {
        IMContact contact = findContact(uid);
        return Observable.just(contact != null && contact.isBlocked());
    }

    /**
     * Blocks or unblocks a user locally; emits the new state at once, on the calling thread.
     */
    public Observable<Boolean> changeBlock(int uid, boolean block) {
        IMContact contact = findContact(uid);
        if (contact == null) {
            contact = new IMContact();
            contact.setUid(uid);
        }
        contact.setBlocked(block ? 1 : 0);
        IMDatabase.getInstance().imDao().insertContact(contact);
        contactMap.put(uid, contact);
        return Observable.just(block);
    }
}
