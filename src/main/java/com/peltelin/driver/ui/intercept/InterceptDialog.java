/*
 * Intercept dialog that renders an icon, a title, content and up to two buttons from the page
 * info. Rendering happens in the startCountDown override. The base class calls it from
 * onCreateView after bindViews, and only once info is set. The icon loads on a background executor
 * through DialogIconLoader. Without usable buttons, a single fallback button is shown. The
 * countdown number is never displayed, because updateCountdown does nothing.
 */
package com.peltelin.driver.ui.intercept;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ScreenScaleUtil;

import java.util.List;

public class InterceptDialog extends BaseInterceptDialog {

    /**
     * Bottom padding in dp: the large value is the default, and the small one applies when a
     * second button is stacked below the first.
     */
    private static final int PADDING_DP_SMALL = 25;
    private static final int PADDING_DP_LARGE = 35;

    private RelativeLayout layout;

    ImageView icon;
    private TextView title;
    private TextView content;
    private TextView firstButton;
    private TextView horizontalSecondButton;
    private TextView secondButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.InterceptDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog may still be null here, so the animation is set only when the dialog exists.
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.abnormal_intercept_page, parent);
    }

    @Override
    protected void bindViews(View view) {
        layout = view.findViewById(R.id.abnormal_intercept_page_layout);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        firstButton = view.findViewById(R.id.first_button);
        horizontalSecondButton = view.findViewById(R.id.horizontal_second_button);
        secondButton = view.findViewById(R.id.second_button);
        // The title is drawn bold, and the content scrolls inside its view when the text is long.
        title.getPaint().setFakeBoldText(true);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void startCountDown() {
        // The base call may strip the title placeholder before the title is set below.
        super.startCountDown();
        if(!StringUtils.isEmpty(info.icon)){
            // The icon request is built off the UI thread, and only when the page info names an
            // icon.
            BackgroundExecutor.getInstance().execute(new DialogIconLoader(this));
        }
        if (info.title != null) {
            this.title.setText(StringUtils.toDisplayText(info.title));
        }
        if (info.content != null) {
            this.content.setText(StringUtils.toDisplayText(info.content));
        }
        // The large bottom padding is the default; bindButtons may reduce it.
        layout.setPadding(
                0, 0, 0, ScreenScaleUtil.dpToPx(PADDING_DP_LARGE));
        // Falls back when the list is null, empty or holds only nulls, since bindButtons then
        // returns false.
        if (info.button == null || info.button.size() == 0 || !bindButtons(
                info.button)) {
            firstButton.setText(getResources().getText
                    (R.string.i_known));
            firstButton.setBackgroundResource(R.drawable.bg_abnormal_intercept_normal_button);
            firstButton.setTextColor(
                    getResources().getColor(R.color.main_color));

            firstButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    /**
     * Binds the first non-null button to firstButton and the second to a side-by-side or stacked
     * second button; later entries are counted but not shown, e.g. [null, A, B, C] binds A and B
     * and drops C. Returns true if any entry was non-null, whatever bindButton returned.
     */
    private boolean bindButtons(List<NInterceptPageInfo.InterceptPageButton> buttons) {
        boolean result = false;
        int buttonCount = 0;
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            NInterceptPageInfo.InterceptPageButton button = buttons.get(i);
            if (button == null) {
                continue;
            }
            if (buttonCount == 0) {
                bindButton(firstButton, button);
            } else if (buttonCount == 1) {
                // Layout 1 places the second button beside the first; any other value stacks it
                // below with the smaller padding.
                if (info.buttonLayout == 1) {
                    secondButton.setVisibility(View.GONE);
                    horizontalSecondButton.setVisibility(View.VISIBLE);
                    bindButton(horizontalSecondButton, button);
                } else {
                    horizontalSecondButton.setVisibility(View.GONE);
                    bindButton(secondButton, button);
                    layout.setPadding(
                            0, 0, 0, ScreenScaleUtil.dpToPx(PADDING_DP_SMALL));
                    secondButton.setVisibility(View.VISIBLE);
                }
            }
            buttonCount++;
            result = true;
        }
        return result;
    }

    /**
     * Countdown values are ignored here, though the base class still runs the timer.
     */
    @Override
    public void
    updateCountdown(String countdown) {
        // do nothing
    }
}
