/*
 * Fragment base for pages that load data lazily: fetchData runs once, only after the view is ready
 * and the fragment is visible, whichever of the two comes last. onActivityCreated and
 * setUserVisibleHint each set their flag and then call prepareFetchData, which checks all three
 * flags. A re-login dialog is also provided; both of its buttons call removeAllActivity, and one
 * also removes the stored token and opens LoginActivity.
 */
package com.weltaren.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.utils.SpUtils;

/**
 * 基类Fragment
 */
public abstract class BasePageFragment extends Fragment {


    protected boolean isVisibleToUser; // 对用户是否可见
    protected boolean isViewInitiated; // 视图是否已经初始化
    protected boolean isDataInitiated; // 数据是否已请求
    ConfirmDialog ExitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate from getContext, so showExitDialog must not be called before onCreate.
        ExitDialog = new ConfirmDialog(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        //进行数据的请求等一些初始化操作
        prepareFetchData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onActivityCreated; then prepareFetchData returns false, and
        // the fetch waits for onActivityCreated to call it again.
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: visible=true, view=true, data=false leads to a fetch; a later visibility change
        // sees data=true and skips unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set only after fetchData returns, so an exception thrown from fetchData leaves it
            // false and a later call tries again.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * 数据的请求或者一些初始化操作
     */
    public abstract void fetchData();


    public void showExitDialog() {

        ExitDialog.setTitle("请重新登录");
        ExitDialog.setConfirm("取消");
        ExitDialog.setCancle("确认");
        ExitDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                FxyApplication.getInstance().removeAllActivity();
                if (ExitDialog != null && ExitDialog.isShowing())
                    ExitDialog.dismiss();
            }

            @Override
            public void cancle() {
                // Handler for the button labelled by setCancle: it removes the token, calls
                // removeAllActivity, then starts LoginActivity from this fragment's host activity.
                SpUtils.remove(getActivity(), Constant.TOKEN);
                FxyApplication.getInstance().removeAllActivity();
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                if (ExitDialog != null && ExitDialog.isShowing())
                    ExitDialog.dismiss();
            }
        });
        ExitDialog.show();
    }

}
