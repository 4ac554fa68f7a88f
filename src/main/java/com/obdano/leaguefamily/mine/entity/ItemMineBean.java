/*
 * Holds an item's id, content text and jumpId, set through the constructor into public fields.
 */
package com.obdano.leaguefamily.mine.entity;

public class ItemMineBean {
    public int id;
    public String content;
    public int jumpId;

    public ItemMineBean(int id, String content, int jumpId) {
        this.id = id;
        this.content = content;
        this.jumpId = jumpId;
    }
}
