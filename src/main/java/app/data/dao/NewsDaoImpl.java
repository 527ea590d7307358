/*
 * Stores and loads NewsInfo rows in news_info_table through Room, against a RoomDatabase passed in
 * at construction. The constructor prepares an insertion adapter whose SQL and column binding
 * every insertNews call reuses, and insertNews runs one insert inside a transaction. getNews binds
 * its nid argument into a pooled query, runs it through Room's query path, maps the first row to a
 * NewsInfo and then releases the query. Both public calls follow the Kotlin suspend convention:
 * the Object they return is either the result or a suspension marker, and the value otherwise
 * arrives through the Continuation.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import yc.com.building.model.bean.NewsInfo;

@SuppressWarnings("unchecked")
public final class NewsDaoImpl implements NewsDao {
  /**
   * Database that every adapter and query here runs against; insertNews also opens and ends its
   * transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertNews call, so bind() runs afresh for
   * each entity.
   */
  public final androidx.room.EntityInsertionAdapter<NewsInfo> __insertionAdapterOfNewsInfo;

  public NewsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsInfo = new androidx.room.EntityInsertionAdapter<NewsInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict abort the statement with an exception;
        // nullif(?, 0) turns a newsId of 0 into SQL NULL, so newsId 0 stores NULL while newsId 42
        // stores 42.
        return "INSERT OR ABORT INTO `news_info_table` (`catalog_id`,`nid`,`small_img`,`title`,`next_news`,`zan`,`hits`,`content`,`newsId`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewsInfo value) {
        // Placeholders are 1-based and follow the column list in createQuery, from 1 catalog_id to
        // 9 newsId; nullable strings go through bindNull, and numeric getters are bound directly.
        if (value.getCatalog_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCatalog_id());
        }
        // The nid column is filled from getId(), and getNews reads it back with setId, so the two
        // must stay paired.
        statement.bindLong(2, value.getId());
        if (value.getSmallimg() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSmallimg());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        statement.bindLong(5, value.getNext_news());
        statement.bindLong(6, value.getZan());
        statement.bindLong(7, value.getHits());
        if (value.getContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getContent());
        }
        // This ninth value feeds nullif in the SQL, so 0 here is not stored as 0.
        statement.bindLong(9, value.getNewsId());
      }
    };
    // Delete, update and clear statements are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<NewsInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on newsId alone.
        return "DELETE FROM `news_info_table` WHERE `newsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewsInfo value) {
        statement.bindLong(1, value.getNewsId());
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<NewsInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `news_info_table` SET `catalog_id` = ?,`nid` = ?,`small_img` = ?,`title` = ?,`next_news` = ?,`zan` = ?,`hits` = ?,`content` = ?,`newsId` = ? WHERE `newsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewsInfo value) {
        if (value.getCatalog_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCatalog_id());
        }
        statement.bindLong(2, value.getId());
        if (value.getSmallimg() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSmallimg());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        statement.bindLong(5, value.getNext_news());
        statement.bindLong(6, value.getZan());
        statement.bindLong(7, value.getHits());
        if (value.getContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getContent());
        }
        statement.bindLong(9, value.getNewsId());
        // Parameter 10 repeats newsId for the WHERE clause, so the row is found by its current
        // newsId and its newsId column is written back with the same value.
        statement.bindLong(10, value.getNewsId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM news_info_table";
      }
    };
  }

  @Override
  public Object insertNews(final NewsInfo news,
      Continuation<? super Unit> continuation) {
    // true sends the call to Room's transaction dispatcher; the callable opens and ends the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful() is reached only if insert() returns without throwing; the finally call runs on both
        // paths.
        __db.beginTransaction();
        try {
          // If insert throws, for example on an INSERT OR ABORT conflict, the transaction ends
          // without success, so it is rolled back, and the exception reaches the awaiting
          // coroutine.
          __insertionAdapterOfNewsInfo.insert(news);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNews(Integer nid, 
      Continuation<? super NewsInfo> continuation) {
    // Matches on nid, the column that insertNews fills from getId().
    final String _sql = "SELECT * from news_info_table where nid=?";
    // Taken from Room's shared pool with one argument slot and released in call()'s finally, so
    // each getNews call acquires its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, nid = NULL is never true, so a null nid matches no row and the result is null.
    if (nid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, nid);
    }
    // false runs the read outside a transaction, on Room's query path.
    return CoroutinesRoom.execute(__db, false, new Callable<NewsInfo>() {
      @Override
      public NewsInfo call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so a table that lacks any listed column throws
          // IllegalArgumentException here.
          final int _cursorIndexOfCatalogId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfSmallimg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNextNews = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_news");
          final int _cursorIndexOfZan = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zan");
          final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
          final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfNewsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
          final NewsInfo _result;
          // Only the first row is read, so if several rows share a nid the rest are ignored; an
          // empty cursor gives null.
          if(_cursor.moveToFirst()) {
            _result = new NewsInfo();
            _result.setCatalog_id(_cursor.getString(_cursorIndexOfCatalogId));
            // getInt and getLong return 0 for NULL columns, so a NULL nid, next_news, zan, hits or
            // newsId arrives as 0, while getString keeps NULL as null.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setSmallimg(_cursor.getString(_cursorIndexOfSmallimg));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setNext_news(_cursor.getInt(_cursorIndexOfNextNews));
            _result.setZan(_cursor.getInt(_cursorIndexOfZan));
            _result.setHits(_cursor.getInt(_cursorIndexOfHits));
            _result.setContent(_cursor.getString(_cursorIndexOfContent));
            _result.setNewsId(_cursor.getLong(_cursorIndexOfNewsId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes and the pooled statement is released even when mapping throws
          // partway.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
