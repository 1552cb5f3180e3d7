/*
 * Fetches categories as LiveData of CategoryResponse from CategoryRepository, which is created on
 * the first category() call and reused afterwards.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.repository.CategoryRepository

class CategoryViewModel : ViewModel() {

    private val categoryRepository by lazy {
        CategoryRepository();
    }

    fun category(): LiveData<CategoryResponse> {

        return categoryRepository.category()
    }

}
