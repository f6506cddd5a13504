/*
 * Keeps ValidateIdCardActivity's ID field and next button in step with the typed text, working
 * directly on the activity's package-private fields.
 */
package com.peltelin.driver.login.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltelin.driver.sdk.util.StringUtils;

class IdCardTextWatcher implements TextWatcher {
    final ValidateIdCardActivity activity;

    IdCardTextWatcher(ValidateIdCardActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit. Non-empty text switches the font from TEXT_SIZE_EMPTY to
     * TEXT_SIZE_FILLED, and the button is marked selected exactly when the text is empty, the same
     * rule as onCreate. Typing "1" gives size 24 and an unselected button; clearing the field
     * gives size 20 and a selected button.
     */
    public void afterTextChanged(Editable editable) {
        boolean selected;
        if (!StringUtils.isEmpty(this.activity.idNumberInput.getText().toString())) {
            this.activity.idNumberInput.setTextSize(ValidateIdCardActivity.TEXT_SIZE_FILLED);
        } else {
            this.activity.idNumberInput.setTextSize(ValidateIdCardActivity.TEXT_SIZE_EMPTY);
        }
        if (StringUtils.isEmpty(editable.toString())) {
            selected = true;
        } else {
            selected = false;
        }
        this.activity.nextButton.setSelected(selected);
    }
}
