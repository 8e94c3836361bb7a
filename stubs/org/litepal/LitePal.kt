// Stand-in for LitePal on the framework's SQLite: a table per saved class, from its text and
// boolean fields, with an id column that grows.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private lateinit var db: SQLiteDatabase

    fun initialize(context: Context) {
        // The database name is fixed here; LitePal takes its name and version from litepal.xml.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
    }

    fun order(orderBy: String) = Query(orderBy)

    class Query(private val orderBy: String) {
        fun <T> find(type: Class<T>): MutableList<T> {
            val list = ArrayList<T>()
            db.query(table(type), null, null, null, null, null, orderBy).use { cursor ->
                while (cursor.moveToNext()) list.add(type.getDeclaredConstructor().newInstance().also { item ->
                    for (field in fields(type)) {
                        val column = cursor.getColumnIndex(field.name)
                        // Only boolean and String fields can be read back here; LitePal also maps
                        // numbers and dates.
                        field.set(item, if (isBoolean(field)) cursor.getInt(column) != 0 else cursor.getString(column))
                    }
                })
            }
            return list
        }
    }

    internal fun insert(item: Any) = db.insert(table(item.javaClass), null, ContentValues().apply {
        for (field in fields(item.javaClass)) field.get(item).let { if (it is Boolean) put(field.name, it) else put(field.name, it?.toString()) }
    })

    private fun isBoolean(field: Field) = field.type == Boolean::class.javaPrimitiveType

    private fun fields(type: Class<*>): List<Field> = type.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.onEach { it.isAccessible = true }

    private fun table(type: Class<*>): String {
        val columns = fields(type).joinToString("") { ", " + it.name + if (isBoolean(it)) " INTEGER" else " TEXT" }
        db.execSQL("CREATE TABLE IF NOT EXISTS ${type.simpleName} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return type.simpleName
    }
}
