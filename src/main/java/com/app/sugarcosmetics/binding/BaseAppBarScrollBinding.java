/*
 * Abstract holder for the app-bar scroll layout that exposes only the app bar and the root
 * constraint layout as public, non-null view fields.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

public abstract class BaseAppBarScrollBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Takes nine views in a fixed order but stores only appBar and rootLayout, so a subclass must
   * keep any other view it needs, as AppBarScrollBinding does with its content layout.
   */
  protected BaseAppBarScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.google.android.material.appbar.AppBarLayout appBar
      , View layoutContent
      , androidx.constraintlayout.widget.Guideline guidelineleft
      , androidx.constraintlayout.widget.Guideline guidelineright
      , android.widget.TextView headerMovies
      , com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView nestedScrollView
      , android.widget.ProgressBar progressBar
      , com.app.sugarcosmetics.sugar_customs.SugarRecyclerView recyclerView
      , androidx.constraintlayout.widget.ConstraintLayout rootLayout
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
  }
}
