/*
 * Room database for subject data, reached through a singleton that getDatabase builds once under a
 * lock on the companion object and keeps in a volatile field. It opens subject_info_database.db
 * with the application context and exposes subjectDao.
 */
package yc.com.building.database

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.SubjectDao

abstract class SubjectDatabase : RoomDatabase() {

    companion object {
        // 单例模式
        @Volatile
        private var instance: SubjectDatabase? = null

        fun getDatabase(context: Context): SubjectDatabase {
            // The instance is returned from inside the synchronized block, so the check, the build
            // and the assignment happen as one step across threads.
            synchronized(this) {
                var database = instance
                if (database == null) {
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        SubjectDatabase::class.java,
                        "subject_info_database.db"
                    )
                    // Version jumps with no registered migration drop and recreate the tables.
                    builder.fallbackToDestructiveMigration()
                    builder.addMigrations(MIGRATION_1_2)
                    database = builder.build()
                    instance = database
                }
                return database
            }
        }

        //更新表
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Leaves the schema untouched, so moving from version 1 to 2 keeps the stored data.
            override fun migrate(database: SupportSQLiteDatabase) {}
        }

    }

    // 获取DB的Dao
    abstract fun subjectDao(): SubjectDao

}
