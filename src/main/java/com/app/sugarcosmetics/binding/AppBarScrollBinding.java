/*
 * Binds an app-bar layout with a scrolling content area that has no bound variables, so its only
 * work is locating views once and tracking whether a rebind is pending. The public constructor has
 * mapBindings fill a ten-slot array from the view tree, and the private constructor hands those
 * views to the base class by index. invalidateAll sets the single full-rebind bit and
 * requestRebind schedules executeBindings, which only clears the flags because no expression
 * updates any view.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.R;

public class AppBarScrollBinding extends BaseAppBarScrollBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view IDs to slots 3 to 9 of the bindings array; slots 0 to 2 hold the tagged root, app
     * bar and content layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.guidelineleft, 5);
        sViewsWithIds.put(R.id.guidelineright, 6);
        sViewsWithIds.put(R.id.label_header, 7);
        sViewsWithIds.put(R.id.recycler_view_promotion, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    /**
     * Starts with every bit set so hasPendingBindings reports true before the first pass;
     * afterwards invalidateAll sets only bit 0x1.
     */
    private long mDirtyFlags = -1;

    private final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

    public AppBarScrollBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private AppBarScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class keeps only slot 1 as appBar and slot 0 as rootLayout; the local field
        // count is 0 because nothing here is observed.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.view.View) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (com.app.sugarcosmetics.sugar_customs.SugarNestedScrollView) bindings[4]
                , (android.widget.ProgressBar) bindings[9]
                , (com.app.sugarcosmetics.sugar_customs.SugarRecyclerView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.appBar.setTag(null);
        this.layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.layoutContent.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
