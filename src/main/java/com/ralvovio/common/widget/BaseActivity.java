/*
 * Base activity that sets up a toolbar once content is set, closes the activity from the toolbar's
 * navigation icon, and hides the keyboard for a focused EditText. It also records attached
 * BaseFragments whose tags follow a "position:index" pattern. Both caches are cleared and released
 * in onDestroy.
 */
package com.ralvovio.common.widget;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ralvovio.AppUtils;
import com.ralvovio.IdRes;
import com.ralvovio.CollectionUtils;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    /**
     * The outer key is the position parsed from a fragment tag and the inner key is the index, so
     * tag "2:5" is stored at fragmentCache[2][5].
     */
    private SparseArray<SparseArray<BaseFragment>> fragmentCache;

    private SparseIntArray indexCache;

    private void onBackClick(View view) {
        finish();
    }

    protected BaseActivity getActivity() {
        return this;
    }

    public void hideKeyboard() {
        if (AppUtils.isKeyboardShown(getActivity()) && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            AppUtils.setKeyboardVisible(getCurrentFocus(), false);
        }
    }

    /**
     * Runs only until a toolbar is found; later setContentView calls keep the first one.
     */
    protected void initToolbar() {
        if (toolbar != null) {
            return;
        }
        // The instanceof guard keeps a non-Toolbar view with that id from causing a
        // ClassCastException in the generic findViewById.
        if (findViewById(IdRes.toolbar) instanceof Toolbar) {
            toolbar = findViewById(IdRes.toolbar);
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(createNavigationClickListener());
        }
    }

    /**
     * Subclasses override this to change what the navigation icon does; by default it finishes the
     * activity.
     */
    protected View.OnClickListener createNavigationClickListener() {
        return this::onBackClick;
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            // setSupportActionBar has already run with this non-null toolbar, so the action bar is
            // available here.
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (!(fragment instanceof BaseFragment)) {
            return;
        }
        if (fragment.getTag() != null) {
            String key = fragment.getTag();
            String[] keys = key.split(":");
            if (keys.length > 1) {
                int position = CollectionUtils.toInt(keys[0]);
                // Tags without a colon, such as "abc", are skipped earlier; here a position of 0
                // or below, as in "0:3", is skipped too.
                if (position > 0) {
                    int index = CollectionUtils.toInt(keys[1]);
                    if (fragmentCache == null) {
                        fragmentCache = new SparseArray<>();
                    }
                    SparseArray<BaseFragment> group = fragmentCache.get(position);
                    if (fragmentCache.get(position) == null) {
                        group = new SparseArray<>();
                        fragmentCache.put(position, group);
                    }
                    // The first fragment recorded for a slot is kept, and later fragments with the
                    // same tag do not replace it.
                    if (group.get(index) == null) {
                        group.put(index, (BaseFragment) fragment);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragmentCache != null) {
            fragmentCache.clear();
            fragmentCache = null;
        }
        if (indexCache != null) {
            indexCache.clear();
            indexCache = null;
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super.setContentView so that the new layout's toolbar can be found.
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }
}
