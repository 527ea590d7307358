/*
 * Room database implementation for subject_info_table at version 2. createOpenHelper wires the
 * create, drop and open callbacks into RoomOpenHelper. The tracker reports changes to that one
 * table, and subjectDao hands out a single, lazily made SubjectDaoImpl.
 */
package yc.com.building.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.data.dao.SubjectDao;
import app.data.dao.SubjectDaoImpl;

/**
 * What Room's compiler generates for SubjectDatabase (written by hand: the annotation processor needs
 * Android's Gradle plugin): the schema of version 2 and the DAO.
 */
public final class SubjectDatabase_Impl extends SubjectDatabase {
  /**
   * Volatile, which pairs with the double-checked lock in subjectDao.
   */
  private volatile SubjectDao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // When it opens an existing file, RoomOpenHelper checks the stored identity hash against the
    // two strings passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // sid is declared INTEGER and is the sole primary key, so SQLite treats it as the rowid,
        // and a row inserted with a null sid gets a fresh one. catalog_name and icon reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subject_info_table` (`catalog_name` TEXT NOT NULL, `icon` TEXT NOT NULL, `subject_id` INTEGER, `sid` INTEGER, `model` TEXT, PRIMARY KEY(`sid`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("5a0f6e1c2b7d4e8f9a3b6c1d2e4f7a8b"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the only table leaves createAllTables to rebuild it.
        _db.execSQL("DROP TABLE IF EXISTS `subject_info_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database and starts change tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5a0f6e1c2b7d4e8f9a3b6c1d2e4f7a8b", "5a0f6e1c2b7d4e8f9a3b6c1d2e4f7a8b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only subject_info_table is tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "subject_info_table");
  }

  @Override
  public void clearAllTables() {
    // Not allowed on the main thread unless the database builder permits it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All rows are deleted in one transaction, committed only if the delete succeeds.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `subject_info_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SubjectDao subjectDao() {
    // Returns an already built DAO without locking; the check inside the lock ensures a single
    // instance.
    if (_dao != null) {
      return _dao;
    }
    synchronized (this) {
      if (_dao == null) {
        _dao = new SubjectDaoImpl(this);
      }
      return _dao;
    }
  }
}
