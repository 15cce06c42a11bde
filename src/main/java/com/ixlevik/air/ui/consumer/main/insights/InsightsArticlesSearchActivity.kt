/*
 * Searches cached articles by title or description. onCreate binds the layout and calls
 * initialize. When the intent has extras, initialize parses the home items, creates the adapter,
 * and calls parseArticlesCsv. That method reads articles.csv from the cache dir, turns its rows
 * into Article objects, attaches the adapter to the RecyclerView, and only then wires the search
 * box through setupSearch. Each text change calls filterArticles, which swaps in a new adapter
 * over either all articles or the matching subset. Without extras or the CSV file, the list stays
 * empty and search is never wired.
 */
package com.ixlevik.air.ui.consumer.main.insights

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.local.Article
import com.ixlevik.air.data.local.Home
import com.uhooair.R
import app.databinding.FragmentSearchBinding
import app.dsl.ConfigBuilder
import app.ext.setAdapterAndClearOnDetach
import app.insights.ArticleAdapter
import app.insights.InsightsArticlesViewModel
import app.devicesetup2.Logger
import app.ui.state.GsonHolder
import java.io.File
import java.util.Locale

class InsightsArticlesSearchActivity : BaseActivity() {

    private lateinit var viewModel: InsightsArticlesViewModel
    private lateinit var binding: FragmentSearchBinding
    private lateinit var insightsArticlesHorizontalAdapter: ArticleAdapter
    /**
     * Filled from the "extra_home_items" JSON in initialize.
     */
    private var homeItems = mutableListOf<Home.HomeItem>()
    var gson: Gson = Gson()
    /**
     * Passed to the first adapter while still empty; parseArticlesCsv adds the rows and then calls
     * notifyDataSetChanged.
     */
    private var articles = mutableListOf<Article>()

    private fun parseArticlesCsv() {
        val file = File(cacheDir, "articles.csv")
        if (file.exists()) {
            val contents = ConfigBuilder.create().readCsv(file)
            val articleModels = mutableListOf<Article>()
            // Each CSV row is converted to an Article through its JSON form
            for (row in contents) {
                // The row is written as JSON and read back as an Article, so CSV column names must
                // match the field names Gson maps. Gson skips columns that match no field.
                val jsonObj = GsonHolder.getGson().toJson(row)
                articleModels.add(GsonHolder.getGson().fromJson<Article>(
                    jsonObj,
                    object : TypeToken<Article>() {}.type
                ))
                // This second round trip only feeds the debug log; its result is discarded.
                val logJson = GsonHolder.getGson().toJson(row)
                Logger.debug("articles ${GsonHolder.getGson().fromJson<Article>(logJson, object : TypeToken<Article>() {}.type)}")
            }

            articles.addAll(articleModels)

            binding.recyclerResults.apply {
                layoutManager = LinearLayoutManager(this@InsightsArticlesSearchActivity)
                setAdapterAndClearOnDetach(insightsArticlesHorizontalAdapter)
                val mDividerItemDecoration = DividerItemDecoration(
                    this@InsightsArticlesSearchActivity,
                    DividerItemDecoration.VERTICAL
                )
                addItemDecoration(mDividerItemDecoration)
            }

            insightsArticlesHorizontalAdapter.notifyDataSetChanged()
            // Called only here, so the text listener exists only after the CSV was read.
            setupSearch()
        }

    }

    private fun onBackClicked(activity: InsightsArticlesSearchActivity, view: View) {
        activity.onBackPressed()
    }

    private fun initialize() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(InsightsArticlesViewModel::class.java)
        binding.lifecycleOwner = this

        // With no extras, nothing below runs: no adapter, no CSV and no search.
        if(intent.extras != null) {
            val homeItemsJson = intent.extras?.getString("extra_home_items", "").toString()
            homeItems = gson.fromJson(homeItemsJson, object : TypeToken<List<Home.HomeItem>>() {}.type)

            insightsArticlesHorizontalAdapter = ArticleAdapter(this, articles, 1)

            parseArticlesCsv()
        }
    }

    fun setupSearch() {
        val searchEditText = binding.editSearch

        searchEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change, including deletions, always filtering the full list by the
                // whole current text.
                filterArticles(s.toString())
            }

            override fun afterTextChanged(s: Editable?) { }

        })

        // Tapping the empty-state text leaves the screen through onBackClicked.
        binding.textEmpty.setOnClickListener {
            onBackClicked(this@InsightsArticlesSearchActivity, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insights_articles_search)
        initialize()
    }

    /**
     * An empty query rebuilds the adapter over all articles and attaches it, so the list
     * shows every article again.
     */
    fun filterArticles(input: String) {
        // An empty query restores the full list instead of matching everything.
        if (input.isEmpty()) {
            insightsArticlesHorizontalAdapter = ArticleAdapter(this, articles, 1)
            binding.recyclerResults.setAdapterAndClearOnDetach(insightsArticlesHorizontalAdapter)
        } else {
            val filteredArticles = mutableListOf<Article>()

            for(article in articles) {
                // Both sides are lowercased with Locale.ROOT, so "Air" matches a title "Fresh air
                // tips"; a match in title or description is enough.
                if (article.Title.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT)) || article.Description.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT))) {
                    filteredArticles.add(article)
                }
            }

            // Each query gets a fresh adapter rather than changing the old one's list.
            insightsArticlesHorizontalAdapter = ArticleAdapter(this, filteredArticles, 1)
            binding.recyclerResults.setAdapterAndClearOnDetach(insightsArticlesHorizontalAdapter)
        }
    }
}
