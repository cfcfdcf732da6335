package com.tallanex.mobile;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's tab and page fragments: the host screen, one loading/prompt dialog, a toast,
 * and the view, listener and data hooks run once the host activity exists.
 */
public class BaseFragment extends Fragment {

    protected BaseApplication app = BaseApplication.getInstance();
    private Dialog loadingDialog;
    private TextView loadingText;

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs each time the host activity is created for this fragment, so the hooks may run more
        // than once.
        super.onActivityCreated(savedInstanceState);
        // Views come first, so that listeners and data loading can find them.
        initViews();
        initListeners();
        initData();
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /** Shows msg in the fragment's one dialog: a loading prompt, or, when isError, a message a touch dismisses. */
    public void showLoading(String msg, boolean isError) {
        // A detached fragment has no activity to host the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is bound to the activity present at the first call.
        if (loadingDialog == null) {
            loadingText = new TextView(getActivity());
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            loadingText.setPadding(pad, pad, pad, pad);
            loadingDialog = new Dialog(getActivity());
            loadingDialog.setContentView(loadingText);
        }
        loadingText.setText(msg);
        // The listener is replaced on every call, so a later loading prompt cannot be touched
        // away.
        loadingText.setOnTouchListener(isError ? new FragmentTouchDismissListener(this, loadingDialog) : null);
        loadingDialog.setCancelable(isError);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // A detached fragment shows no toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSessionExpired() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Dismissed while the view still exists, so its dialog window is not leaked.
        hideLoading();
        super.onDestroyView();
    }
}
