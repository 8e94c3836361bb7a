// Stand-in for LitePal's base of saved classes.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    fun save() = LitePal.insert(this) != -1L
}
