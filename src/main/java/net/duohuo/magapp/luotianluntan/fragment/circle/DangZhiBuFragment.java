/*
 * Builds a fragment whose arguments carry a circle tid and a flag, and when its view is created
 * puts a DangZhiBuChildFragment for tab 0 of that tid into fl_content through the child fragment
 * manager. Its lazyLoad does nothing.
 */
package net.duohuo.magapp.luotianluntan.fragment.circle;

import android.os.Bundle;

import com.qianfanyun.base.base.fragment.BaseLazyFragment;

import net.duohuo.magapp.luotianluntan.R;

/**
 * A circle page; its tab list is a DangZhiBuChildFragment of tab 0 for the circle tid (-1 when the
 * link gave none).
 */
public class DangZhiBuFragment extends BaseLazyFragment {
    /**
     * The one-argument form passes tid -1.
     */
    public static DangZhiBuFragment newInstance(boolean flag) {
        return newInstance(-1, flag);
    }

    public static DangZhiBuFragment newInstance(int tid, boolean flag) {
        DangZhiBuFragment fragment = new DangZhiBuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tid", tid);
        bundle.putBoolean("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dang_zhi_bu;
    }

    @Override
    public void init() {
        // Create the fragment through newInstance: a fragment built any other way has no
        // arguments, and getArguments() would return null here.
        int tid = getArguments().getInt("tid");
        // replace rather than add, so a second run of init swaps the old list out instead of
        // stacking another in fl_content. The child manager makes the list belong to this
        // fragment, not to the activity.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, DangZhiBuChildFragment.newInstance(0, tid)).commit();
    }

    /**
     * The list is set up eagerly in init, so there is no deferred work for the first resume.
     */
    @Override
    public void lazyLoad() {
    }
}
