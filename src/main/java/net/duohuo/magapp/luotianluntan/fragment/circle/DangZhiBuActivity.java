/*
 * Hosts a DangZhiBuFragment in fl_container, built from the launching URI. When the "tid" query
 * parameter is present it is parsed and passed to the fragment; otherwise the fragment is created
 * without one. onNewIntent repeats this for each new URI and loads the result as the root fragment
 * again.
 */
package net.duohuo.magapp.luotianluntan.fragment.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qianfanyun.base.base.BaseActivity;
import com.wangjing.utilslibrary.StringUtils;

import net.duohuo.magapp.luotianluntan.R;

public class DangZhiBuActivity extends BaseActivity {

    /**
     * Stays -1 until a URI carries a tid.
     */
    public int tid = -1;
    public DangZhiBuFragment fragment;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dang_zhi_bu);
        setSlideBack();
        Uri data = getIntent().getData();
        if (data != null) {
            if (StringUtils.isEmpty(data.getQueryParameter("tid"))) {
                fragment = DangZhiBuFragment.newInstance(false);
            } else {
                // Integer.valueOf throws NumberFormatException if tid is not a decimal integer.
                tid = Integer.valueOf(data.getQueryParameter("tid"));
                fragment = DangZhiBuFragment.newInstance(tid, false);
            }
        } else {
            // With no URI data the page opens as a link without tid does.
            fragment = DangZhiBuFragment.newInstance(false);
        }
        loadRootFragment(R.id.fl_container, fragment);
    }

    /**
     * Empty body, so none of the base class's theme logic runs here.
     */
    @Override
    public void setAppTheme() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            if (StringUtils.isEmpty(data.getQueryParameter("tid"))) {
                fragment = DangZhiBuFragment.newInstance(false);
            } else {
                tid = Integer.valueOf(data.getQueryParameter("tid"));
                fragment = DangZhiBuFragment.newInstance(tid, false);
            }
        }
        // If the new intent has no data, fragment still holds the previous instance, and that same
        // fragment is loaded again.
        loadRootFragment(R.id.fl_container, fragment);
    }
}
