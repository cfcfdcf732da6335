/*
 * Receives the confirm and cancel callbacks of the dialog shown when a pickup line is full.
 */
package com.tallanex.mobile.adapter.re.v4;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class LineFullDialogListener implements TwoButtonDialog.TwoButtonDialogListener {
    LineFullDialogListener(SamLineV4Adapter adapter) {
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void cancel() {

    }
}
