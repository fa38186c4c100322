/*
 * Stand-in for the maker's base library (not served by any registry): the adapter of one module.
 */
package com.qianfanyun.base.module.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class QfModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
