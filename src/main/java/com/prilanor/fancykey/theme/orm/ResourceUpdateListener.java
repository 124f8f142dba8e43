/*
 * Receives saveParseData results: the full saved list plus the newly seen items, or an error.
 */
package com.prilanor.fancykey.theme.orm;

import java.util.List;

/**
 * Listener for saveParseData.
 */
public interface ResourceUpdateListener<T> {
    void onSuccess(List<T> listFromParse, List<T> newResources);
    void onCacheData(List<T> cacheList);
    void onError();
}
