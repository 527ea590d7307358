/*
 * Room database for news data, opened through a lazily built process-wide singleton that exposes
 * newsDao. getDatabase builds the instance under a lock on the companion object, stores it in a
 * volatile field and passes the application context so no activity is retained.
 */
package yc.com.building.database

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.NewsDao

abstract class NewsDatabase : RoomDatabase() {

    abstract fun newsDao(): NewsDao

    companion object {
        // 单例模式
        @Volatile
        private var INSTANCE: NewsDatabase? = null

        fun getDatabase(context: Context): NewsDatabase {
            // The lock is taken on every call, even after the instance exists.
            return synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    val builder = Room.databaseBuilder(
                            context.applicationContext,
                            NewsDatabase::class.java,
                            "news_info_database.db"
                    )
                    builder.fallbackToDestructiveMigration()
                    // A registered 1-to-2 migration makes Room run it instead of the destructive
                    // fallback, so the upgrade keeps existing rows; its migrate body issues no
                    // SQL.
                    builder.addMigrations(MIGRATION_1_2)
                    instance = builder.build()
                    INSTANCE = instance
                }
                instance
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {}
        }
    }
}
