/*
 * Inflates one list row and exposes its number and title TextViews; taking parent lets the row get
 * its layout params from it.
 */
package info.fenleto.kotlin.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import info.fenleto.kotlin.R

/** View binding for fragment_item.xml, written by hand (no build plugin generates it here). */
class FragmentItemBinding private constructor(
    val root: LinearLayout,
    val itemNumber: TextView,
    val content: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentItemBinding {
            // With attachToParent true the inflater returns parent, not the row, so the cast fails
            // unless parent is a LinearLayout.
            val root = inflater.inflate(R.layout.fragment_item, parent, attachToParent) as LinearLayout
            return FragmentItemBinding(root, root.findViewById(R.id.item_number), root.findViewById(R.id.content))
        }
    }
}
