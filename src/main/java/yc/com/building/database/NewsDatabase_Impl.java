/*
 * Room database implementation with one table, news_info_table, at schema version 2.
 * createOpenHelper hands RoomOpenHelper the callbacks that create, drop and open the table. The
 * invalidation tracker watches that table, and newsDao lazily builds one NewsDaoImpl shared by all
 * callers.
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

import app.data.dao.NewsDao;
import app.data.dao.NewsDaoImpl;

/**
 * What Room's compiler generates for NewsDatabase (written by hand: the annotation processor needs
 * Android's Gradle plugin): the schema of version 2 and the DAO.
 */
public final class NewsDatabase_Impl extends NewsDatabase {
  /**
   * Volatile so that the unlocked read in newsDao sees a fully built DAO.
   */
  private volatile NewsDao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version 2 given here with the file's version to choose between
    // create, migrate and open. The two strings after the delegate are the identity hashes it
    // checks against the one stored in the master table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // newsId is the autoincrement key. The integer columns are NOT NULL, while the text
        // columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_info_table` (`catalog_id` TEXT, `nid` INTEGER NOT NULL, `small_img` TEXT, `title` TEXT, `next_news` INTEGER NOT NULL, `zan` INTEGER NOT NULL, `hits` INTEGER NOT NULL, `content` TEXT, `newsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash so that later opens can check it.
        _db.execSQL(RoomMasterTable.createInsertQuery("9c2e4a6b8d0f1e3a5c7b9d2f4a6c8e0b"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this before createAllTables when it rebuilds the database
        // destructively.
        _db.execSQL("DROP TABLE IF EXISTS `news_info_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The tracker is started here, after the table exists, because it works on this open
        // database.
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
    }, "9c2e4a6b8d0f1e3a5c7b9d2f4a6c8e0b", "9c2e4a6b8d0f1e3a5c7b9d2f4a6c8e0b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views; only changes to news_info_table are reported.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "news_info_table");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if it completes; otherwise endTransaction rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `news_info_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NewsDao newsDao() {
    // Fast path without the lock; the second check inside the lock stops two threads from building
    // two DAOs.
    if (_dao != null) {
      return _dao;
    }
    synchronized (this) {
      if (_dao == null) {
        _dao = new NewsDaoImpl(this);
      }
      return _dao;
    }
  }
}
