// Stand-in for the old support library, which Glide 3.8.0 only checks for.
package android.support.v4.app

open class FragmentActivity : android.app.Activity()
