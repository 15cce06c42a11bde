package app.dsl

import java.io.File

/**
 * Reads a CSV file with a header row into one map per row (header name to field), as the insights
 * screens read the cached articles.csv and insights.csv. Fields may be quoted ("a, b", "" for a quote).
 */
class ConfigBuilder private constructor() {

    companion object {
        fun create(): ConfigBuilder = ConfigBuilder()
    }

    fun readCsv(file: File): List<Map<String, String>> {
        val records = parse(file.readText(Charsets.UTF_8).removePrefix("\uFEFF"))
        if (records.isEmpty()) return emptyList()
        val header = records[0]
        return records.drop(1).filter { row -> row.any { it.isNotEmpty() } }.map { row ->
            header.indices.associate { header[it] to row.getOrElse(it) { "" } }
        }
    }

    private fun parse(text: String): List<List<String>> {
        val records = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (quoted) {
                if (c == '"' && i + 1 < text.length && text[i + 1] == '"') { field.append('"'); i++ }
                else if (c == '"') quoted = false
                else field.append(c)
            } else when (c) {
                '"' -> quoted = true
                ',' -> { row.add(field.toString()); field.setLength(0) }
                '\r' -> {}
                '\n' -> { row.add(field.toString()); field.setLength(0); records.add(row); row = mutableListOf() }
                else -> field.append(c)
            }
            i++
        }
        if (field.isNotEmpty() || row.isNotEmpty()) { row.add(field.toString()); records.add(row) }
        return records
    }
}
