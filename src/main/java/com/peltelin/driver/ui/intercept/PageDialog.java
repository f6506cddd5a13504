/*
 * Overrides BaseInterceptDialog's hooks to build and fill the page. createContentView inflates the
 * layout, bindViews looks up and styles the views, and startCountDown fills them from info.
 * updateCountdown, which CountdownTask calls on every tick, rewrites the title. Icon images are
 * prepared off the main thread by PageIconLoader and UrlIconLoader, and their appliers reach icon
 * and linkIcon through package access. When info has no usable button, a single close button
 * stands in.
 */
package com.peltelin.driver.ui.intercept;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.List;

/**
 * The intercept page filling the window: icon, title (its "%s" shows the seconds left), content,
 * an optional link with its icon, and up to two buttons.
 */
public class PageDialog extends BaseInterceptDialog {

    /**
     * Package-private so PageIconApplier can load into it; it stays null until bindViews runs.
     */
    ImageView icon;
    ImageView linkIcon;
    private TextView title;
    private TextView content;
    private TextView link;
    private TextView firstButton;
    private TextView secondButton;
    /**
     * Last countdown text from updateCountdown. It is null before the first tick, and until then
     * the title shows its placeholder unreplaced.
     */
    private String countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects a dialog created afterwards, so it runs in onCreate, before the
        // DialogFragment builds its dialog.
        setStyle(STYLE_NO_TITLE, R.style.InterceptPageTheme);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intercept_page_dialog, container, false);
    }

    @Override
    protected void bindViews(View view) {
        icon = view.findViewById(R.id.icon);
        linkIcon = view.findViewById(R.id.link_icon);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        link = view.findViewById(R.id.link_text);
        firstButton = view.findViewById(R.id.first_button);
        secondButton = view.findViewById(R.id.second_button);
        title.getPaint().setFakeBoldText(true);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void startCountDown() {
        super.startCountDown();
        if (!StringUtils.isEmpty(info.icon)) {
            BackgroundExecutor.getInstance().execute(new PageIconLoader(this));
        }
        showTitle();
        if (info.content != null) {
            content.setText(StringUtils.toDisplayText(info.content));
        }
        if (StringUtils.isEmpty(info.link_url)) {
            link.setVisibility(View.GONE);
            linkIcon.setVisibility(View.GONE);
        } else {
            link.setText(StringUtils.isEmpty(info.link_text) ? info.link_url : info.link_text);
            link.setOnClickListener(new LinkClickListener(this));
            if (!StringUtils.isEmpty(info.link_icon)) {
                BackgroundExecutor.getInstance().execute(new UrlIconLoader(this, info.link_icon));
            } else {
                linkIcon.setVisibility(View.GONE);
            }
        }
        // Falls back when info.button is null or holds no non-null entry, as with [null, null].
        // The fallback is one i_known button in the normal style that closes through
        // dismissWithResult.
        if (info.button == null || !bindButtons(info.button)) {
            firstButton.setText(R.string.i_known);
            firstButton.setBackgroundResource(R.drawable.bg_abnormal_intercept_normal_button);
            firstButton.setTextColor(getResources().getColor(R.color.main_color));
            firstButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    /** The first two non-null buttons; false when there is none. */
    private boolean bindButtons(List<NInterceptPageInfo.InterceptPageButton> buttons) {
        // Counts the non-null buttons seen, and only the first two get bound. For example, [null,
        // A, B, C] binds A first and B second, skips C and returns true.
        int bound = 0;
        for (NInterceptPageInfo.InterceptPageButton button : buttons) {
            if (button == null) {
                continue;
            }
            if (bound == 0) {
                bindButton(firstButton, button);
            } else if (bound == 1) {
                bindButton(secondButton, button);
                // secondButton is made visible only when a second button exists; with one button
                // it keeps the layout's visibility.
                secondButton.setVisibility(View.VISIBLE);
            }
            bound++;
        }
        return bound > 0;
    }

    @Override
    public void updateCountdown(String countdown) {
        this.countdown = countdown;
        showTitle();
    }

    private void showTitle() {
        if (title == null || info == null || info.title == null) {
            return;
        }
        String text = info.title;
        if (countdown != null) {
            // String.replace swaps every occurrence, so with the "%s" placeholder a title "Online
            // in %s s" and countdown "5" show "Online in 5 s".
            text = text.replace(FORMAT_PLACEHOLDER, countdown);
        }
        title.setText(StringUtils.toDisplayText(text));
    }
}
