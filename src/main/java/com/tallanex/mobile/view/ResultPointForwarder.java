/*
 * Passes each candidate point that the ZXing decoder reports through ResultPointCallback straight
 * to a ViewfinderView, which keeps it for its next draw.
 */
package com.tallanex.mobile.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 主要转发 识别跟踪点（result points）
 */
public final class ResultPointForwarder implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ResultPointForwarder(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
