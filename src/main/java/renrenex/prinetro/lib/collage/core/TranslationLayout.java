/*
 * Shapes an image layout with a closed outline built from groups of points, and keeps that outline
 * in step as the layout's edges move or its padding changes. iniPathRecordList stores the point
 * groups and creates the mask executor. Each edge or padding change then edits those same PointF
 * objects in place and calls updateDrawPath, which rebuilds the Path and hands it to that
 * executor. iniPathRecordList must run first, since the other calls read recordList and executor.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

import renrenex.prinetro.lib.collage.PathMaskDrawExecutor;

public class TranslationLayout extends ImageLayout {

    /**
     * Indices into recordList of groups that stay put when an edge moves. They are matched in one
     * forward pass, so they must be ascending; an index lower than an earlier one is never
     * matched. While this is null, edge moves shift no point at all.
     */
    private List<Integer> constDot;

    @Override
    public void changeTopMobile(float partDy) {
        super.changeTopMobile(partDy);
        // constDot_pos is the next fixed index sought, allpoint_pos the current group. Example:
        // constDot [0, 2] with four groups subtracts partDy from every y in groups 1 and 3 only.
        int constDot_pos = 0;
        int allpoint_pos = 0;

        // point groups whose index is listed in constDot stay fixed
        for (List<PointF> pointFs : recordList) {

            if (constDot != null) {
                // Once every fixed index has been passed, all remaining groups move.
                if (constDot_pos >= constDot.size() || allpoint_pos != constDot.get
                        (constDot_pos)) {
                    for (PointF pointF : pointFs) {
                        pointF.y -= partDy;
                    }
                } else constDot_pos++;
            }
            allpoint_pos++;
        }
        updateDrawPath();
    }

    @Override
    public void changeLeftMobile(float partDx) {
        super.changeLeftMobile(partDx);
        int constDot_pos = 0;
        int allpoint_pos = 0;

        for (List<PointF> pointFs : recordList) {
            if (constDot != null) {
                if (constDot_pos >= constDot.size() || allpoint_pos != constDot.get
                        (constDot_pos)) {
                    for (PointF pointF : pointFs) {
                        // As for the top edge: movable points stay in place on the screen.
                        pointF.x -= partDx;
                    }
                } else constDot_pos++;
            }
            allpoint_pos++;
        }
        updateDrawPath();
    }

    @Override
    public void changeRightMobile(float partDx) {
        super.changeRightMobile(partDx);
        int constDot_pos = 0;
        int allpoint_pos = 0;

        for (List<PointF> pointFs : recordList) {
            if (constDot != null) {
                if (constDot_pos >= constDot.size() || allpoint_pos != constDot.get
                        (constDot_pos)) {
                    for (PointF pointF : pointFs) {
                        // As for the bottom edge: movable points follow the right edge.
                        pointF.x += partDx;
                    }
                } else constDot_pos++;
            }
            allpoint_pos++;
        }
        updateDrawPath();
    }

    @Override
    public void changeBottomMobile(float partDy) {
        super.changeBottomMobile(partDy);
        int constDot_pos = 0;
        int allpoint_pos = 0;

        for (List<PointF> pointFs : recordList) {
            if (constDot != null) {
                if (constDot_pos >= constDot.size() || allpoint_pos != constDot.get
                        (constDot_pos)) {
                    for (PointF pointF : pointFs) {
                        pointF.y += partDy;
                    }
                } else constDot_pos++;
            }
            allpoint_pos++;
        }
        updateDrawPath();
    }

    /**
     * Width the points were last scaled to; -1 until the first padding call.
     */
    private float lastWidth = -1;
    /**
     * showRect width captured on the first padding call, treated as the unpadded width.
     */
    private float maxWidth = -1;

    @Override
    public void setPaddingLayout(float paddingLayout) {
        if (maxWidth == -1) {
            maxWidth = showRect.width();
            lastWidth = maxWidth;
        }

        super.setPaddingLayout(paddingLayout);
        // Padding removes four times its value from the width, and each rate is relative to the
        // previous width. Example: maxWidth 400 and padding 10 give 360 and rate 0.9; padding 5
        // then gives 380/360, about 1.056.
        float pStart = paddingLayout * 4;
        float curWid = maxWidth - pStart;
        float scaleRate = curWid / lastWidth;
        lastWidth = curWid;
        Log.i("MyData", " scale " + scaleRate);
        for (List<PointF> pointFs : recordList) {
            // Every point is scaled about the origin, including points in constDot groups.
            for (PointF pointF : pointFs) {
                pointF.set(pointF.x * scaleRate, pointF.y *
                        scaleRate);
            }
        }
        updateDrawPath();
    }


    private List<List<PointF>> recordList;
    private PathMaskDrawExecutor executor;


    /**
     * Keeps the caller's list itself, so later changes alter the caller's PointF objects.
     */
    public void iniPathRecordList(List<List<PointF>> recordList) {
        this.recordList = recordList;
        Path drawPath = new Path();
        for (List<PointF> positions : recordList) {
            // One point starts a contour. Three points add a cubic curve through two control
            // points to the third. Groups of any other size add nothing.
            if (positions.size() == 1) {
                drawPath.moveTo(positions.get(0).x, positions.get(0).y);
            } else if (positions.size() == 3) {
                drawPath.cubicTo(positions.get(0).x, positions.get(0).y, positions
                                .get(1).x,
                        positions.get(1).y, positions.get(2).x, positions.get(2).y);
            }
        }
        drawPath.close();

        executor = new PathMaskDrawExecutor(this, drawPath);
        setLayoutDraw(executor);
    }

    /**
     * Uses the same rules as iniPathRecordList but reuses the existing executor.
     */
    public void updateDrawPath() {
        Path drawPath = new Path();

        for (List<PointF> positions : recordList) {
            if (positions.size() == 1) {
                drawPath.moveTo(positions.get(0).x, positions.get(0).y);
            } else if (positions.size() == 3) {
                drawPath.cubicTo(positions.get(0).x, positions.get(0).y, positions
                                .get(1).x,
                        positions.get(1).y, positions.get(2).x, positions.get(2).y);
            }
        }
        drawPath.close();
        executor.setPath(drawPath);
    }

    public void setConstDot(List<Integer> constDot) {
        this.constDot = constDot;
    }

    public TranslationLayout(Context context) {
        super(context);
    }

    public TranslationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
