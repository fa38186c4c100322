/*
 * Wraps one RecyclerView in a SwipeRefreshLayout and drives paging through a single listener. A
 * pull (onRefresh) and the end-of-list scroll both call onLoad with mPage, and the caller answers
 * with onLoadSuccess or onLoadFailed. The loading flag blocks further end-of-list requests until
 * one of those answers calls stopLoading. mPage goes up only on success. The listener, adapter and
 * loading view are used directly, so set them before any load or scroll.
 */
package net.duohuo.magapp.luotianluntan.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.wedgit.LoadingView;

import java.util.Collections;
import java.util.List;

/**
 * A paged list of module items: a pull asks for page 1 again, and with load more enabled, scrolling
 * to the end asks for the next page. Empty and failed loads are told on the loading view.
 */
public class QfPullRefreshRecycleView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager mLayoutManager;
    private LoadingView loadingView;
    private String emptyText;
    private boolean loadMoreEnabled = true;
    /**
     * True from a request until its answer. While it is true, scrolling to the end asks for
     * nothing, but a pull still asks, because onRefresh does not check it.
     */
    private boolean loading;
    private OnLoadListener onLoadListener;
    private BaseQfDelegateAdapter adapter;
    /**
     * The page the next load asks for: it starts at 1 and is raised after each successful answer,
     * so after page 1 arrives it is 2.
     */
    private int mPage = 1;

    public interface OnLoadListener {
        void onLoad(int page);
    }

    public QfPullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means scrolling down, and canScrollVertically(1) being false means the
                // last row is reached. Both must hold, so scrolling up at the bottom does not
                // load.
                if (loadMoreEnabled && !loading && dy > 0 && !view.canScrollVertically(1)) {
                    loading = true;
                    onLoadListener.onLoad(mPage);
                }
            }
        });
        // The recycler view is this layout's only child, so the pull gesture acts on it.
        addView(recyclerView);
        setOnRefreshListener(this);
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public LinearLayoutManager getmLayoutManager() {
        return mLayoutManager;
    }

    public int getmPage() {
        return mPage;
    }

    /**
     * Only the counter goes back; the shown items stay until a page 1 answer replaces them.
     */
    public void resetPage() {
        mPage = 1;
    }

    public QfPullRefreshRecycleView setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    public QfPullRefreshRecycleView setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public QfPullRefreshRecycleView setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    public QfPullRefreshRecycleView setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
        return this;
    }

    public QfPullRefreshRecycleView setAdapter(BaseQfDelegateAdapter adapter) {
        this.adapter = adapter;
        // The RecyclerView gets the wrapper's inner ConcatAdapter, and the wrapper is kept for
        // setData and addData.
        recyclerView.setAdapter(adapter.adapter);
        return this;
    }

    /**
     * A pull: page 1 is asked for again.
     */
    @Override
    public void onRefresh() {
        // Resetting first makes the listener receive 1, and makes onLoadSuccess take the replacing
        // branch.
        resetPage();
        loading = true;
        onLoadListener.onLoad(mPage);
    }

    /**
     * Page 1 replaces the items, a later page adds to them; the next load asks for the page after.
     */
    public void onLoadSuccess(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        // A null data or null items counts as an empty page. On page 1 that clears the list and
        // shows the empty text; on a later page it adds nothing, but mPage still rises.
        List<ModuleItemEntity> items = entity.getData() == null || entity.getData().items == null
                ? Collections.<ModuleItemEntity>emptyList() : entity.getData().items;
        if (mPage == 1) {
            adapter.setData(items);
            // Only an empty first page shows the empty text; an empty later page leaves the list
            // as it was.
            if (items.isEmpty()) {
                loadingView.showEmpty(emptyText);
            }
        } else {
            adapter.addData(items);
        }
        // Page 1 succeeds → 2; the next end-of-list scroll asks for 2; that succeeds → 3. A
        // failure leaves the number as it is.
        mPage++;
        stopLoading();
    }

    public void onLoadFailed(int errorType) {
        // The failure is shown over the list, and items already shown are kept.
        loadingView.showFailed(errorType);
        stopLoading();
    }

    private void stopLoading() {
        loading = false;
        // This ends both kinds of load: it hides the pull spinner and lets scrolling ask again.
        setRefreshing(false);
    }
}
