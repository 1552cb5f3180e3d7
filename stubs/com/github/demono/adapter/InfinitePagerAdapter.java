// Stand-in for AutoScrollViewPager (not served here): only the members the app calls, under the names it calls them by.
package com.github.demono.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pager adapter the app extends: getItemCount = the number of items, getItemView = the view of an item. Pages
 * past the last item start again at the first (toRealPosition maps a page to its item).
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {
    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public int toRealPosition(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(toRealPosition(position), null, container);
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
