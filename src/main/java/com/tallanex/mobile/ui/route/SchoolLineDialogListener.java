/*
 * Two-button dialog listener holding a SamSchoolLineActivity, whose confirm and cancel callbacks
 * both return without acting.
 */
package com.tallanex.mobile.ui.route;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class SchoolLineDialogListener implements TwoButtonDialog.TwoButtonDialogListener {
    final SamSchoolLineActivity activity;

    SchoolLineDialogListener(SamSchoolLineActivity directAssociatedLineActivity) {
        this.activity = directAssociatedLineActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void cancel() {

    }
}
