package com.tallanex.mobile;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the application, one loading/prompt dialog and a toast.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseApplication app = BaseApplication.getInstance();
    private Dialog loadingDialog;
    private TextView loadingText;

    /**
     * Shows msg in the screen's one dialog: a loading prompt that stays, or, when isError, a
     * message that a touch or Back dismisses.
     */
    public void showLoading(String msg, boolean isError) {
        // Showing a dialog on a finishing screen can fail with a bad window token.
        if (isFinishing()) {
            return;
        }
        // Built on the first call and reused; later calls change only the text and mode.
        if (loadingDialog == null) {
            loadingText = new TextView(this);
            // 16 dp in pixels, for example 32 at density 2.0.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            loadingText.setPadding(pad, pad, pad, pad);
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(loadingText);
        }
        loadingText.setText(msg);
        // The listener is replaced on every call, so a loading prompt after an error cannot be
        // touched away.
        loadingText.setOnTouchListener(isError ? new TouchDismissListener(this, loadingDialog) : null);
        // A loading prompt ignores Back; only hideLoading closes it.
        loadingDialog.setCancelable(isError);
        loadingDialog.show();
    }

    public void updateLoading(String msg) {
        // Before the first showLoading there is no text view, so this does nothing.
        if (loadingText != null) {
            loadingText.setText(msg);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The reply that told of the expired session ends any loading; ErrorHandler then asks to log in again. */
    public void onSessionExpired() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes so its dialog window is not leaked.
        hideLoading();
        super.onDestroy();
    }
}
