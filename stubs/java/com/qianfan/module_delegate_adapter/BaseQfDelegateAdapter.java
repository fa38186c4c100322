/*
 * Stand-in for the maker's delegate adapter library (not served by any registry): one sub-adapter per
 * module item, joined in recyclerview's ConcatAdapter; types it does not know go to the subclass.
 */
package com.qianfan.module_delegate_adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQfDelegateAdapter {
    public final ConcatAdapter adapter = new ConcatAdapter();

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, RecyclerView.LayoutManager layoutManager) {
    }

    public abstract void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity itemEntity);

    public void setData(List<ModuleItemEntity> items) {
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> old : new ArrayList<>(adapter.getAdapters())) {
            adapter.removeAdapter(old);
        }
        addData(items);
    }

    public void addData(List<ModuleItemEntity> items) {
        List<QfModuleAdapter> adapters = new ArrayList<>();
        for (ModuleItemEntity item : items) {
            if (item.type == ModuleItemEntity.TYPE_POST) {
                adapters.add(new PostAdapter(item));
            } else {
                addExtraSingleData(adapters, item);
            }
        }
        for (QfModuleAdapter module : adapters) {
            adapter.addAdapter(module);
        }
    }

    private static class PostAdapter extends QfModuleAdapter {
        private final ModuleItemEntity item;

        PostAdapter(ModuleItemEntity item) {
            this.item = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            title.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(item.title);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
