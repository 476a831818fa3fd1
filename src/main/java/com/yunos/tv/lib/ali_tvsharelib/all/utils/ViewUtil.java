/*
 * Converts points and rectangles between the coordinate space of a view and that of one of its
 * ancestors, and offers helpers for ancestry checks, a short debug label and a recursive walk of a
 * view tree. Both point conversions climb the parent chain through getParent, summing each view's
 * left/top and translation minus its scroll until the ancestor is met. They then add or subtract
 * that sum. The rect versions reuse them for the top-left corner only. The tree walk recurses down
 * through ViewGroup children.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Locale;

/**
 * <p>
 * View类相关的多数工具函数.
 * </p>
 * 
 * 以点的转换为例, 在点的向上转换时(up: 逆流而上, 从右下角向左上角转换), 需要减去中间view的scroll. 而在点的向下转换时(down: 从左上角向右下角转换),
 * 需要加上中间view的scroll. <br>
 */
public class ViewUtil {

    /**
     * Callback for traverseViewTree, called once for every descendant of the root and never for
     * the root itself.
     */
    public interface ITraverseViewTreeProcessor {
        void processTraversedView(View view);
    }

    /**
     * 点向下转换: 从左上角开始, 转为右下角. 之后传入的from和to所对应的字符的位置无关大小, 只是便于理解.而已. <br>
     * 
     * @param from 指定的源点. 要将此点相对于from view的坐标, 相对于to view的坐标.
     * @param from_view 点起始转换的容器.
     * @param to_view 点最终转换的view.
     * @return 转换后的新点.
     */
    @TargetApi(11)
    public static Point convertViewCoordinate_down(Point from, ViewGroup from_view, View to_view) {
        AssertEx.logic(from != null);
        AssertEx.logic(from_view != null);
        AssertEx.logic(to_view != null);

        int retOffset_x = 0;
        int retOffset_y = 0;

        // The walk goes upward from to_view because only parent links are available; the sum ends
        // up as the offset of to_view's content within from_view's content.
        View curView = to_view;

        while (true) {
            // 加上当前的滚动
            retOffset_x += (-curView.getScrollX());
            // Scroll is counted for every view on the path, the two ends included: to_view's
            // scroll on the first pass, and from_view's before the stop check returns.
            retOffset_y += (-curView.getScrollY());

            // 若到了要结束的view, 则停本处.
            if (curView == from_view) {
                Point ret = new Point(from);
                // Subtracting the summed offset moves the point from from_view's space into
                // to_view's; the up conversion adds the same kind of sum instead.
                ret.offset(-retOffset_x, -retOffset_y);
                return ret;
            }

            // 加上当前的偏差
            retOffset_x += curView.getLeft();
            retOffset_y += curView.getTop();

            // 这两个方法只有在API>=HONEYCOMB(11)的时候才有.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Compound assignment casts the float sum back to int, so fractional translations
                // are truncated toward zero.
                retOffset_x += curView.getTranslationX();
                retOffset_y += curView.getTranslationY();
            }

            // 当前view指向上一级的父view.
            ViewParent parent = curView.getParent();
            if ((parent == null) || (!(parent instanceof ViewGroup))) {
                LogEx.e("", "from view: " + from_view + ", target view: " + to_view);
                AssertEx.logic("the from view is not the ancestor of the target view", false);

                curView = null;
                continue;
            }

            // 以下必为View/父View
            ViewGroup parentView = (ViewGroup) parent;

            // 再回溯
            curView = parentView;
        }
    }

    /**
     * 点向上转换: 从右下角开始, 转为左上角.<br>
     * 
     * @param from 指定的源点. 要将此点相对于from view的坐标, 相对于to view的坐标.
     * @param from_view 点起始转换的view.
     * @param to_view 点最终转换的容器.
     * @return 转换后的新点.
     */
    @TargetApi(11)
    public static Point convertViewCoordinate_up(Point from, View from_view, ViewGroup to_view) {
        AssertEx.logic(from != null);
        AssertEx.logic(from_view != null);
        AssertEx.logic(to_view != null);

        int retOffset_x = 0;
        int retOffset_y = 0;

        // For example, say from_view has left 10, top 20 and no scroll, and its parent is to_view
        // scrolled by (0, 5). The sum is (10, 20 - 5) = (10, 15), so point (3, 4) becomes (13,
        // 19).
        View curView = from_view;

        while (true) {
            // 加上当前的滚动
            retOffset_x += (-curView.getScrollX());
            retOffset_y += (-curView.getScrollY());

            // 若到了要结束的view, 则停本处.
            if (curView == to_view) {
                Point ret = new Point(from);
                ret.offset(retOffset_x, retOffset_y);
                return ret;
            }

            // 加上当前的偏差
            retOffset_x += curView.getLeft();
            retOffset_y += curView.getTop();

            // 这两个方法只有在API>=HONEYCOMB(11)的时候才有.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                retOffset_x += curView.getTranslationX();
                retOffset_y += curView.getTranslationY();
            }

            // 当前view指向上一级父view.
            ViewParent parent = curView.getParent();
            if ((parent == null) || (!(parent instanceof ViewGroup))) {
                LogEx.e("", "from view: " + from_view + ", target view: " + to_view);
                AssertEx.logic("the target view is not the ancestor of the from view", false);

                curView = null;
                continue;
            }

            // 以下必为View/父View
            ViewGroup parentView = (ViewGroup) parent;
            curView = parentView;
        }
    }

    /**
     * 区域向下转换: 从左上角开始, 转为右下角.<br>
     * 利用点的接口来实现. 内部是调用convertViewCoordinate_down()
     * 
     * @param from 指定的源区域. 要将此区域相对于from view的坐标, 相对于to view的坐标.
     * @param from_view 区域起始转换的容器.
     * @param to_view 区域最终转换的view.
     * @return
     */
    public static Rect convertViewRect_down(Rect from, ViewGroup from_view, View to_view) {
        AssertEx.logic(from != null);
        AssertEx.logic(from_view != null);
        AssertEx.logic(to_view != null);

        // 原理是利用向下转换: 底层调用convertViewCoordinate_down()
        Rect ret = new Rect();

        Point origPoint = new Point(from.left, from.top);
        // Only the top-left corner goes through the point conversion; the result keeps the same
        // width and height as from.
        Point dstPoint = convertViewCoordinate_down(origPoint, from_view, to_view);

        // 第1步: 点的转换
        ret.left = dstPoint.x;
        ret.top = dstPoint.y;

        // 第2步: 宽高的同比得到
        ret.right = ret.left + from.width();
        ret.bottom = ret.top + from.height();

        return ret;
    }

    /**
     * 区域向上转换: 从右下角开始, 转为左上角.<br>
     * 利用点的接口来实现. 内部是调用convertViewCoordinate_up()
     * 
     * @param from 指定的源区域. 要将此区域相对于from view的坐标, 相对于to view的坐标.
     * @param from_view 区域起始转换的view.
     * @param to_view 区域最终转换的容器.
     * @return
     */
    public static Rect convertViewRect_up(Rect from, View from_view, ViewGroup to_view) {
        AssertEx.logic(from != null);
        AssertEx.logic(from_view != null);
        AssertEx.logic(to_view != null);

        // 原理是利用向上转换: 底层调用convertViewCoordinate_up()
        Rect ret = new Rect();

        Point origPoint = new Point(from.left, from.top);
        // The same corner-only approach as the down version, just climbing from from_view up to
        // the container.
        Point dstPoint = convertViewCoordinate_up(origPoint, from_view, to_view);

        // 第1步: 点的转换
        ret.left = dstPoint.x;
        ret.top = dstPoint.y;

        // 第2步: 宽高的同比得到
        ret.right = ret.left + from.width();
        ret.bottom = ret.top + from.height();

        return ret;
    }

    /**
     * 简易的字符串输出: 输出其类名+ID的简易名字; 无ID时, 输出其在父view中的索引. <br>
     * <br>
     * 比如: [LinearLayout:layout_top]
     * 
     * @param v 要输出的view, 若为null, 返回"[Null]".
     * @return
     */
    public static String easyViewStr(View v) {
        String idx = null;

        if (v == null) {
            return "[Null]";
        }

        // Views without an id are labelled by their index among the parent's children, or NO_ID
        // when there is no ViewGroup parent. Views with an id use the resource entry name, giving
        // e.g. [TextView:title].
        if (View.NO_ID == v.getId()) {
            ViewParent parent = v.getParent();
            if ((parent != null) && (parent instanceof ViewGroup)) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                int childIndex = parentViewGroup.indexOfChild(v);
                idx = "idx=" + childIndex;

            } else {
                // 无主
                idx = "NO_ID";
            }

        } else {
            idx = v.getResources().getResourceEntryName(v.getId());
        }

        // Locale.US keeps the format independent of the device locale.
        return String.format(Locale.US, "[%s:%s]", v.getClass().getSimpleName(), idx);
    }

    /**
     * 判断<child>是否是<parent>的子孙.
     * 
     * @param child 子view.
     * @param parent 父view.
     * @return
     */
    public static boolean isChildOf(View child, ViewGroup parent) {
        AssertEx.logic(child != null);
        AssertEx.logic(parent != null);

        boolean ret = true;

        View curView = child;
        while (true) {
            // A view counts as its own descendant: passing the same view as child and parent
            // returns true on the first pass.
            if (curView == parent) {
                ret = true;
                break;
            }

            ViewParent vp = curView.getParent();
            // Reaching a view whose parent is absent or is not a ViewGroup ends the walk with
            // false.
            boolean notAChild = ((vp == null) || (!(vp instanceof ViewGroup)));
            if (notAChild) {
                ret = false;
                break;
            }

            // 以下为合法的子view和父view继续
            curView = (ViewGroup) vp;
        }

        return ret;
    }

    /**
     * 可指定先序或后序处理的view枚举函数. <br>
     * 
     * @param root 枚举的根view.
     * @param isPreOrderTraverse true: 先处理view, 再枚举其子view; false: 先枚举其子view, 再处理view.
     * @param processor 每个被枚举的view的处理器.
     */
    public static void traverseViewTree(ViewGroup root, boolean isPreOrderTraverse,
            ITraverseViewTreeProcessor processor) {
        AssertEx.logic(root != null);
        AssertEx.logic(processor != null);

        // The root itself is never passed to the processor; its descendants are, in child-index
        // order at each level.
        int total_child = root.getChildCount();
        for (int i = 0; i < total_child; ++i) {
            View curView = root.getChildAt(i);

            if (isPreOrderTraverse) {
                processor.processTraversedView(curView);
            }

            // 若是父view. 深究
            if (curView instanceof ViewGroup) {
                // Whether the recursion comes before or after the processor call decides the
                // order: in post-order a ViewGroup is processed only after all of its children.
                traverseViewTree((ViewGroup) curView, isPreOrderTraverse, processor);
            }

            if (!isPreOrderTraverse) {
                processor.processTraversedView(curView);
            }
        }
    }

}
