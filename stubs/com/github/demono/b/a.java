// Stand-in for AutoScrollViewPager (not served here): only the members the app calls, under the names it calls them by.
package com.github.demono.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pager adapter the app extends: w = the number of items, x = the view of an item. Pages
 * past the last item start again at the first (toRealPosition maps a page to its item).
 */
public abstract class a extends PagerAdapter {
    public abstract int w();

    public abstract View x(int position, View convertView, ViewGroup parent);

    public int toRealPosition(int position) {
        int count = w();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        return w();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = x(toRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
