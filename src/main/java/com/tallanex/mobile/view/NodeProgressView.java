/*
 * Draws a horizontal step indicator: nodeCount nodes along the vertical middle, a bar segment
 * between each pair of neighbours, and a label under each node. onMeasure records the size and
 * calls initNodes, which computes the node centres and labels. onDraw then paints segments, nodes
 * and labels in three passes, choosing colors by comparing each index with currentIndex and the
 * finished flag. onDraw reads the nodes list, so it depends on a measure pass having built it
 * first. setNodeCount rebuilds the nodes at once; the other setters only store values for the next
 * draw.
 */
package com.tallanex.mobile.view;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tallanex.mobile.AttrIds;
import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.util.DrawableUtils;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodeProgressView extends View {
    String tag = NodeProgressView.class.getSimpleName();
    private Context context;
    private int activeColor;
    private int normalColor;
    private int activeTextColor;
    private int textColor;
    private int activeLineColor;
    private int inactiveLineColor;
    private int measuredWidth;
    private int measuredHeight;
    //节点个数（默认4个）
    private int nodeCount = 4;
    //当前到达的节点索引
    private int currentIndex;
    private int nodeRadius;
    private Paint basePaint;
    private Paint normalPaint;
    private Paint activePaint;
    private Paint activeTextPaint;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint linePaint;
    private List<ProgressNode> nodes;
    //节点间距
    int nodeSpacing;
    private Bitmap lineIconBitmap;
    private Bitmap nodeBitmap;
    private Bitmap activeBitmap;
    private Bitmap grayIconBitmap;
    private boolean finished;

    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundColor(Color.WHITE);
        this.context = context;
        // Attributes are read by their position in AttrIds.indicatorAttrs. Defaults apply when an
        // attribute is unset: gray and red node colors, 4 nodes, index 0.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrIds.indicatorAttrs);
        normalColor = array.getColor(2, Color.GRAY);
        activeColor = array.getColor(8, Color.RED);
        activeTextColor = StringBuilderUtils.obtainColor(context, R.color.text_color_999999, array, 10);
        textColor = StringBuilderUtils.obtainColor(context, R.color.text_color_999999, array, 7);

        inactiveLineColor = StringBuilderUtils.obtainColor(context, R.color.text_color_cccccc, array, 0);
        activeLineColor = StringBuilderUtils.obtainColor(context, R.color.text_color_3ABCA3, array, 5);
        nodeCount = array.getInt(4, 4);
        currentIndex = array.getInt(3, 0);
        nodeRadius = array.getDimensionPixelSize(9, 5);
        // A drawable that is not a BitmapDrawable throws here. A missing one leaves the bitmap null.
        BitmapDrawable nodeDrawable = (BitmapDrawable) array.getDrawable(1);
        nodeBitmap = nodeDrawable != null ? nodeDrawable.getBitmap() : null;
        BitmapDrawable activeDrawable = (BitmapDrawable) array.getDrawable(6);
        activeBitmap = activeDrawable != null ? activeDrawable.getBitmap() : null;
        lineIconBitmap = StringBuilderUtils.loadBitmap(context, R.drawable.line_progress_icon);
        DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.line_progress_half_icon));
        grayIconBitmap = DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.line_progress_gray_icon));
        DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.line_progress_location_icon));
        DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable
                                                                                  .line_progress_location_normal_icon));
        // Replaces the radius read from the attributes with a fixed 5dp.
        nodeRadius = DeviceUtils.dpToPx(5);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.FILL);

        normalPaint = StringBuilderUtils.setColorAndCreatePaint(basePaint, normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        activePaint = StringBuilderUtils.setColorAndCreatePaint(normalPaint, activeColor);
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL);
        activeTextPaint = StringBuilderUtils.setColorAndCreatePaint(activePaint, activeColor);
        activeTextPaint.setAntiAlias(true);
        activeTextPaint.setStyle(Paint.Style.FILL);
        // The color passed in when this paint was created is replaced by activeTextColor. This
        // paint labels the nodes after currentIndex.
        activeTextPaint.setColor(activeTextColor);
        activeTextPaint.setTextAlign(Paint.Align.CENTER);
        activeTextPaint.setTextSize(DeviceUtils.dpToPx(12));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtils.dpToPx(12));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DeviceUtils.dpToPx(5));
        strokePaint.setStyle(Paint.Style.FILL);
        linePaint = StringBuilderUtils.setColorAndCreatePaint(strokePaint, inactiveLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(5));
        linePaint.setStyle(Paint.Style.FILL);
        // The line paint ends up with activeLineColor. It draws the colored bar bitmap.
        linePaint.setColor(activeLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startPadding = getPaddingLeft();
        int circleWidth = nodeRadius * 2;
        // The first segment starts at the right edge of node 0, whose centre is the left padding
        // plus the radius.
        int startLineX = startPadding + circleWidth;
        // Each segment is stretched this far into the node at each end, so no gap shows against
        // the node.
        int lineTops = DeviceUtils.dpToPx(2);
        // Starts at 1 because segment i joins node i-1 to node i.
        for (int i = 1; i < nodes.size(); i++) {
            ProgressNode node = nodes.get(i);
            Point point = node.getPoint();
            int x = point.x;
            int y = point.y;
            int endX = x - nodeRadius;
            Bitmap bitmap;
            Paint paint;
            // Takes a strip from the top-left of the bar bitmap and scales it into a band one
            // radius tall centred on the node line. For example, with radius 10, spacing 206 and
            // 2dp equal to 4, node 1 at 196 gives a destination x range of 16 to 190.
            Rect lineRectSrc = new Rect(0, 0, nodeSpacing - circleWidth, nodeRadius);
            Rect lineRectDst = new Rect(startLineX - lineTops, point.y - nodeRadius / 2, endX + lineTops, point.y +
                    nodeRadius / 2);

            // Segments before currentIndex are fully colored and segments after it are gray. The
            // segment into the current node is fully colored only when finished is set.
            if (currentIndex > i) {
                bitmap = lineIconBitmap;
                paint = linePaint;
                canvas.drawBitmap(bitmap, lineRectSrc, lineRectDst, paint);
            } else if (currentIndex == i) {
                //如果是当前节点需要统计是否完成，如果是则需要显示所有线
                if (finished) {
                    bitmap = lineIconBitmap;
                    paint = linePaint;
                    Rect lineRectSrcEnd = new Rect(0, 0, nodeSpacing - circleWidth, nodeRadius);
                    Rect lineRectDstEnd = new Rect(startLineX - lineTops, point.y - nodeRadius / 2, endX + lineTops,
                                                   point.y + nodeRadius / 2);
                    canvas.drawBitmap(bitmap, lineRectSrcEnd, lineRectDstEnd, paint);
                } else {
                    bitmap = lineIconBitmap;
                    paint = linePaint;
                    // The colored piece reaches 10 radii past the midpoint.
                    Rect lineRectSrcStart = new Rect(0, 0, (nodeSpacing / 2) + (nodeRadius * 10), nodeRadius);
                    Rect lineRectDstStart =
                            new Rect(startLineX - lineTops, y - nodeRadius / 2, startLineX + (nodeSpacing / 2) -
                                    lineTops + (nodeRadius * 10), y + nodeRadius / 2);
                    canvas.drawBitmap(bitmap, lineRectSrcStart, lineRectDstStart, paint);
                    bitmap = grayIconBitmap;
                    paint = strokePaint;
                    // The gray piece starts at the midpoint and overlaps the last 10 radii of the
                    // colored piece. Because it is drawn second, it covers that overlap, so the
                    // colored part visibly ends near the midpoint.
                    Rect lineRectSrcEnd = new Rect(0, 0, (nodeSpacing / 2) - nodeRadius, nodeRadius);
                    Rect lineRectDstEnd =
                            new Rect(startLineX + (nodeSpacing / 2) - lineTops, y - nodeRadius / 2, endX + lineTops, y
                                    + nodeRadius / 2);
                    canvas.drawBitmap(bitmap, lineRectSrcEnd, lineRectDstEnd, paint);

                }
            } else {
                bitmap = grayIconBitmap;
                paint = strokePaint;
                canvas.drawBitmap(bitmap, lineRectSrc, lineRectDst, paint);
            }
            // endX plus two radii is the right edge of node i, which is where the next segment
            // begins.
            startLineX = endX + circleWidth;
        }

        //画节点
        for (int i = 0; i < nodes.size(); i++) {
            ProgressNode node = nodes.get(i);
            Point point = node.getPoint();
            Paint paint;
            Bitmap bitmap;
            // Nodes before currentIndex use the active look. The current node uses it only when
            // finished is set.
            if(currentIndex>i){
                bitmap = activeBitmap;
                paint = activePaint;
            }else if(currentIndex==i){
                if(finished){
                    bitmap = activeBitmap;
                    paint = activePaint;
                }else{
                    bitmap = nodeBitmap;
                    paint = basePaint;
                }
            }else{
                bitmap = nodeBitmap;
                paint = basePaint;
            }

            // If a bitmap is present, the whole bitmap is scaled into the node's two-radius
            // square. Otherwise a filled circle is drawn with the chosen paint.
            if(bitmap!=null){
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect rect2 = new Rect(point.x - nodeRadius, point.y - nodeRadius, point.x + nodeRadius, point.y +
                        nodeRadius);
                canvas.drawBitmap(bitmap, rect, rect2, basePaint);
            }else {
                canvas.drawCircle(point.x, point.y, nodeRadius, paint);
            }
        }
        for (int i = 0; i < nodes.size(); i++) {
            int offset = 0;
            // Labels are centered on their node. The first label is moved right by 18dp and the
            // last is moved left by 12dp, pulling the end labels inward.
            if(i==0){
                offset = DeviceUtils.dpToPx(18);
            }else if(i==nodes.size()-1){
                offset = -DeviceUtils.dpToPx(12);
            }
            ProgressNode node = nodes.get(i);
            Point point = node.getPoint();
            String text = node.getText();
            Paint tPaint = activeTextPaint;
            float startY = 0;
            Paint.FontMetricsInt fontMetrics = tPaint.getFontMetricsInt();
            // Both branches use the same baseline, one radius plus the font height below the
            // centre. Only the paint differs: labels up to currentIndex use textPaint, and later
            // ones use activeTextPaint.
            if (currentIndex >= i) {
                tPaint = textPaint;
                startY = point.y + nodeRadius + fontMetrics.bottom - fontMetrics.top;
                canvas.drawText(text, point.x+offset, startY, tPaint);
            } else {
                tPaint = activeTextPaint;
                startY = point.y + nodeRadius + fontMetrics.bottom - fontMetrics.top;
                canvas.drawText(text, point.x+offset, startY, tPaint);
            }
        }

    }

    private void initNodes() {
        // Spacing is the content width divided by the number of gaps, truncated to int. For
        // example, width 620 with 20 padding on each side and 4 nodes gives 580 / 3 = 193. A count
        // of 1 makes this integer division by zero, which throws.
        nodeSpacing = (measuredWidth - getPaddingLeft() - getPaddingRight()) / (nodeCount - 1);
        nodes = new ArrayList<>();
        String[] texts = null;
        // Labels exist only for 3 or 4 nodes. Any other count gets empty labels.
        if (nodeCount == 4) {
            // The label arrays are indexed up to nodeCount - 1, so each must have at least that
            // many entries.
            texts = context.getResources().getStringArray(R.array.line_status_node_4);
        } else if (nodeCount == 3) {
            texts = context.getResources().getStringArray(R.array.line_status_node_3);
        } else {
            texts = new String[nodeCount];
            Arrays.fill(texts, "");
        }
        for (int i = 0; i < nodeCount; i++) {
            ProgressNode node = null;
            String text = "";
            // The end nodes sit one radius inside the padding. Middle nodes sit at left padding
            // plus spacing times i, minus the radius. With the numbers above and radius 10, node 0
            // is at 30, node 1 at 203, node 2 at 396 and node 3 at 590, all at half the height.
            if (i == 0) {
                node = new ProgressNode();
                node.setPoint(new Point(getPaddingLeft()+nodeRadius, measuredHeight / 2));
                text = texts[i];
            } else if (i == nodeCount - 1) {
                node = new ProgressNode();
                node.setPoint(new Point(measuredWidth - getPaddingRight()-nodeRadius, measuredHeight / 2));
                text = texts[i];
            } else {
                node = new ProgressNode();
                node.setPoint(new Point(getPaddingLeft() + nodeSpacing * i - nodeRadius, measuredHeight / 2));
                text = texts[i];
            }
            node.setText(text);

            nodes.add(node);
        }
    }

    /**
     * Holds one node's label and its centre point, as computed by initNodes.
     */
    class ProgressNode {
        private String text;
        private Point point;

        public String getText() {
            return text;
        }

        public Point getPoint() {
            return point;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPoint(Point point) {
            this.point = point;
        }
    }

    /**
     * Stores the value only; the view is not invalidated, so the change shows on the next draw.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Rebuilds the nodes from the last measured size, which is 0 before the first measure pass.
     */
    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
        initNodes();
    }

    /**
     * The nodes are rebuilt on every measure pass, so their positions follow size changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        initNodes();
    }
}
