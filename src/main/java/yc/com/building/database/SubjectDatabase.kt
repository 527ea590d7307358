package yc.com.building.database

import android.content.Context
import androidx.room.RoomDatabase
import c.v.j_2
import c.v.t.a
import c.x.a.b_2
import app.data.dao.SubjectDao

abstract class SubjectDatabase : RoomDatabase() {

    companion object {
        // 单例模式
        @Volatile
        private var instance: SubjectDatabase? = null

        fun getDatabase(context: Context): SubjectDatabase {
            // Building under the lock means two threads never create separate instances.
            synchronized(this) {
                var database = instance
                if (database == null) {
                    // Only the application context is stored, never the caller's activity.
                    val builder = j_2.a(
                        context.applicationContext,
                        SubjectDatabase::class.java,
                        "subject_info_database.db"
                    )
                    builder.c()
                    builder.a(MIGRATION_1_2)
                    database = builder.b()
                    instance = database
                }
                return database
            }
        }

        //更新表
        private val MIGRATION_1_2 = object : a(1, 2) {
            // Moving from version 1 to 2 executes no statements and leaves existing data as it is.
            override fun a(database: b_2) {}
        }

    }

    // 获取DB的Dao
    abstract fun subjectDao(): SubjectDao

}
