package com.peltelin.driver.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Keeps the ID input's text size and the next button's selected state in step with the current
 * text.
 */
class IdCardTextWatcher implements TextWatcher {
    final ValidateIdCardActivity activity;

    IdCardTextWatcher(ValidateIdCardActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
        boolean z;
        // The sizes 24 and 20 match TEXT_SIZE_FILLED and TEXT_SIZE_EMPTY in the activity.
        if (!StringUtils.isEmpty(this.activity.idNumberInput.getText().toString())) {
            this.activity.idNumberInput.setTextSize(24.0f);
        } else {
            this.activity.idNumberInput.setTextSize(20.0f);
        }
        View nextButton = this.activity.nextButton;
        // Same rule as onCreate: the button is selected only when the text is empty.
        if (StringUtils.isEmpty(editable.toString())) {
            z = true;
        } else {
            z = false;
        }
        nextButton.setSelected(z);
    }
}
