/*
 * Stores and reads SubjectInfo rows in subject_info_table through Room. insertSubject runs one
 * prepared insert inside a transaction, and getSubject runs a one-row lookup by subject_id.
 * getAllSubjects returns LiveData that re-queries the whole table, ordered by subject_id, whenever
 * Room's invalidation tracker sees that table change. The lookup and the list map rows the same
 * way and keep NULL integer columns as null rather than 0. The one-shot lookup releases its pooled
 * statement after each run, while the LiveData query keeps its statement until its callable is
 * finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import yc.com.building.model.bean.SubjectInfo;

@SuppressWarnings("unchecked")
public final class SubjectDaoImpl implements SubjectDao {
  /**
   * Database that every adapter, query and LiveData here is built on.
   */
  public final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insertSubject call.
   */
  public final androidx.room.EntityInsertionAdapter<SubjectInfo> __insertionAdapterOfSubjectInfo;

  public SubjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubjectInfo = new androidx.room.EntityInsertionAdapter<SubjectInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is catalog_name, icon, subject_id (from getId()), sid, model.
        return "INSERT OR ABORT INTO `subject_info_table` (`catalog_name`,`icon`,`subject_id`,`sid`,`model`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubjectInfo value) {
        // Every value is null-checked, including the boxed Integer id and Long sid, so a missing
        // value stores SQL NULL rather than 0.
        if (value.getCatalogname() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCatalogname());
        }
        if (value.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getIcon());
        }
        // bindLong widens the boxed Integer, so an id of 7 binds 7L.
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getId());
        }
        if (value.getSid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getSid());
        }
        if (value.getModel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getModel());
        }
      }
    };
    // Delete, update and clear statements are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<SubjectInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by sid; a null sid binds NULL, and sid = NULL matches no row.
        return "DELETE FROM `subject_info_table` WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubjectInfo value) {
        if (value.getSid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getSid());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SubjectInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subject_info_table` SET `catalog_name` = ?,`icon` = ?,`subject_id` = ?,`sid` = ?,`model` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubjectInfo value) {
        if (value.getCatalogname() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCatalogname());
        }
        if (value.getIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getIcon());
        }
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getId());
        }
        if (value.getSid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getSid());
        }
        if (value.getModel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getModel());
        }
        // Parameter 6 repeats sid for the WHERE clause, so a null sid matches nothing, as with the
        // delete.
        if (value.getSid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getSid());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subject_info_table";
      }
    };
  }

  @Override
  public Object insertSubject(final SubjectInfo subject,
      Continuation<? super Unit> continuation) {
    // true sends the call to Room's transaction dispatcher; the callable opens and ends the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful() runs only if insert() returns without throwing; the finally call runs either way.
        __db.beginTransaction();
        try {
          // If insert throws, for example on an INSERT OR ABORT conflict, the transaction ends
          // without success, so it is rolled back, and the exception reaches the awaiting
          // coroutine.
          __insertionAdapterOfSubjectInfo.insert(subject);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<SubjectInfo>> getAllSubjects() {
    // SQLite sorts NULL before every value in ascending order, so subjects with no subject_id come
    // first.
    final String _sql = "SELECT * FROM subject_info_table order by subject_id";
    // Zero argument slots; this statement lives as long as the LiveData's callable and is released
    // only in finalize(), not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches subject_info_table, so any write to it, including insertSubject,
    // invalidates the LiveData and runs call() again while it is observed; false means the read is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"subject_info_table"}, false, new Callable<List<SubjectInfo>>() {
      @Override
      public List<SubjectInfo> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCatalogname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_name");
          final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfModel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<SubjectInfo> _result = new ArrayList<SubjectInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubjectInfo _item;
            final String _tmpCatalogname;
            _tmpCatalogname = _cursor.getString(_cursorIndexOfCatalogname);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final Integer _tmpId;
            // The isNull check keeps NULL as null; getInt alone would turn it into 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Long _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getLong(_cursorIndexOfSid);
            }
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            // Arguments follow SubjectInfo's constructor order: catalog name, icon, id, sid,
            // model.
            _item = new SubjectInfo(_tmpCatalogname,_tmpIcon,_tmpId,_tmpSid,_tmpModel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here, because the same statement serves the next re-query.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled statement once this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object getSubject(Integer subjectid,
      Continuation<? super SubjectInfo> continuation) {
    // Looks up by subject_id, the column filled from getId(), not by sid.
    final String _sql = "SELECT * from subject_info_table where subject_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subjectid binds NULL, and subject_id = NULL matches nothing, so the result is null.
    if (subjectid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, subjectid);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<SubjectInfo>() {
      @Override
      public SubjectInfo call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCatalogname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_name");
          final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfModel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final SubjectInfo _result;
          // Only the first matching row is mapped; no row gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpCatalogname;
            _tmpCatalogname = _cursor.getString(_cursorIndexOfCatalogname);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Long _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getLong(_cursorIndexOfSid);
            }
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            _result = new SubjectInfo(_tmpCatalogname,_tmpIcon,_tmpId,_tmpSid,_tmpModel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after each lookup because every getSubject call acquires a fresh statement.
          _statement.release();
        }
      }
    }, continuation);
  }
}
