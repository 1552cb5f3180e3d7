package com.app.sugarcosmetics.homescreen.view.decoration

import android.content.Context
import com.app.sugarcosmetics.R

/** The divider of the first account section, whose rows span their main_rv_one view. */
class VerticalDividerOneDecoration(context: Context) : HorizontalDividerDecoration(context, R.id.main_rv_one)
