/*
 * Reuses the one-key login screen as a phone-binding screen. It keeps the parent's view and
 * listener setup, then overrides titles, hides the logo and problem link, relabels the buttons,
 * and puts the messager into bind mode with the third-party one-key bind scene. Clause text is
 * emptied before the parent renders it, and the reported login state marks this as the third-party
 * one-key bind step.
 */
package com.didi.unifylogin.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.base.net.LoginScene
import com.didi.unifylogin.utils.LoginState

/**
 * 一键绑定，基于一键登录实现。
 */
class OneKeyBindFragment : OneKeyLoginFragment() {

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return super.initView(inflater, container)
    }

    override fun updateView() {
        super.updateView()
        titleBar.setLogoShow(false)
        titleBar.title = context.getString(R.string.login_unify_one_key_bind_title)
        titleBar.setTitleStyle(context, 3, 30F)
        titleBar.subTitle = context.getString(R.string.login_unify_one_key_bind_subtitle)
        extraView?.visibility = View.VISIBLE
        mNewProblemWay.visibility = View.GONE
        logoImage?.visibility = View.GONE
        mNewPhoneWay.text = context.getString(R.string.login_unify_one_key_bind_other_phone)
        loginButton.btnText = context.getString(R.string.login_unify_one_key_bind_btn_text)
        messager?.setBindScence(true)
        messager.setScene(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN)
    }

    /**
     * 其他条款置为空
     */
    override fun setOtherClause(textSpannedLaw: SpannableStringBuilder?) {
        // Clearing before calling super means the parent receives an empty builder, so no extra
        // clauses appear; a null builder is passed through as is.
        textSpannedLaw?.clear()
        super.setOtherClause(textSpannedLaw)
    }

    override fun initListener() {
        super.initListener()
        // These are set after super.initListener, so they replace any click listeners the parent
        // attached to the same views.
        mNewPhoneWay.setOnClickListener {
            presenter?.onClickOtherPhone()
        }
        // The main button does not run the inherited one-key action; it goes to the same
        // other-phone handler as the link.
        loginButton.setOnClickListener {
            presenter?.onClickOtherPhone()
        }
    }

    override fun getNowState(): LoginState {
        return LoginState.STATE_THIRD_ONE_KEY_BIND
    }
}
