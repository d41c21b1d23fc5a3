/*
 * ListView with a pull-to-refresh header held as list position 0. A downward drag at the top grows
 * the header at half the finger's travel, and once it passes refreshThreshold the arrow flips.
 * Releasing then switches to loading and calls the listener's onComplete, after which
 * onRefreshComplete must be called to clear loading. onInterceptTouchEvent records each gesture's
 * start, dispatchTouchEvent resizes the header while dragging, and onTouchEvent decides on
 * release, passing heights to RefreshableListHandler as messages 0 and 1.
 */
package com.elvarix.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.R;

/**
 * 可刷新ListView组件
 */
public class RefreshableListView extends ListView {
  private View headerView = null;
  private View headerLayout = null;
  private ImageView arrowImage = null;
  private ProgressBar progressBar = null;
  private TextView statusText = null;
  private TextView timeText = null;
  private float startY = 0.0f;
  private float lastY = 0.0f;
  private int currentTop = 0;
  private int startHeaderHeight = 0;
  /**
   * Set once an upward drag has collapsed the header and the event was turned into ACTION_DOWN, so
   * that conversion happens once per gesture.
   */
  private boolean headerPassthrough = false;
  private boolean readyToRefresh = false;
  private boolean loading = false;
  int refreshThreshold = 0;
  private RefreshCallback refreshListener = null;
  /**
   * Receives messages 0 and 1 whose arg1 is a header height; pending ones are dropped at each
   * touch-down.
   */
  final Handler handler = new RefreshableListHandler(this);

