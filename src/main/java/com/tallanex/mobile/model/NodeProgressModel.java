/*
 * Tracks a current node index and whether that node is selected; the no-argument constructor
 * leaves node 0 unselected.
 */
package com.tallanex.mobile.model;

public class NodeProgressModel{
    public int mCurentNode = 0;
    public boolean mCurNodeSelected = false;

    public NodeProgressModel() {
    }
    public NodeProgressModel(int curentNode, boolean curNodeSelected) {
        super();
        mCurentNode = curentNode;
        mCurNodeSelected = curNodeSelected;
    }

}
