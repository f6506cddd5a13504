/*
 * Base container for custom views. Every constructor inflates the subclass's layout into this
 * RelativeLayout, keeps its first child as contentView, then runs the onContentReady hook. Callers
 * toggle visibility with show and hide. They call release to drop the children and the background
 * of the content view.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Layout容器基类
 */
public abstract class BaseLayout extends RelativeLayout {

    /**
     * 布局的根View
     */
    protected View contentView;

    /**
     * Each constructor calls initView from inside the superclass constructor chain. Subclass field
     * initializers have therefore not run yet when getLayoutId and onContentReady execute.
     */
    public BaseLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public BaseLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public BaseLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(getLayoutId());
        onContentReady();
    }

    private void setContentView(int layoutId) {
        // Passing this as root attaches the inflated views directly to the layout, so child 0 is
        // the layout file's top view.
        inflate(getContext(), layoutId, this);
        contentView = getChildAt(0);
    }

    protected abstract int getLayoutId();

    protected void onContentReady() {

    }

    /**
     * 显示View
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 设置背景
     *
     * @param id res id
     */
    @Override
    public void setBackgroundResource(int id) {
        // The background goes on the inflated content view rather than on this container. Calling
        // it before inflation or after release finds contentView null.
        contentView.setBackgroundResource(id);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Children are removed first. The saved contentView reference is still used afterwards to
        // clear its background, and any failure there is only logged.
        removeAllViews();
        if (contentView != null) {
            try {
                contentView.setBackgroundResource(0);
            } catch (Exception e) {
                AppLogger.getInstance().error("BaseLayout onDestroy exception");
            }
        }
        contentView = null;
    }

}
