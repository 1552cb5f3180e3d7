/*
 * Writes the quiz layer item's id as "uid" and the fixed activity index, turned into a string, as
 * "activity" into any JSON builder it is applied to.
 */
package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.put

internal class LayerActivityJsonWriter(
    private val presenter: QuizLayerView,
    private val activityIndex: Int
) : (kotlinx.serialization.json.JsonObjectBuilder) -> Unit {
    override fun invoke(builder: kotlinx.serialization.json.JsonObjectBuilder) {
        presenter.storylyLayerItem.let { item ->
            builder.put("uid", item.id)
            builder.put("activity", "$activityIndex")
        }
    }
}
