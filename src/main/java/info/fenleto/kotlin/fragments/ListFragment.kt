/*
 * Shows the list of lessons for the tab position in the fragment arguments and opens WebActivity
 * on the page of a tapped item. Unlike AnswerFragment, it sets the click listener with no premium
 * check.
 */
package info.fenleto.kotlin.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import info.fenleto.kotlin.ListAdapter
import info.fenleto.kotlin.POSITION
import info.fenleto.kotlin.R
import info.fenleto.kotlin.URL
import info.fenleto.kotlin.WebActivity
import info.fenleto.kotlin.baseLessons
import info.fenleto.kotlin.oopLessons
import info.fenleto.kotlin.startLessons

class ListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Null when there are no arguments or they lack POSITION.
        val position = arguments
            ?.takeIf { it.containsKey(POSITION) }
            ?.getInt(POSITION)

        // Set the adapter
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        // Positions 0 and 2 pick their own lists, while AnswerFragment handles 1 and 3; any other
        // value, including null, gives baseLessons.
        val adapter = when (position) {
            0 -> ListAdapter(startLessons)
            2 -> ListAdapter(oopLessons)
            else -> ListAdapter(baseLessons)
        }

        // The adapter is attached only when the inflated root is itself a RecyclerView; otherwise
        // the view is returned with no list bound.
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
        // The item's value becomes the URL extra, which WebActivity turns into an asset file name.
        adapter.itemClickListener = {html ->
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(URL, html)
            startActivity(intent)
        }
        return view
    }

}
