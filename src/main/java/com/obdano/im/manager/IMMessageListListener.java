/*
 * Receives message-list updates: full reloads, and inserts, changes and deletions at given
 * positions.
 */
package com.obdano.im.manager;

import com.obdano.im.dao.IMMessage;

public interface IMMessageListListener {

    void onListChanged();

    void onItemInserted(int position, int count);

    void onItemChanged(IMMessage item, int position);

    void onItemDeleted(IMMessage item, int position);
}
