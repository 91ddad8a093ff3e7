/*
 * Displays text in contentText and uses textPlus as a toggle that collapses the text to showLines
 * lines or expands it to full length. setText keeps the full text in the text field and waits for
 * the next pre-draw, when the line count is known. At that point it either hides the toggle or
 * shows it and re-applies the current expand state. Collapsing replaces the displayed text with a
 * cut-off prefix, so expanding restores the text from that field.
 */
package com.valvavio.itaoke.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvavio.itaoke.R;

public class ExpandTextView extends LinearLayout {
    public static final int DEFAULT_MAX_LINES = 3;
    private EditText contentText;
    private EditText textPlus;
    /**
     * Maximum lines when collapsed: the first attribute of the ExpandTextView styleable, or
     * DEFAULT_MAX_LINES if it is not given.
     */
    private int showLines;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();

    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();

    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout
                .layout_magic_text, this);
        contentText = findViewById(R.id.contentText);
        textPlus = findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String textStr = textPlus.getText().toString().trim();
                // Expands when the button shows the label that the collapse branch sets; any other
                // label collapses.
                changeShowLine("全文".equals(textStr));
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable
                .ExpandTextView, 0, 0);
        try {
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }

    }

    public void setText(CharSequence content) {
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs once per setText call. Returning true
                // lets the pending draw go ahead.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int linCount = contentText.getLineCount();
                if (linCount > showLines) {
                    textPlus.setVisibility(View.VISIBLE);
                    // Collapsing calls setText again, but the listener is already removed, so this
                    // does not loop.
                    changeShowLine(isExpand);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                return true;
            }
        });
        this.text = content;
        contentText.setText(content);
    }

    CharSequence text;

    private void changeShowLine(boolean isExpand) {
        if (isExpand) {
            contentText.setText(text);
            textPlus.setText("收起");
            setExpand(true);
        } else {
            contentText.setText(text.subSequence(0, contentText.getLayout()
                    .getLineEnd(showLines - 1) - 1));
            textPlus.setText("全文");
            setExpand(false);
        }
    }

    /**
     * Only records the state; it neither redraws nor notifies expandStatusListener.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;

    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);

    }
}
