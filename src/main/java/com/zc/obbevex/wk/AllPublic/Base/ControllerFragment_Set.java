package com.zc.obbevex.wk.AllPublic.Base;

import android.view.View;

import com.zc.obbevex.wk.Aibao280.Activity.SetDialogActivity;
import com.zc.obbevex.wk.R;

/**
 * A page of the settings dialog ({@link SetDialogActivity}). A page can open a sub-page in its
 * place ({@link #goFragment}); Back on the sub-page ({@link #backRemove}) shows the parent again.
 */
public abstract class ControllerFragment_Set extends BaseFragment {

    /** The dialog's tab this page belongs to (SetDialogActivity.CURRENCY .. BATTERY). */
    protected int which_select;
    /** The page that opened this one; null for a tab's own page. */
    private ControllerFragment_Set parent;

    public ControllerFragment_Set setWhich_select(int which_select) {
        this.which_select = which_select;
        return this;
    }

    @Override
    protected void init() {
        initData();
    }

    protected abstract void initData();

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows {@code next} in this page's place on tab {@code which}.
     */
    public void goFragment(ControllerFragment_Set next, int which) {
        next.parent = this;
        next.which_select = which;
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(R.id.fragment_layout, next)
                .commitAllowingStateLoss();
        ((SetDialogActivity) getActivity()).changePager(next, which);
    }

    /**
     * Back: a sub-page goes back to the page that opened it; a tab's own page closes the dialog.
     */
    public void backRemove() {
        if (parent == null) {
            getActivity().finish();
            return;
        }
        getFragmentManager().beginTransaction()
                .remove(this)
                .show(parent)
                .commitAllowingStateLoss();
        ((SetDialogActivity) getActivity()).changePager(parent, which_select);
    }
}
