/*
 * Click handler that closes the given InviateRuleDialog by dismissing the dialog held in its
 * package-visible field.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class InviteRuleDismissListener implements View.OnClickListener {
    final InviateRuleDialog dialog;

    InviteRuleDismissListener(InviateRuleDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dialog.dismiss();
    }
}
