/*
 * Declares suspend-style operations to load one news item by id and to insert one, each returning
 * Object and taking a Continuation.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import yc.com.building.model.bean.NewsInfo;

public interface NewsDao {
    Object getNews(Integer nid, Continuation<? super NewsInfo> continuation);

    Object insertNews(NewsInfo news, Continuation<? super Unit> continuation);

}
