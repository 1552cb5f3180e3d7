/*
 * Builds a filter screen from the text facets passed in the launching intent and returns the
 * user's choices as an activity result. onCreate turns each non-empty facet group into
 * FilterConvertedObject lists through DataMapper, stores them in filtersByType under a fixed
 * category name, and records that name in filterKeys. It then shows the category names in the main
 * list and the first category's values in the child list. Row clicks swap the child list's
 * contents, and checkbox changes flip isValueSelected on the objects the child list shows, which
 * are the same objects held in filtersByType. The Done button and the clear-all menu item both end
 * in applySelectedFilters, which reads filtersByType, logs analytics and hands a bundle back
 * through Navigator.
 */
package com.app.sugarcosmetics.collections

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.collection.CollectionTitle
import com.app.sugarcosmetics.entity.collection.SelectedTextFacets
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * Acts as both the click listener and the checked-change listener, telling events apart by view
 * id. Clicks come from main rows or the Done button. Checked changes come from filter checkboxes.
 */
class FiltersActivity : SugarActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Only its title is read, and only as an analytics argument.
     */
    private var collectionTitle: CollectionTitle? = null
    /**
     * Stays null until setupChildList runs, which happens only when at least one category exists.
     * Every use is null-safe, so events before then change nothing.
     */
    private var childAdapter: FilterChildAdapter? = null
    private var mainAdapter: FilterMainAdapter? = null

    /**
     * Insertion order matches filterKeys. The values are the objects the child adapter displays,
     * so flag changes made through the adapter are visible here when results are built.
     */
    private var filtersByType: LinkedHashMap<String, ArrayList<FilterConvertedObject>?> =
        LinkedHashMap()
    /**
     * Sets the order of rows in the main list. The first entry is the category preselected on
     * open.
     */
    private var filterKeys = ArrayList<String>()
    /**
     * Seeded from extras only when an availability facet exists, otherwise it stays false. It is
     * later toggled by the checkbox whose value contains "Include Out Of Stock".
     */
    private var include_out_of_stock = false

    /**
     * Chooses between two result shapes. When selection is enabled, every text category's chosen
     * values are sent. Otherwise only availability is sent and the text categories are sent as
     * null.
     */
    private fun applySelectedFilters() {
        // selectionEnabled becomes true in onCheckedChanged once any non-stock value is checked.
        // Clear-all sets it to false.
        if (childAdapter?.selectionEnabled == true) {
            // A category missing from the map gives null here, and the bundle then carries null
            // for that key rather than an empty list.
            val productTypeList =
                filtersByType.get("Product Type")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>
            val featureList =
                filtersByType.get("Feature")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>
            val finishList =
                filtersByType.get("Finish")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>
            val formulationList =
                filtersByType.get("Formulation")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>
            val productShadeList =
                filtersByType.get("Product Shade")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>
            val productConcernList =
                filtersByType.get("Product Concern")?.filter { it.isValueSelected == true }
                    ?.map { it.value } as? ArrayList<String>


            // Availability values are kept according to DataMapper.applyFilterValue rather than by
            // reading isValueSelected directly as the other categories do.
            val availabilityList =
                filtersByType.get("Availability")?.filter {
                    DataMapper.applyFilterValue(
                        it
                    )
                }
                    ?.map { it.value } as? ArrayList<String>

            val bundle = Bundle()
            bundle.putStringArrayList(Constants.Bundle.productTypeList, productTypeList)
            bundle.putStringArrayList(Constants.Bundle.featureList, featureList)
            bundle.putStringArrayList(Constants.Bundle.finishList, finishList)
            bundle.putStringArrayList(Constants.Bundle.formulationList, formulationList)
            bundle.putStringArrayList(Constants.Bundle.productShadeList, productShadeList)
            bundle.putStringArrayList(Constants.Bundle.productConcernList, productConcernList)

            bundle.putStringArrayList(Constants.Bundle.availabilityList, availabilityList)
            // Always sent, so the caller receives the current out-of-stock toggle even when no
            // availability value is kept.
            bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, include_out_of_stock)


            // List toString gives bracketed text for analytics. For example, ["Matte", "Glossy"]
            // becomes "[Matte, Glossy]", and a null list stays null.
            val productType = productTypeList?.toString()
            val feature = featureList?.toString()
            val finish = finishList?.toString()
            val availability = availabilityList?.toString()
            val formulation = formulationList?.toString()
            val shade = productShadeList?.toString()
            val concern = productConcernList?.toString()

            EventTracker.trackCollectionFilterApplied(
                this,
                productType,
                feature,
                finish,
                availability,
                formulation,
                shade, concern

            )

            AnalyticsTracker2.sendCollectionFilterApplied(
                this,
                collectionTitle?.title,
                productType,
                feature,
                finish,
                availability,
                formulation,
                shade,
                concern,
                "product_collection_screen"
            )

            // Builds comma-joined type and value strings. For example, Product Type ["Lipstick"]
            // plus Finish ["Matte"] gives type "Product Type,Finish," and value
            // "[Lipstick],[Matte],".
            var type: String? = ""
            var value: String? = ""

            if (productTypeList != null && productTypeList.isNotEmpty()) {
                type = type + "Product Type,"
                value = value + productType + ","

            }
            if (featureList != null && featureList.isNotEmpty()) {
                type = type + "Feature,"
                value = value + feature + ","
            }
            if (finishList != null && finishList.isNotEmpty()) {
                type = type + "Finish,"
                value = value + finish + ","
            }
            if (availabilityList != null && availabilityList.isNotEmpty()) {
                type = type + "Availability,"
                value = value + availability + ","
            }
            if (formulationList != null && formulationList.isNotEmpty()) {
                type = type + "Formulation,"
                value = value + formulation + ","
            }
            if (productShadeList != null && productShadeList.isNotEmpty()) {
                // Unlike the earlier categories, Shade and Concern append no trailing comma. So
                // shade ["Red"] after Finish gives "...Finish,Shade".
                type = type + "Shade"
                value = value + shade?.trim()
            }
            if (productConcernList != null && productConcernList.isNotEmpty()) {
                type = type + "Concern"
                value = value + concern?.trim()
            }

            // Hands the bundle back with RESULT_OK through Navigator.
            Navigator.returnFiltersResult(this, bundle, Activity.RESULT_OK)
        } else {
            // Availability is still computed with the same DataMapper rule, so that filter
            // survives even when text selections are off.
            val availabilityList =
                filtersByType.get("Availability")?.filter {
                    DataMapper.applyFilterValue(
                        it
                    )
                }
                    ?.map { it.value } as ArrayList<String>?

            val bundle = Bundle()
            // Explicit nulls are stored so the caller finds these keys present but empty of
            // values.
            bundle.putStringArrayList(
                Constants.Bundle.productTypeList, null
            )
            bundle.putStringArrayList(Constants.Bundle.featureList, null)
            bundle.putStringArrayList(Constants.Bundle.finishList, null)
            bundle.putStringArrayList(Constants.Bundle.formulationList, null)
            bundle.putStringArrayList(Constants.Bundle.productShadeList, null)

            bundle.putStringArrayList(Constants.Bundle.availabilityList, availabilityList)

            val availability = availabilityList?.toString()
            println("Log : " + null)
            EventTracker.trackCollectionFilterApplied(
                this,
                null,
                null,
                null,
                availability,
                null,
                null,
                null

            )

            AnalyticsTracker2.sendCollectionFilterApplied(
                this,
                collectionTitle?.title,
                null,
                null,
                null,
                availability,
                null,
                null,
                null,
                "product_collection_screen"
            )

            // Only Availability is appended here. For example, ["In Stock"] gives type
            // "Availability," and value "[In Stock],".
            var type: String? = ""
            var value: String? = ""

            bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, include_out_of_stock)


            if (availabilityList != null && availabilityList.isNotEmpty()) {
                type = type + "Availability,"
                value = value + availability + ","
            }

            Navigator.returnFiltersResult(this, bundle, Activity.RESULT_OK)
        }
    }

    private fun bindDoneButton() {
        findViewById<AppCompatButton>(R.id.button_done).setOnClickListener(this)
    }

    /**
     * Refills the adapter's existing list in place instead of creating a new adapter. A null
     * filters argument leaves the list empty. It does nothing when childAdapter was never created.
     */
    private fun updateChildItems(filters: ArrayList<FilterConvertedObject>?) {


        if (childAdapter != null) {
            // If the adapter has no list yet, a fresh one is assigned so the following addAll has
            // a target.
            if (childAdapter?.items != null) {
                childAdapter?.items?.clear()
            } else {
                childAdapter?.items = ArrayList<FilterConvertedObject>()
            }
            if (filters != null) {
                // addAll copies references, so checkbox changes on these items alter the same
                // objects stored in filtersByType.
                childAdapter?.items?.addAll(filters)
            }
            childAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called once from onCreate with the first category's values. Later category switches go
     * through updateChildItems.
     */
    private fun setupChildList(filters: ArrayList<FilterConvertedObject>) {
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        val linearLayoutManager = LinearLayoutManager(this, 1, false)
        findViewById<RecyclerView>(R.id.recycler_view_child)
            .setLayoutManager(linearLayoutManager)
        childAdapter = FilterChildAdapter(this, filters)
        findViewById<RecyclerView>(R.id.recycler_view_child).setAdapter(childAdapter)
        val verticalLineItemDecoration = VerticalLineItemDecoration(this, R.id.child)
        findViewById<RecyclerView>(R.id.recycler_view_child)
            .addItemDecoration(verticalLineItemDecoration)
    }

    /**
     * With a null or empty key list nothing is set up and mainAdapter stays null, so main-row
     * clicks only refresh the child list.
     */
    private fun setupMainList(keys: ArrayList<String>?) {
        if (keys != null && keys.size > 0) {
            val linearLayoutManager = LinearLayoutManager(this, 1, false)
            findViewById<RecyclerView>(R.id.recycler_view_main)
                .setLayoutManager(linearLayoutManager)
            mainAdapter = FilterMainAdapter(this, keys)
            // Preselects the first key so the highlighted row matches the child list that onCreate
            // fills from filterKeys[0].
            mainAdapter?.selectedFilter = keys.get(0)
            findViewById<RecyclerView>(R.id.recycler_view_main).setAdapter(mainAdapter)
            // Orientation 1 here is DividerItemDecoration.VERTICAL, which draws the given drawable
            // between rows.
            val verticalLineItemDecoration =
                DividerItemDecoration(this, 1)
            verticalLineItemDecoration.setDrawable(
                resources.getDrawable(R.drawable.drawable_vertical_line)
            )
            findViewById<RecyclerView>(R.id.recycler_view_main)
                .addItemDecoration(
                    verticalLineItemDecoration
                )
        }
    }

    /**
     * Only reacts to filter checkboxes, and updates both the object's flag and the
     * selectionEnabled state used by applySelectedFilters.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (buttonView != null && buttonView.getId() == R.id.checkbox_filter) {

            // Requiring isPressed ignores changes made while RecyclerView rebinds rows and calls
            // setChecked. Only user taps update state.
            if (buttonView.isPressed() == true) {
                // The row stores its FilterConvertedObject under this tag key, and a missing or
                // different tag would make this cast throw.
                val filterObject = buttonView.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject
                // The out-of-stock value only toggles include_out_of_stock and leaves
                // selectionEnabled alone. So checking it by itself keeps applySelectedFilters on
                // the availability-only branch.
                if (filterObject.value?.contains("Include Out Of Stock") == true) {
                    include_out_of_stock = isChecked;
                    // Removing and re-inserting at the same index keeps the row position while the
                    // flag changes. No notify call follows, so the tapped checkbox shows the new
                    // state itself.
                    var position = childAdapter?.items?.indexOf(filterObject);
                    position?.let {

                        if (position > -1) {
                            childAdapter?.items?.removeAt(position);
                            filterObject.isValueSelected = isChecked;
                            childAdapter?.items?.add(position, filterObject);
                        }
                    }
                }
                else {
                    // The tapped object is excluded because its flag is not updated until below.
                    // For example, unchecking "Matte" while it is the only selection gives false,
                    // but with "Lipstick" also selected it stays true. Checked out-of-stock values
                    // never count.
                    childAdapter?.selectionEnabled = isChecked || filtersByType.values.any { list ->
                        list?.any {
                            it !== filterObject && it.isValueSelected == true &&
                                it.value?.contains("Include Out Of Stock") != true
                        } == true
                    };
                    // indexOf relies on equality with items in the adapter's list. When it finds
                    // no match, the flag is not updated at all.
                    val position = childAdapter?.items?.indexOf(filterObject);
                    position?.let {
                        if (position > -1) {
                            childAdapter?.items?.removeAt(position);
                            filterObject.isValueSelected = isChecked;
                            childAdapter?.items?.add(position, filterObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * Main rows carry their category key as a tag. Child rows are ignored here, since their state
     * changes through onCheckedChanged.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (view != null && id == R.id.main) {
            val key = view.getTag(R.string.tag_filters_key) as String
            // Resetting selectedFilter and notifying the whole list moves the highlight to the
            // clicked row.
            mainAdapter?.selectedFilter = key
            mainAdapter?.notifyDataSetChanged()
            updateChildItems(filtersByType.get(key))
        } else if (id == R.id.child) {
        } else if (id == R.id.button_done) {
            applySelectedFilters()
        }
    }

    /**
     * Without extras or text facets the screen stays empty apart from the toolbar and Done button.
     * Done then reads an empty map.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setSupportActionBar(findViewById(R.id.toolbar))
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setTitle("Filters")

        // Bound before extras are read, so Done works even when no categories are built.
        bindDoneButton()
        val extras: Bundle? = getIntent()?.getExtras()
        if (extras != null) {
            collectionTitle = extras.getParcelable<CollectionTitle>(Constants.Bundle.collectionResponse)
            val textFacets =
                extras.getParcelable<TextFacets>(Constants.Bundle.textFacets)
            val selectedTextFacets = extras.getParcelable<SelectedTextFacets>(Constants.Bundle.selectedTextFacets)

            if (textFacets != null) {
                // When a previous selection came in, the matching group from it is passed along
                // with the facet values. Otherwise DataMapper.toUnselectedFilterObjects builds the
                // objects.
                if (textFacets.product_type != null && !textFacets.product_type.isNullOrEmpty()) {
                    val productTypeList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.product_type,
                            selectedTextFacets.product_type
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.product_type)
                    }
                    // These category strings are the map keys that applySelectedFilters looks up,
                    // so renaming one here breaks that lookup.
                    filterKeys.add("Product Type")
                    filtersByType.put("Product Type", productTypeList)
                }

                if (textFacets.feature != null && !textFacets.feature.isNullOrEmpty()) {
                    val featureList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.feature,
                            selectedTextFacets.feature
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.feature)
                    }
                    filterKeys.add("Feature")
                    filtersByType.put("Feature", featureList)
                }

                if (textFacets.finish != null && !textFacets.finish.isNullOrEmpty()) {
                    val finishList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.finish,
                            selectedTextFacets.finish
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.finish)
                    }
                    filterKeys.add("Finish")
                    filtersByType.put("Finish", finishList)
                }

                if (textFacets.product_formulation != null && !textFacets.product_formulation.isNullOrEmpty()) {
                    val formulationList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.product_formulation,
                            selectedTextFacets.product_formulation
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.product_formulation)
                    }
                    filterKeys.add("Formulation")
                    filtersByType.put("Formulation", formulationList)
                }

                if (textFacets.product_shade != null && !textFacets.product_shade.isNullOrEmpty()) {
                    val shadeList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.product_shade,
                            selectedTextFacets.product_shade
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.product_shade)
                    }
                    filterKeys.add("Product Shade")
                    filtersByType.put("Product Shade", shadeList)
                }

                // Reuses the name shadeList, but the objects are concern facets stored under
                // "Product Concern".
                if (textFacets.product_concern != null && !textFacets.product_concern.isNullOrEmpty()) {
                    val shadeList = if (selectedTextFacets != null) {
                        DataMapper.toFilterObjectsWithSelection(
                            textFacets.product_concern,
                            selectedTextFacets.product_concern
                        )
                    } else {
                        DataMapper.toUnselectedFilterObjects(textFacets.product_concern)
                    }
                    filterKeys.add("Product Concern")
                    filtersByType.put("Product Concern", shadeList)
                }


                // Availability filter
                if (textFacets.availability != null && !textFacets.availability.isNullOrEmpty()) {
                    // The out-of-stock flag from extras feeds DataMapper.toFilterObjects, so the
                    // returned availability objects reflect it.
                    include_out_of_stock =
                        extras.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)

                    val availabilityList =
                        DataMapper.toFilterObjects(textFacets.availability,include_out_of_stock)
                    filterKeys.add("Availability")
                    filtersByType.put("Availability", availabilityList)
                }
                // Main list setup comes first. The child list then starts with a new list holding
                // the first category's objects, which are shared with filtersByType.
                setupMainList(filterKeys)
                val list = ArrayList<FilterConvertedObject>()
                if(!filterKeys.isNullOrEmpty()){
                    list.addAll(filtersByType.get(filterKeys.get(0)) as ArrayList<FilterConvertedObject>)
                    setupChildList(list)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_filters, menu)
        return true
    }

    /**
     * Home closes the screen without going through applySelectedFilters.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.navigation_filter_clear_all) {
            // Only the Product Type list is emptied. Turning selectionEnabled off sends
            // applySelectedFilters down the branch that returns null for all text categories and
            // keeps availability.
            val productTypelist = filtersByType.get("Product Type")
            productTypelist?.clear()
            childAdapter?.selectionEnabled = false

            EventTracker.trackCollectionFilterCleared(this)
            applySelectedFilters()

            return true
        }
        return true
    }
}
