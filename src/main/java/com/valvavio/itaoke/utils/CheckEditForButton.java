package com.valvavio.itaoke.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavio.itaoke.EditTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every watched EditText holds text (blank counts as empty).
 * The button's look is left to the listener, which hears the state on every edit.
 */
public class CheckEditForButton {

    private final TextView button;
    private final List<EditText> editTexts = new ArrayList<>();
    private EditTextChangeListener listener;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            check();
        }
    };

    public CheckEditForButton(TextView button) {
        this.button = button;
    }

    public void addEditText(EditText... editTexts) {
        for (EditText editText : editTexts) {
            this.editTexts.add(editText);
            editText.addTextChangedListener(watcher);
        }
        check();
    }

    /**
     * The listener is told the current state at once, then again after each edit.
     */
    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
        check();
    }

    private void check() {
        boolean allHasContent = true;
        for (EditText editText : editTexts) {
            if (editText.getText().toString().trim().isEmpty()) {
                allHasContent = false;
                break;
            }
        }
        button.setEnabled(allHasContent);
        if (listener != null) {
            listener.allHasContent(allHasContent);
        }
    }
}
