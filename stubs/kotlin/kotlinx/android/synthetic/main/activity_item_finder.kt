/*
 * Stand-in for the Kotlin Android Extensions' synthetic views (kotlinx.android.synthetic),
 * which today's Kotlin no longer has: the views of activity_item_finder that
 * ItemFinderActivity uses, each found by its id when it is read.
 */
package kotlinx.android.synthetic.main.activity_item_finder

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import valrara.cms.base.R

val Activity.btnScan: Button get() = findViewById(R.id.btnScan)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.rvItems: RecyclerView get() = findViewById(R.id.rvItems)
