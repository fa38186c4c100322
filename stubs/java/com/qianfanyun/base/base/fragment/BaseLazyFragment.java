/*
 * Stand-in for the maker's base library (not served by any registry): a fragment that binds its
 * layout with ButterKnife, lays a LoadingView over it and loads its data once, when first shown.
 */
package com.qianfanyun.base.base.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qianfanyun.base.wedgit.LoadingView;

public abstract class BaseLazyFragment extends Fragment {
    public Context mContext;
    public LoadingView mLoadingView;
    private Unbinder unbinder;
    private boolean loaded;

    public abstract int getLayoutResId();

    public abstract void init();

    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        root.addView(inflater.inflate(getLayoutResId(), root, false));
        mLoadingView = new LoadingView(mContext);
        root.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unbinder = ButterKnife.bind(this, root);
        init();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
