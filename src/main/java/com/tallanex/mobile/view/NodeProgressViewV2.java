/*
 * Draws a horizontal step indicator: a row of nodes joined by bitmap line segments, a label under
 * each node and a location marker above the current node. The constructor reads colours, node
 * count, current index and node drawables from theme attributes and prepares the paints. onMeasure
 * then builds the node list with positions and labels. onDraw paints segments, nodes, labels and
 * the marker in that order from that list, so it needs a measure pass first. currentIndex decides,
 * in each pass, which parts are drawn as done and which as pending.
 */
package com.tallanex.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tallanex.mobile.AttrIds;
import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodeProgressViewV2 extends View{
    private List<NodeItem> nodes; // 存储节点的坐标
    private Context context;
    private int grayColor; // 未到达的颜色
    private int redColor; // 已完成的颜色
    private int labelColor; // 节点标签颜色
    private int selectedLabelColor; // 选中节点标签颜色
    private int strokeColor; // stroke颜色
    private int progressColor; // 进度颜色
    private int nodeCount; // 节点数量
    /**
     * Nodes before currentIndex count as done and the node at it as current; onDraw lowers it to
     * the last index when it is at or past the node count.
     */
    private int currentIndex; // 当前进度的索引
    /**
     * Read from attribute index 9 but replaced by 5 dp in the constructor; it sets node size,
     * segment height (half of it) and the inset of the end nodes.
     */
    private int nodeRadius; // 节点半径
    private Bitmap nodeIcon;
    private Bitmap nodeSelectedIcon;
    /**
     * Segment bitmaps: lineIcon for segments before the current node, halfLineIcon plus
     * grayLineIcon for the segment reaching it, grayLineIcon for later ones.
     */
    private Bitmap lineIcon;
    private Bitmap halfLineIcon;
    private Bitmap grayLineIcon;
    private Bitmap locationIcon;
    private Bitmap locationNormalIcon;
    private Paint fillPaint; // 填充颜色的画笔
    private Paint grayPaint;
    private Paint redPaint;
    private Paint labelPaint; // 标签文本的画笔
    private Paint selectedLabelPaint; // 标签文本的画笔
    private Paint strokePaint;
    private Paint linePaint;
    private int measuredWidth;
    private int measuredHeight;
    int nodeSpacing; // 节点之间的间距

    /**
     * Pairs a node's centre point with its label; a fresh one is built for every node on each
     * onMeasure.
     */
    class NodeItem {
        private Point position; // 节点坐标
        private String label; // 节点标签

        public String getLabel() {
            return label;
        }

        public Point getPosition() {
            return position;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPosition(Point position) {
            this.position = position;
        }
    }


    public NodeProgressViewV2(Context context) {
        super(context, null, 0);
        setBackgroundColor(Color.WHITE);
        this.context = context;
        // With a null attribute set the values come from the context theme; each integer is a
        // position in AttrIds.indicatorAttrs and each second argument is the fallback.
        TypedArray ta = getContext().obtainStyledAttributes(null, AttrIds.indicatorAttrs);
        grayColor = ta.getColor(2, Color.GRAY);
        redColor = ta.getColor(8, Color.RED);
        labelColor = ta.getColor(10, getResources().getColor(R.color.text_color_999999));
        selectedLabelColor = ta.getColor(7, getResources().getColor(R.color.text_color_999999));
        strokeColor = ta.getColor(0, getResources().getColor(R.color.text_color_cccccc));
        progressColor = ta.getColor(5, getResources().getColor(R.color.text_color_3ABCA3));
        nodeCount = ta.getInt(4, 4);
        currentIndex = ta.getInt(3, 0);
        nodeRadius = ta.getDimensionPixelSize(9, 5);

        // The drawables at indexes 1 and 6 must be BitmapDrawables, since they are cast and their
        // bitmaps taken directly.
        Drawable nodeDrawable = ta.getDrawable(1);
        nodeIcon = ((BitmapDrawable) nodeDrawable).getBitmap();
        Drawable nodeSelectedDrawable = ta.getDrawable(6);
        nodeSelectedIcon = ((BitmapDrawable) nodeSelectedDrawable).getBitmap();

        lineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_progress_icon);
        halfLineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_progress_half_icon);
        grayLineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_progress_gray_icon);
        locationIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_progress_location_icon);
        locationNormalIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_progress_location_normal_icon);

        // Replaces the value read from index 9, so the radius is 5 dp whatever the attribute says.
        nodeRadius = DeviceUtils.dpToPx(5);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // Each Paint copy constructor starts from the previous paint's settings, and the setters
        // after it override colour and style.
        grayPaint = new Paint(fillPaint);
        grayPaint.setColor(grayColor);
        grayPaint.setAntiAlias(true);
        grayPaint.setStyle(Paint.Style.FILL);

        redPaint = new Paint(grayPaint);
        redPaint.setColor(redColor);
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);

        // The later setColor(labelColor) is the colour that stays.
        labelPaint = new Paint(redPaint);
        labelPaint.setColor(redColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DeviceUtils.dpToPx(12));

        selectedLabelPaint = new Paint();
        selectedLabelPaint.setAntiAlias(true);
        selectedLabelPaint.setStyle(Paint.Style.FILL);
        selectedLabelPaint.setColor(selectedLabelColor);
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setTextSize(DeviceUtils.dpToPx(12));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DeviceUtils.dpToPx(5));
        strokePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(strokePaint);
        linePaint.setColor(strokeColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(5));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // startX is the left end of the next segment, one radius right of the previous node's
        // centre; with no padding and radius 15 it starts at 30, just right of node 0 at 15.
        int startX = getPaddingLeft() + 2 * nodeRadius;
        // Each segment reaches lineWidth into the nodes at both ends.
        int lineWidth = DeviceUtils.dpToPx(2);
        // 绘制线段，根据当前进度选择颜色
        for (int i = 1; i < nodes.size(); i++) {
            // Segment i joins node i-1 to node i, ends at node i's left edge and is nodeRadius
            // tall, centred on the node row.
            int nextStartX = nodes.get(i).getPosition().x - nodeRadius;
            int startY = nodes.get(i).getPosition().y;
            int endY = nodes.get(i).getPosition().y;
            // With 4 nodes and currentIndex 2, segment 1 is drawn full with lineIcon, segment 2 is
            // split, and segment 3 is gray.
            if (currentIndex >= i) {
                if (currentIndex == i) {
                    Rect rect = new Rect(0, 0, halfLineIcon.getWidth(), halfLineIcon.getHeight());
                    // The split falls nodeSpacing/2 left of the segment's end: with nodes at 15,
                    // 105 and 195, spacing 90, radius 15 and lineWidth 2, segment 2 runs from 118
                    // to 182, halfLineIcon covering 118 to 137 and grayLineIcon 137 to 182.
                    Rect rect2 = new Rect(startX - lineWidth, startY - (nodeRadius / 2),
                            nextStartX + lineWidth - nodeSpacing / 2, endY + (nodeRadius / 2));
                    canvas.drawBitmap(halfLineIcon, rect, rect2, linePaint);

                    Rect rect1 = new Rect(0, 0, grayLineIcon.getWidth(), grayLineIcon.getHeight());
                    Rect rect3 = new Rect(nextStartX + lineWidth - nodeSpacing / 2, nodes.get(i).getPosition().y - (nodeRadius / 2),
                            nextStartX + lineWidth, nodes.get(i).getPosition().y + (nodeRadius / 2));
                    canvas.drawBitmap(grayLineIcon,rect1, rect3, strokePaint);
                } else {
                    Rect rect = new Rect(0, 0, lineIcon.getWidth(), lineIcon.getHeight());
                    Rect rect2 = new Rect(startX - lineWidth, nodes.get(i).getPosition().y - (nodeRadius / 2),
                            nextStartX + lineWidth, nodes.get(i).getPosition().y + (nodeRadius / 2));
                    canvas.drawBitmap(lineIcon, rect, rect2, linePaint);
                }
            } else {
                Rect rect = new Rect(0, 0, grayLineIcon.getWidth(), grayLineIcon.getHeight());
                Rect rect2 = new Rect(startX - lineWidth, nodes.get(i).getPosition().y - (nodeRadius / 2),
                        nextStartX + lineWidth, nodes.get(i).getPosition().y + (nodeRadius / 2));
                canvas.drawBitmap(grayLineIcon,rect, rect2, strokePaint);
            }
            // nextStartX is node i's left edge, so adding the diameter moves to its right edge,
            // where the next segment starts.
            startX = nextStartX + 2 * nodeRadius;
        }

        // 绘制圆点，根据当前进度选择颜色
        for (int i = 0; i < nodes.size(); i++) {
            Point node = nodes.get(i).getPosition();
            // The current node and every later node use nodeIcon, and earlier nodes use
            // nodeSelectedIcon; each bitmap is scaled into the node's 2 × radius square, and a
            // circle is drawn only when the bitmap is null.
            if (currentIndex <= i) {
                if (currentIndex == i) {
                    if (nodeIcon != null) {
                        Rect rect = new Rect(0, 0, nodeIcon.getWidth(), nodeIcon.getHeight());
                        Rect rectGray = new Rect(node.x - nodeRadius, node.y - nodeRadius,
                                node.x + nodeRadius, node.y + nodeRadius);
                        canvas.drawBitmap(nodeIcon, rect, rectGray, fillPaint);
                    }else {
                        canvas.drawCircle(node.x, node.y, nodeRadius, fillPaint); // 绘制节点圆点为填充颜色
                    }
                } else {
                    if (nodeIcon != null) {
                        Rect rect = new Rect(0, 0, nodeIcon.getWidth(), nodeIcon.getHeight());
                        Rect rectGray = new Rect(node.x - nodeRadius, node.y - nodeRadius,
                                node.x + nodeRadius, node.y + nodeRadius);
                        canvas.drawBitmap(nodeIcon, rect, rectGray, fillPaint);
                    } else {
                        canvas.drawCircle(node.x, node.y, nodeRadius, fillPaint); // 绘制节点圆点为填充颜色
                    }
                }
            } else {
                if (nodeSelectedIcon != null) {
                    Rect rect = new Rect(0, 0, nodeSelectedIcon.getWidth(), nodeSelectedIcon.getHeight());
                    Rect rectGray = new Rect(node.x - nodeRadius, node.y - nodeRadius,
                            node.x + nodeRadius, node.y + nodeRadius);
                    canvas.drawBitmap(nodeSelectedIcon, rect, rectGray, fillPaint);
                } else {
                    canvas.drawCircle(node.x, node.y, nodeRadius, redPaint);
                }
            }
        }

        // 绘制节点标签
        for (int i = 0; i < nodes.size(); i++) {
            int left =0 ;
            // Labels are centre-aligned, so the first moves 18 dp right and the last 12 dp left,
            // pulling them in from the ends; middle labels stay centred on their node.
            if (i == 0){
                left = DeviceUtils.dpToPx(18);
            } else if (i == nodes.size()-1){
                left = -DeviceUtils.dpToPx(12);
            }
            NodeItem node = nodes.get(i);
            Point position = node.getPosition();
            String label = node.getLabel();
            // The baseline sits one text line (bottom minus top of labelPaint's metrics) below the
            // node's lower edge; labels up to and including the current node use
            // selectedLabelPaint.
            Paint.FontMetricsInt metrics = labelPaint.getFontMetricsInt();
            if (currentIndex >= i) {
                canvas.drawText(label, position.x + left, position.y + nodeRadius + metrics.bottom - metrics.top, selectedLabelPaint);
            } else {
                canvas.drawText(label, position.x + left, position.y + nodeRadius + metrics.bottom - metrics.top, labelPaint);
            }
        }

        // The marker is 12 dp wide and 16 dp tall, centred on the current node's x with its centre
        // 16 dp above the node centre, so its bottom edge is 8 dp above it.
        int x = DeviceUtils.dpToPx(6);
        int y = DeviceUtils.dpToPx(8);
        int locationTop = DeviceUtils.dpToPx(16);
        // The clamped value is written back to the field, so later draws keep it.
        if (currentIndex >= nodes.size()){
            currentIndex = nodes.size()-1;
        }
        Point position = nodes.get(currentIndex).getPosition();
        if (locationNormalIcon != null) {
            Rect rectLine = new Rect(0, 0, locationNormalIcon.getWidth(),
                    locationNormalIcon.getHeight());
            Rect rectLineDraw = new Rect(position.x - x, position.y - y - locationTop,
                    position.x + x, position.y + y - locationTop);
            canvas.drawBitmap(locationNormalIcon, rectLine, rectLineDraw, grayPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The node list is rebuilt from the measured size on every measure pass, replacing the
        // previous one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // This is the spacing between node centres across the content width less one nodeRadius
        // at each end. With a width of 300, no padding, radius 15 and 4 nodes, it is 90.
        // nodeCount must be at least 2, because 1 divides by zero.
        nodeSpacing = (measuredWidth - getPaddingLeft() - getPaddingRight() - 2 * nodeRadius) / (nodeCount - 1); // 计算节点间距，考虑左右内边距
        nodes = new ArrayList<>();
        String[] labelArray = null;
        // Only counts of 3 and 4 have label arrays. Any other count gets empty labels.
        if (nodeCount == 4){
            // Each array resource must hold at least nodeCount entries, because labelArray[i] is
            // read for every node.
            labelArray = context.getResources().getStringArray(R.array.line_status_node_4);
        } else if (nodeCount == 3){
            labelArray = context.getResources().getStringArray(R.array.line_status_node_3);
        } else {
            labelArray = new String[nodeCount];
            Arrays.fill(labelArray, "");
        }
        // 将节点和标签存储起来，同时设置每个节点的坐标
        for (int i = 0; i < nodeCount; i++) {
            NodeItem nodeItem = null;
            if(i == 0){
                nodeItem  = new NodeItem();
                // End nodes are inset by nodeRadius from the padding. Middle nodes sit at padding
                // + nodeRadius + i * spacing. With spacing 90 and radius 15, the nodes fall at
                // 15, 105, 195 and width - 15.
                nodeItem.setPosition(new Point(getPaddingLeft() + nodeRadius, measuredHeight/2));
                nodeItem.setLabel(labelArray[i]);
            } else if (i == nodeCount-1){
                nodeItem  = new NodeItem();
                // The last node is placed from the right edge rather than by i * nodeSpacing, so
                // the remainder lost in the integer division never shifts it: with width 301 and
                // radius 15, spacing is 90, yet the last node still sits at 286, not 285.
                nodeItem.setPosition(new Point(measuredWidth - getPaddingRight() - nodeRadius, measuredHeight/2));
                nodeItem.setLabel(labelArray[i]);
            } else {
                nodeItem = new NodeItem();
                nodeItem.setPosition(new Point(getPaddingLeft() + nodeRadius + i * nodeSpacing, measuredHeight / 2)); // 考虑左边的内边距
                nodeItem.setLabel(labelArray[i]);
            }

            nodes.add(nodeItem);
        }
    }
}
