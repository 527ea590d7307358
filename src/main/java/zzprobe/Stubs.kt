package zzprobe
// THROWAWAY
import android.content.Context
import java.io.File
object PathUtil { fun createDir(c: Context, s: String): String = s }
object ApkUtils { fun installApk(c: Context, f: File) {}; fun verifyApk(c: Context, f: File): String? = null }
