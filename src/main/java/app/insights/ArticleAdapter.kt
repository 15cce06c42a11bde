/*
 * Lists articles in a RecyclerView with one of two item layouts, chosen by mode, and opens the
 * full article when an item is tapped. onCreateViewHolder inflates the card binding for mode 0 and
 * the search-row layout for any other mode. onBindViewHolder then tells the two binding types
 * apart at runtime to set the article. The activity is started from the given Context with
 * FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an activity start it.
 */
package app.insights

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleSearchItemBinding
import app.databinding.InsightsArticleItemBinding
import com.ixlevik.air.data.local.Article
import com.ixlevik.air.ui.consumer.main.insights.InsightsArticlesFullActivity
import com.uhooair.R

/**
 * The insights articles: mode 0 the horizontal cards of a home property's page, mode 1 the rows of
 * the article search. A tap opens the full article.
 */
class ArticleAdapter(
    private val context: Context,
    private val articles: List<Article>,
    private val mode: Int
) : RecyclerView.Adapter<ArticleAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (mode == 0) {
            ViewHolder(InsightsArticleItemBinding.inflate(inflater, parent, false))
        } else {
            ViewHolder(DataBindingUtil.inflate<ArticleSearchItemBinding>(inflater, R.layout.item_insights_articles_search, parent, false))
        }
    }

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = articles[position]
        // The when has no else branch, so a binding of neither type gets no article.
        when (val binding = holder.binding) {
            is InsightsArticleItemBinding -> binding.setArticle(article)
            is ArticleSearchItemBinding -> binding.setArticle(article)
        }
        // Applies the article at once rather than on the next frame, so a recycled view does not
        // briefly show the previous article.
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            context.startActivity(Intent(context, InsightsArticlesFullActivity::class.java)
                .putExtra("extra_premium_insight", article)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
