/*
 * Forwards the child-selection dialog's dismiss to the enclosing object that the
 * ChildSelectListener holds as outer.
 */
package com.tallanex.mobile.v4.ui;

import com.tallanex.mobile.v4.ui.dialog.JourSelectChildDialog;

class MapWayDialogCallback implements JourSelectChildDialog.JourSelectDismissCallback {
    final ActivityV4MapWay.ChildSelectListener owner;
    MapWayDialogCallback(ActivityV4MapWay.ChildSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        owner.outer.onSelectChildDialogDismiss();
    }
}
