/*
 * Wraps blocking file reads and writes that report failure through null or false instead of
 * exceptions. Before writing, createFile and isDirOrCreate make sure the target file and its
 * parent folders exist. Reading joins the file's lines with the platform line separator. Blank
 * paths become null files, so the path overloads fail the same way as a null File.
 */
package app.utils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

/**
 * 文件IO工具类
 */
class FileIoUtils {
    companion object {
        /**
         * Read once from the system property, and placed only between lines, never after the last
         * one.
         */
        val LINE_SEPARATOR = System.getProperty("line.separator")

        /**
         * 是目录或者为创建成功
         *
         * @param file 文件
         * @return `true`: 存在或创建成功`false`: 不存在或创建失败
         */
        fun isDirOrCreate(file: File?) = file != null && if (file.exists()) file.isDirectory else file.mkdirs()

        /**
         * 创建文件
         *
         * @param file 文件
         * @return `true`: 创建成功`false`: 创建失败
         */
        fun createFile(file: File?): Boolean {
            // An existing path succeeds only if it is a regular file, so an existing directory
            // returns false. Otherwise, any missing parent folders are created before the file.
            if (file == null) return false
            // 文件存在并且是文件, 返回true
            if (file.exists()) return file.isFile
            // 判断文件的父目录是否存在
            if (!isDirOrCreate(file.parentFile)) return false
            try {
                return file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 创建文件
         *
         * @param file 路径
         * @return 文件
         */
        private fun toFile(file: String?): File? = if (isBlank(file)) null else File(file)

        /**
         * 文件是否存在
         * @param file 文件
         * @return Boolean
         */
        private fun exists(file: File?) = file != null && file.exists()

        /**
         * 是否为空白字符串
         *
         * @param s 字符串
         * @return `true`: 为空白字符串`false`: 不为空白字符串
         */
        private fun isBlank(s: String?): Boolean {
            if (s == null) return true
            val len = s.length
            // True for an empty string or one made only of whitespace characters.
            return (0 until len).none { !Character.isWhitespace(s[it]) }
        }

        /**
         * 读取文件
         *
         * @param file 文件
         * @param charsetName The name of a supported [ charset][Charset].
         * @return [String]
         */
        @JvmOverloads
        fun readFile(file: File?, charsetName: String? = null): String? {
            // A null or missing file returns null, and so does any IOException while reading.
            if (file == null || !exists(file)) return null
            var reader: BufferedReader? = null
            try {
                val sb = StringBuilder()
                // A blank charset name means the file is read with the platform default charset.
                reader = if (isBlank(charsetName))
                    BufferedReader(InputStreamReader(FileInputStream(file)))
                else
                    BufferedReader(
                        InputStreamReader(
                            FileInputStream(file),
                            charsetName
                        )
                    )
                var line: String? = reader.readLine()
                while (line != null) {
                    sb.append(line)
                    line = reader.readLine()
                    // Separators go only between lines, so "a\nb\n" reads back as "a" + separator
                    // + "b", and an empty file reads back as "".
                    if (line != null) sb.append(LINE_SEPARATOR)
                }
                return sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                CloseUtils.close(reader)
            }
            return null
        }

        /**
         * 读取文件
         *
         * @param filePath 文件路径
         * @return [String]
         */
        fun readFile(filePath: String) = readFile(toFile(filePath))

        /**
         * 写入文件
         *
         * @param file   文件
         * @param append 追加标记
         * @return [Boolean]
         */
        @JvmOverloads
        fun writeFile(file: File?, content: String?, append: Boolean = false): Boolean {
            // Null content fails without touching the disk, and append false overwrites any
            // existing text.
            if (file == null || content == null) return false
            if (!createFile(file)) return false
            var writer: BufferedWriter? = null
            var b = false
            try {
                writer = BufferedWriter(FileWriter(file, append))
                writer.write(content)
                // This is set to true only after write returns; errors while closing are printed
                // and leave it unchanged.
                b = true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return b
        }

        /**
         * 写入文件
         *
         * @param filePath 文件路径
         * @return [Boolean]
         */
        fun writeFile(filePath: String, content: String?) = writeFile(toFile(filePath), content, false)
    }
}
