package com.zalnetec.gmylh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnetec.gmylh.ui.fragment.MusicFragment;
import com.zalnetec.gmylh.ui.fragment.MyMusicFragment;

/**
 * The six pages of the main screen, in the order of HomeFragment's titles: 乐跑乐听 (3) and
 * 我的音乐 (4) have their screens; the others are empty pages.
 */
public class PlanePagerAdapter extends FragmentPagerAdapter {

    public PlanePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position, so each page is built once.
        if (position == 3) {
            return new MusicFragment();
        } else if (position == 4) {
            return MyMusicFragment.getInstance(4);
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        // Six pages, one per title of HomeFragment, in the same order.
        return 6;
    }
}
