/*
 * Binds the fragment's recyclerView field to the R.id.recyclerView view under the given root.
 * findRequiredViewAsType fails if that view is missing or has another type. unbind clears both the
 * field and the stored target.
 */
package net.duohuo.magapp.luotianluntan.fragment.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.luotianluntan.R;
import net.duohuo.magapp.luotianluntan.wedgit.QfPullRefreshRecycleView;

public class DangZhiBuChildFragment_ViewBinding implements Unbinder {
  public DangZhiBuChildFragment target;

  @UiThread
  public DangZhiBuChildFragment_ViewBinding(DangZhiBuChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DangZhiBuChildFragment target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
