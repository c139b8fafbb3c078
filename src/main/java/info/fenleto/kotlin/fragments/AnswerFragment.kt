/*
 * Builds the list of answers for the tab position passed in the fragment arguments and gates it
 * behind premium. Without premium, the list is tinted, the purchase panel shows the price, and its
 * button asks MainActivity to start the purchase. With premium, the panel is hidden and tapping an
 * item opens WebActivity on the page that item reports.
 */
package info.fenleto.kotlin.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import info.fenleto.kotlin.ListAdapter
import info.fenleto.kotlin.MainActivity
import info.fenleto.kotlin.POSITION
import info.fenleto.kotlin.R
import info.fenleto.kotlin.URL
import info.fenleto.kotlin.WebActivity
import info.fenleto.kotlin.baseAdd
import info.fenleto.kotlin.oopAnswers
import info.fenleto.kotlin.startAnswers
import info.fenleto.kotlin.premium
import info.fenleto.kotlin.priceProduct

class AnswerFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Null when there are no arguments or they lack POSITION, which falls through to the else
        // branch below.
        val position = arguments
            ?.takeIf { it.containsKey(POSITION) }
            ?.getInt(POSITION)

        val view = inflater.inflate(R.layout.fragment_list_answers, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.list)

        // Only positions 1 and 3 pick their own lists; any other value, such as 0 or null, shows
        // baseAdd.
        val adapter = when (position) {
            1 -> ListAdapter(startAnswers)
            3 -> ListAdapter(oopAnswers)
            else -> ListAdapter(baseAdd)
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        val button: Button = view.findViewById(R.id.button_buyPremium)
        val linearLayout: LinearLayout = view.findViewById(R.id.linearLayout_buyPremium)

        if (!premium) {
            recyclerView.setBackgroundColor(Color.parseColor("#BB86FC"))
            button.text = priceProduct
            // The safe call skips the purchase when the fragment is not attached to an activity.
            button.setOnClickListener { (activity as MainActivity?)?.goBuy() }
        } else {
            linearLayout.visibility = View.GONE
            // The listener is set only in this branch, so without premium tapping an item does
            // nothing.
            adapter.itemClickListener = {html ->
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra(URL, html)
                startActivity(intent)
            }
        }

        return view
    }

}
