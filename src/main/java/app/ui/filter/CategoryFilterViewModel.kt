/*
 * Holds the filter screen's chosen Category and a list of its items, and keeps item and category
 * selection flags consistent as the user toggles. Toggles change the Category.Item objects in
 * place and then recompute the category state. items is only reassigned in selectCategory, so
 * toggles do not re-emit it. The list-wide toggles do nothing until selectCategory has given items
 * a value.
 */
package app.ui.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.filter.Category

class CategoryFilterViewModel(private val app: UhooApp) : BaseViewModel() {

    private val items = MutableLiveData<MutableList<Category.Item>>()

    private val selectedCategory = MutableLiveData<Category?>()

    fun getItems(): LiveData<MutableList<Category.Item>> = items

    fun getSelectedCategory(): LiveData<Category?> = selectedCategory

    fun selectCategory(category: Category) {
        selectedCategory.value = category
        // A new list is filled and then assigned so the category's own list is never mutated
        // through items.
        items.value = ArrayList<Category.Item>().apply {
            // Only the list is new: its Item objects are the category's own, so later toggles
            // change them there too. A null category list gives an empty copy.
            addAll(getSelectedCategory().value?.list ?: emptyList())
        }
    }

    // Derives the category state from the selection of its items
    private fun refreshCategoryState() {
        // All selected wins over partial. An empty list counts as ALL_SELECTED, since all() on no
        // elements is true. The state is written onto the category object, so selectedCategory is
        // not re-emitted.
        if (items.value?.all { it.isSelected } == true) {
            selectedCategory.value?.state = Category.State.ALL_SELECTED
        } else if (items.value?.any { it.isSelected || it.partiallySelected } == true) {
            selectedCategory.value?.state = Category.State.PARTIALLY_SELECTED
        } else {
            selectedCategory.value?.state = Category.State.NO_SELECTED
        }
    }

    // An item is selected when all three levels are selected, partially when any is
    private fun updateItemState(item: Category.Item) {
        // E.g. green and red on with orange off gives isSelected false and partiallySelected true;
        // all three on sets both true.
        item.isSelected = item.isOrangeSelected
                && item.isRedSelected && item.isGreenSelected
        item.partiallySelected = item.isOrangeSelected
                || item.isRedSelected || item.isGreenSelected
        refreshCategoryState()
    }

    fun toggleAllItems() {
        items.value?.forEach {
            // State is refreshed only after the loop, so it stays fixed throughout: ALL_SELECTED
            // clears every item, and any other state selects every item. Colour flags follow only
            // for SENSOR.
            it.isSelected = selectedCategory.value?.state != Category.State.ALL_SELECTED
            if (getSelectedCategory().value == Category.SENSOR) {
                it.isGreenSelected = it.isSelected
                it.isOrangeSelected = it.isSelected
                it.isRedSelected = it.isSelected

                it.partiallySelected = false
            }
        }
        refreshCategoryState()
    }

    fun toggleGreenAll() {
        // If every item is already green, all are cleared; otherwise all are set.
        val allSelected = getItems().value?.all { it.isGreenSelected } ?: false
        items.value?.forEach {
            it.isGreenSelected = !allSelected
            updateItemState(it)
        }
    }

    fun toggleOrangeAll() {
        val allSelected = getItems().value?.all { it.isOrangeSelected } ?: false
        items.value?.forEach {
            it.isOrangeSelected = !allSelected
            updateItemState(it)
        }
    }

    fun toggleRedAll() {
        val allSelected = getItems().value?.all { it.isRedSelected } ?: false
        items.value?.forEach {
            it.isRedSelected = !allSelected
            updateItemState(it)
        }
    }

    fun toggleItem(item: Category.Item) {
        items.value?.firstOrNull { it.name == item.name }?.apply {
            // Flips only isSelected, taking the old value from the argument; colour flags and
            // partiallySelected stay as they were.
            isSelected = !item.isSelected
        }
        refreshCategoryState()
    }

    fun toggleGreenItem(item: Category.Item) {
        items.value?.firstOrNull { it.name == item.name }?.apply {
            isGreenSelected = !item.isGreenSelected
        }
        // Derived flags are recomputed on the argument itself, while the flip above went to the
        // list entry found by name.
        updateItemState(item)
    }

    fun toggleOrangeItem(item: Category.Item) {
        items.value?.firstOrNull { it.name == item.name }?.apply {
            isOrangeSelected = !item.isOrangeSelected
        }
        updateItemState(item)
    }

    fun toggleRedItem(item: Category.Item) {
        items.value?.firstOrNull { it.name == item.name }?.apply {
            isRedSelected = !item.isRedSelected
        }
        updateItemState(item)
    }

    fun toggleItemAll(item: Category.Item) {
        items.value?.firstOrNull { it.name == item.name }?.apply {
            isSelected = !item.isSelected
            isGreenSelected = isSelected
            isOrangeSelected = isSelected
            isRedSelected = isSelected

            partiallySelected = false
        }
        refreshCategoryState()
    }
}