  /**
   * 构造函数
   */
  public RefreshableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHeader();
  }

  /**
   * 构造函数
   */
  public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initHeader();
  }

  /**
   * 设置刷新标志的高度
   * 
   * @param headerHeight
   *          标题高度
   */
  void setHeaderHeight(int headerHeight) {
    if (headerHeight <= 1) {
      headerLayout.setVisibility(View.GONE);
    } else {
      headerLayout.setVisibility(View.VISIBLE);
    }
    // 设置Header高度
    AbsListView.LayoutParams headerLayoutParams = (AbsListView.LayoutParams) headerView
        .getLayoutParams();
    if (headerLayoutParams == null) {
      headerLayoutParams = new AbsListView.LayoutParams(
          AbsListView.LayoutParams.FILL_PARENT,
          AbsListView.LayoutParams.WRAP_CONTENT);
    }
    headerLayoutParams.height = headerHeight;
    headerView.setLayoutParams(headerLayoutParams);

    // 设置Header内容的上边距
    LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) headerLayout
        .getLayoutParams();
    if (slp == null) {
      slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    // The content slides in from above, with margin = height − threshold. With a 136 px threshold,
    // height 0 puts it 136 px above view, height 100 puts it 36 px above, and height 136 shows it
    // fully.
    slp.topMargin = -refreshThreshold + headerHeight;
    headerLayout.setLayoutParams(slp);

    // 设置刷新箭头的动画
    if (!loading) {
      // The arrow flips only when the height crosses the threshold, and a height exactly equal to
      // it changes nothing; while loading, the arrow is left alone.
      if (headerHeight > refreshThreshold && !readyToRefresh) {
        arrowImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
            R.anim.rotate_180));
        statusText.setText("松开刷新数据");
        rotateArrow();
        readyToRefresh = true;
      } else if (headerHeight < refreshThreshold && readyToRefresh) {
        arrowImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
            R.anim.rotate_180));
        statusText.setText("下拉刷新");
        rotateArrow();
        readyToRefresh = false;
      }
    }
  }

  /**
   * 创建Header View以便向ListView的Header添加刷新功能
   */
  private void initHeader() {
    // 加载Header布局
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    headerView = inflater.inflate(R.layout.messagelist_head, null);

    headerLayout = headerView.findViewById(R.id.refreshable_list_header);
    arrowImage = (ImageView) headerView
        .findViewById(R.id.refreshable_list_arrow);
    progressBar = (ProgressBar) headerView
        .findViewById(R.id.refreshable_list_progress);
    statusText = (TextView) headerView
        .findViewById(R.id.refreshable_list_text);
    timeText = (TextView) headerView.findViewById(R.id.refreshable_list_time);
    addHeaderView(headerView);

    // 计算刷新阈值：68dp
    float density = getContext().getResources().getDisplayMetrics().density;
    // At density 2 this is 136 px, and at 1.5 it is 102 px. It must be set before
    // setHeaderHeight(0), which uses it for the margin.
    refreshThreshold = (int) (68 * density);

    // 自动隐藏刷新的项目
    setHeaderHeight(0);
  }

  /**
   * 旋转刷新箭头的方向
   */
  private void rotateArrow() {
    // Redraws the current arrow rotated 180° about its centre into a new bitmap, so each call
    // flips the image and two calls restore it; createBitmap needs a positive intrinsic size.
    Drawable drawable = arrowImage.getDrawable();
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.save();
    canvas.rotate(180, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    canvas.restore();
    arrowImage.setImageBitmap(bitmap);
  }

  /**
   * 刷新功能完成
   */
  public final void onRefreshComplete() {
    // 隐藏进度条，显示箭头
    progressBar.setVisibility(View.INVISIBLE);
    arrowImage.setVisibility(View.VISIBLE);

    // 设置刷新提示语
    timeText.setText("最后更新：" + SystemUtil.getNowDatetime());

    // 收起Header
    handler.sendMessage(handler.obtainMessage(1, refreshThreshold, 0));

    // 设置刷新的状态
    loading = false;
    invalidateViews();
  }

  /**
   * 设置内容更新后的侦听器
   * 
   * @param listener
   *          更新时被调用的事件监听器
   */
  public final void setOnRefreshListener(RefreshCallback listener) {
    refreshListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    boolean handled = false;

    if (ev.getAction() == MotionEvent.ACTION_MOVE
        && getFirstVisiblePosition() == 0) {

      // 每次移动的差别
      float yDiff = ev.getY() - lastY;

      // 部分刷新HEADER的运动（向下）
      int delta = 0;

      // 刷新补偿
      int offset = 2;
      // 以偏移量掩盖差异
      delta = (int) (ev.getY() - startY) / offset;

      // 计算新的新的Header高度
      int newHeight = delta + startHeaderHeight;
      if (newHeight < 0) {
        newHeight = 0;
      }

      // Nothing is resized until the finger has moved farther than the system touch slop from its
      // start.
      if (Math.abs(startY - ev.getY()) > ViewConfiguration.get(getContext())
          .getScaledTouchSlop()) {

        // 向下移动或向上的例子
        if (yDiff > 0) {
          // 列表到达顶部时
          if (getChildAt(0).getTop() == 0) {

            // 重置Header高度
            setHeaderHeight(newHeight);

            // 取消本次触摸事件
            ev.setAction(MotionEvent.ACTION_CANCEL);
            // The cancel above keeps the list from scrolling while the header takes the drag;
            // clearing the flag lets a later upward collapse convert an event again.
            headerPassthrough = false;
          }
        } else if (yDiff < 0) {
          // 列表到达顶部时
          if (getChildAt(0).getTop() == 0) {

            // 重置Header高度
            setHeaderHeight(newHeight);

            // Once the header has collapsed, the second child's top reaches the list top, and the
            // event becomes a fresh ACTION_DOWN so the list starts its own scroll from this point.
            if (getChildAt(1) != null) {
              // Header收起后，把事件改为按下以便列表继续滚动
              if (getChildAt(1).getTop() <= 1 && !headerPassthrough) {
                ev.setAction(MotionEvent.ACTION_DOWN);
                headerPassthrough = true;
              }
            }
          }
        }
      }
      // 记录历史信息，进入下一次迭代
      lastY = ev.getY();
    }

    try {
      handled = super.dispatchTouchEvent(ev);
    } catch (Exception e) {
      // 忽略分发触摸事件时的异常
    }
    return handled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Pending header messages from an earlier release are dropped so they do not move the header
      // under the new drag.
      handler.removeMessages(0);
      handler.removeMessages(1);

      startY = ev.getY();
      lastY = ev.getY();
      if (headerView.getLayoutParams() != null) {
        startHeaderHeight = headerView.getLayoutParams().height;
      }
      break;
    default:
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    // On release the height is recomputed with the drag formula and passed in arg1. Message 0 goes
    // out when a refresh starts or is already running, and message 1 when the list sits at its top
    // with no refresh pending.
    case MotionEvent.ACTION_UP:
      // 未在加载时
      if (!loading) {
        // 如果就绪获取新的内容，返回刷新并获得更新
        if (readyToRefresh) {
          // 显示加载进度
          arrowImage.setVisibility(View.INVISIBLE);
          progressBar.setVisibility(View.VISIBLE);
          statusText.setText("加载中...");
          loading = true;

          // onComplete fires when loading begins, not when it ends; loading stays true until
          // onRefreshComplete.
          if (refreshListener != null) {
            // 通知刷新
            refreshListener.onComplete();
          }

          // 返回刷新到位
          handler.sendMessage(handler.obtainMessage(0,
              (int) (ev.getY() - startY) / 2 + startHeaderHeight, 0));
        } else if (getChildAt(0).getTop() == 0) {
          // 返回刷新位置，除非已刷新
          handler.sendMessage(handler.obtainMessage(1,
              (int) (ev.getY() - startY) / 2 + startHeaderHeight, 0));
        }
      } else {
        // 加载中，返回刷新位置
        handler.sendMessage(handler.obtainMessage(0,
            (int) (ev.getY() - startY) / 2 + startHeaderHeight, 0));
      }

      // 重置点击事件状态
      headerPassthrough = false;
      break;
    case MotionEvent.ACTION_MOVE:
      currentTop = getChildAt(0).getTop();
      break;
    default:
      break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * Position 0 is the header and consumes the click; other positions are shifted down by one, so
   * tapping the first data row reports position 0.
   */
  @Override
  public boolean performItemClick(View view, int position, long id) {
    // Header项
    if (position == 0) {
      // Header不响应点击
      return true;
    }

    // 位置减去Header
    return super.performItemClick(view, position - 1, id);
  }

}
