package com.fentavio.storyly.storylypresenter.layers

internal class LayerActivityJsonWriter(
    private val presenter: QuizLayerView,
    private val activityIndex: Int
) : (kotlinx.serialization.json.s) -> Unit {
    /**
     * The activity index is written as a string, so 2 becomes "2".
     */
    override fun invoke(builder: kotlinx.serialization.json.s) {
        presenter.storylyLayerItem.let { item ->
            builder.d("uid", item.identifier)
            builder.d("activity", "$activityIndex")
        }
    }
}
