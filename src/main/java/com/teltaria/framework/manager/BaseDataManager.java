package com.teltaria.framework.manager;

/**
 * Common supertype of the data managers. It holds no state; subclasses keep theirs in
 * preferences.
 */
public abstract class BaseDataManager {

    protected BaseDataManager() {
    }
}
