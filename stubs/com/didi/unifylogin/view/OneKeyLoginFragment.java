// Stand-in for the sign-in SDK (outside SDK, not available here): its one-key login screen, the base of the app's
// one-key bind screen. A title, a logo, the extra and help views, the "other phone" link and the login button;
// both the button and the link go to the phone-number login.
package com.didi.unifylogin.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.api.t;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public class OneKeyLoginFragment extends Fragment {
    protected Context context;
    protected TitleBar titleBar;
    protected View extraView;
    protected TextView mNewProblemWay;
    protected ImageView logoImage;
    protected TextView mNewPhoneWay;
    protected LoginButton loginButton;
    protected Messenger messager = new Messenger();
    protected Presenter presenter;
    private TextView lawView;

    @Override
    public void onAttach(Context attached) {
        super.onAttach(attached);
        context = attached;
        presenter = new Presenter(attached);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        updateView();
        initListener();
        return view;
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(context);
        root.addView(titleBar);
        logoImage = new ImageView(context);
        root.addView(logoImage);
        extraView = new View(context);
        extraView.setVisibility(View.GONE);
        root.addView(extraView);
        loginButton = new LoginButton(context);
        root.addView(loginButton);
        mNewPhoneWay = new TextView(context);
        root.addView(mNewPhoneWay);
        mNewProblemWay = new TextView(context);
        mNewProblemWay.setText("Problems logging in?");
        root.addView(mNewProblemWay);
        lawView = new TextView(context);
        root.addView(lawView);
        return root;
    }

    public void updateView() {
        titleBar.setTitle("Log in with this phone number");
        loginButton.setBtnText("Log in");
        mNewPhoneWay.setText("Other phone number");
        SpannableStringBuilder law = new SpannableStringBuilder();
        if (t.d().lawText() != null) {
            law.append(t.d().lawText());
        }
        setOtherClause(law);
        messager.setScene(LoginScene.SCENE_CODE_LOGIN);
    }

    /** The law text under the button. */
    public void setOtherClause(SpannableStringBuilder textSpannedLaw) {
        lawView.setText(textSpannedLaw);
    }

    public void initListener() {
        mNewPhoneWay.setOnClickListener(v -> presenter.onClickOtherPhone());
        loginButton.setOnClickListener(v -> presenter.onClickOtherPhone());
    }

    public LoginState getNowState() {
        return LoginState.STATE_ONE_KEY_LOGIN;
    }

    public static class TitleBar extends LinearLayout {
        private final ImageView logo;
        private final TextView title;
        private final TextView subTitle;

        public TitleBar(Context context) {
            super(context);
            setOrientation(VERTICAL);
            logo = new ImageView(context);
            title = new TextView(context);
            subTitle = new TextView(context);
            addView(logo);
            addView(title);
            addView(subTitle);
        }

        public void setLogoShow(boolean show) {
            logo.setVisibility(show ? VISIBLE : GONE);
        }

        public CharSequence getTitle() {
            return title.getText();
        }

        public void setTitle(CharSequence text) {
            title.setText(text);
        }

        public CharSequence getSubTitle() {
            return subTitle.getText();
        }

        public void setSubTitle(CharSequence text) {
            subTitle.setText(text);
        }

        /** style: the SDK's type-face style number (not used here); size in sp. */
        public void setTitleStyle(Context context, int style, float size) {
            title.setTextSize(size);
        }
    }

    public static class LoginButton extends Button {
        public LoginButton(Context context) {
            super(context);
        }

        public CharSequence getBtnText() {
            return getText();
        }

        public void setBtnText(CharSequence text) {
            setText(text);
        }
    }

    /** What the screen passes on to the sign-in request. */
    public static class Messenger {
        private boolean bindScene;
        private LoginScene scene;

        public void setBindScence(boolean bind) {
            bindScene = bind;
        }

        public void setScene(LoginScene loginScene) {
            scene = loginScene;
        }
    }

    public static class Presenter {
        private final Context context;

        Presenter(Context context) {
            this.context = context;
        }

        /** Goes to the phone-number login screen. */
        public void onClickOtherPhone() {
            t.a().b(context);
        }
    }
}
