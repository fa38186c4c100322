/*
 * Wires a fragment's pull-to-refresh list to its layout: the constructor finds the view by id in
 * the given root and stores it on the fragment, and unbind later clears both links so the fragment
 * stops holding the view.
 */
package net.duohuo.magapp.luotianluntan.activity.My.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

import net.duohuo.magapp.luotianluntan.R;

public class PublishFailDraftFragment_ViewBinding implements Unbinder {
  public PublishFailDraftFragment target;

  @UiThread
  public PublishFailDraftFragment_ViewBinding(PublishFailDraftFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id.
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFailDraftFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerView = null;
  }
}
