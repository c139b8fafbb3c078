/*
 * Shows a fixed list of Lesson items in a RecyclerView, each row holding a 1-based number and the
 * title. Tapping a row passes that item's url to itemClickListener.
 */
package info.fenleto.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import info.fenleto.kotlin.databinding.FragmentItemBinding

class ListAdapter(private val values: List<Lesson>) :
    RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    /**
     * Read at tap time rather than at bind time, so a listener set after binding still applies;
     * while it is null, taps do nothing.
     */
    var itemClickListener: ((url: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        // Position 0 is shown as 1.
        holder.idView.text = (position+1).toString()
        holder.contentView.text = item.title
        holder.itemView.setOnClickListener {itemClickListener?.invoke(item.url)}
    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(binding: FragmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val idView: TextView = binding.itemNumber
        val contentView: TextView = binding.content
    }

}
