/*
 * Lazily loads one tab's module list for a tribe through TribeService.getTabData, sending tribeId,
 * tabId, the list's current page and a cursor. newInstance stores the tab and tribe ids as
 * arguments, and init reads them back and wires the pull-refresh list to a delegate adapter.
 * lazyLoad shows the loading view and fetches the first page. Each successful response replaces
 * the cursor for the next request. refresh resets both page and cursor to their start before
 * fetching.
 */
package net.duohuo.magapp.luotianluntan.fragment.circle;

import android.os.Bundle;

import api.TribeService;

import butterknife.BindView;

import callback.QfCallback;

import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.base.fragment.BaseLazyFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.List;

import net.duohuo.magapp.luotianluntan.R;
import net.duohuo.magapp.luotianluntan.wedgit.QfPullRefreshRecycleView;

import network.RetrofitClient;

import retrofit2.Call;

public class DangZhiBuChildFragment extends BaseLazyFragment {
    public int tabId=-1;
    @BindView(R.id.recyclerView)
    QfPullRefreshRecycleView recyclerView;
    public int tribeId=-1;//圈子id
    /**
     * "0" requests from the beginning; afterwards it holds the cursor returned by the last
     * successful load.
     */
    public String cursor = "0";

    private void loadData() {
        RetrofitClient.getInstance().create(TribeService.class).getTabData(tribeId,tabId+"",recyclerView.getmPage()+"",cursor).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                // Failures leave cursor unchanged, so a retry asks for the same position.
                recyclerView.onLoadFailed(errorType);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> o, int errorType) {
                recyclerView.onLoadFailed(errorType);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // Closes the loading view that lazyLoad opened.
                mLoadingView.dismissLoadingView();
                recyclerView.onLoadSuccess(entity);
                // A response without data keeps the previous cursor.
                if (entity.getData() != null) {
                    cursor = entity.getData().getCursors();
                }
            }
        });
    }

    public static DangZhiBuChildFragment newInstance(int tabId,int tribe_id) {
        DangZhiBuChildFragment fragment = new DangZhiBuChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabid", tabId);
        bundle.putInt("tribe_id", tribe_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dang_zhi_bu_child;
    }

    @Override
    public void init() {
        // Unboxing throws NullPointerException if the fragment was not created through newInstance
        // and the argument is missing.
        tabId = (int) getArguments().get("tabid");
        tribeId = (int) getArguments().get("tribe_id");
        if (recyclerView.getRecycleView().getItemAnimator()!= null) {
            // A zero change duration stops item-change animations.
            recyclerView.getRecycleView().getItemAnimator().setChangeDuration(0);
        }
        // With load-more disabled, further requests come only from the list's load listener or
        // refresh.
        recyclerView.setLoadingView(mLoadingView)
                .setEmptyText(mContext.getString(R.string.loading_empty))
                .setLoadMoreEnabled(false)
                .setOnLoadListener(page -> reload(page))
                .setAdapter(new BaseQfDelegateAdapter(getActivity(), recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager()) {
                    // Adds no extra single-item adapters beyond the defaults.
                    @Override
                    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity itemEntity) {

                    }
                });

    }

    /**
     * The page argument is ignored; loadData reads the page from recyclerView itself.
     */
    private void reload(int page) {
        loadData();
    }

    public void refresh() {
        // The cursor must reset together with the page, or the first page would be fetched with a
        // stale cursor.
        recyclerView.resetPage();
        cursor = "0";
        loadData();
    }

    @Override
    public void lazyLoad() {
        mLoadingView.showLoading(false);
        loadData();
    }
}
