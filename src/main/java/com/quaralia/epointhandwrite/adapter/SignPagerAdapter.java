/*
 * Pages of the pad, one fragment each.
 */
package com.quaralia.epointhandwrite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaralia.epointhandwrite.EpointSignFragment;

import java.util.List;

public class SignPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, kept by reference. Its order is the page order and its size is the
     * page count.
     */
    private final List<EpointSignFragment> list;

    public SignPagerAdapter(FragmentManager fm, List<EpointSignFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1; a position outside the list throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
