/*
 * Appends one item to a list LiveData and posts the result, starting from an empty list when
 * unset.
 */
package io.evsavan.videos.presentation.ui.wigets.extensions

import androidx.lifecycle.MutableLiveData

internal fun <T> MutableLiveData<List<T>>.addNewItem(item: T) {
    val temp = this.value as MutableList<T>? ?: mutableListOf()
    temp.add(item)
    this.postValue(temp)
}
