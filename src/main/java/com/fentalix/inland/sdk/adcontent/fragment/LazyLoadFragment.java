/*
 * Base fragment that merges hidden state, the user-visible hint, resume and pause into one
 * visible/invisible state. It calls onFirstVisible once per view lifetime, then onVisible or
 * onInvisible on each change. Every signal goes through updateVisibility, which ignores repeats,
 * refuses to become visible while a LazyLoadFragment parent is invisible, and passes changes down
 * to LazyLoadFragment children. viewCreated, set in onActivityCreated and cleared in
 * onDestroyView, gates hint changes, and onDestroyView also resets firstLoad so a recreated view
 * gets onFirstVisible again.
 */
package com.fentalix.inland.sdk.adcontent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class LazyLoadFragment extends Fragment{

    /**
     * Kept across onDestroyView, so a recreated view reuses the same inflated hierarchy while
     * initView still runs each time.
     */
    public View rootView = null;
    public boolean firstLoad = true;
    public boolean viewCreated = false;
    /**
     * The last state set by updateVisibility; compared there to drop duplicate events.
     */
    public boolean visibleToUser = false;
    /**
     * 绑定布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件和事件
     */
    public abstract void initView(View rootView);

    /**
     * 首次可见时回调
     */
    public void onFirstVisible() {

    }

    /**
     * 显示时回调
     */
    public void onVisible() {

    }

    /**
     * 隐藏回调
     */
    public void onInvisible() {

    }

    private void updateVisibility(boolean visible) {

        if (visible && isParentInvisible()) {// 父 Fragment 不可见时，不需要更新子 Fragment 的可见状态
            return;
        }

        // Duplicate signals, such as onResume arriving after setUserVisibleHint(true), stop here,
        // so each change fires callbacks only once.
        if (visibleToUser == visible) {
            return;
        }

        visibleToUser = visible;

        // When showing, onFirstVisible runs before onVisible and children are updated last; when
        // hiding, children go invisible before this fragment's onInvisible.
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            }
            onVisible();
            dispatchVisibility(true);
        } else {
            dispatchVisibility(false);
            onInvisible();
        }
    }

    /**
     * 分发可见事件给子 Fragment
     */
    private void dispatchVisibility(boolean visible) {

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }

        // Only children that are not hidden, are hinted visible and have a created view follow the
        // parent; the others update from their own signals later.
        for (Fragment child : fragments) {
            if (child instanceof LazyLoadFragment
                    && !child.isHidden()
                    && child.getUserVisibleHint()) {
                LazyLoadFragment fragment = (LazyLoadFragment) child;
                // Children whose view is not yet created are skipped; their own onActivityCreated
                // sets their state later.
                if (fragment.viewCreated) {
                    fragment.updateVisibility(visible);
                }
            }
        }
    }

    /**
     * 父 Fragment 是否不可见
     */
    private boolean isParentInvisible() {

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyLoadFragment) {
            LazyLoadFragment fragment = (LazyLoadFragment) parentFragment;
            return !fragment.isVisibleToUser();
        }
        return false;
    }

    /**
     * 是否对用户可见
     */
    private boolean isVisibleToUser() {

        return visibleToUser;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            updateVisibility(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only once. attachToRoot is false because the fragment manager attaches the
        // returned view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        viewCreated = false;
        // Resetting firstLoad makes onFirstVisible run again for the recreated view, and blocks
        // onResume's re-show path until onActivityCreated shows the fragment.
        firstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Only a fragment that is currently visible and hinted is hidden here; one that is already
        // invisible is left unchanged.
        if (visibleToUser && getUserVisibleHint()) {
            updateVisibility(false);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // !firstLoad skips the first resume, whose visibility onActivityCreated already handled.
        // Later resumes re-show a fragment that was hidden by onPause.
        if (!firstLoad && !isHidden() && !visibleToUser && getUserVisibleHint()) {
            updateVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {

        super.setUserVisibleHint(visible);

        // A hint can arrive before the view exists; onActivityCreated then reads
        // getUserVisibleHint itself.
        if (!viewCreated) {
            return;
        }

        if (visible && !visibleToUser) {
            updateVisibility(true);
        } else if (!visible && visibleToUser) {
            updateVisibility(false);
        }
    }
}
