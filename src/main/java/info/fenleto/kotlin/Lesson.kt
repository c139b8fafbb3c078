package info.fenleto.kotlin

/** A row of a list: its title, and the asset page it opens (without ".html"). */
data class Lesson(val title: String, val url: String)
