/*
 * Lays out a grid of square keys sized from the display width. Rows and columns come from the
 * defaults (2 by 6), constructor arguments or XML attributes. setup then creates each KeyButton at
 * an absolute x/y offset, with an id equal to its index. onMeasure reports the screen width and
 * the grid height unless the parent fixes or caps them. Callers reach the keys through getButtons,
 * or find visible keys by label with getButtonsWithText.
 */
package com.drarelix.horror_3_difference.view.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drarelix.horror_3_difference.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class Keyboard extends FrameLayout {

    private int rows = 2;
    private int columns = 6;
    private int contentWidth;
    private int contentHeight;
    private List<KeyButton> buttons;

    public Keyboard(Context context) {
        super(context);
        setup(context);
    }

    public Keyboard(Context context, int rows, int columns) {
        super(context);
        this.rows = rows;
        this.columns = columns;
        setup(context);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before setup because setup uses rows and columns to build the grid.
        readAttributes(context, attrs);
        setup(context);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setup(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.keyboardAttributes, 0, 0);
        try {
            // styleable index 1 holds the rows, index 0 the columns
            rows = attributes.getInt(1, rows);
            columns = attributes.getInt(0, columns);
        } finally {
            attributes.recycle();
        }
    }


    private void setup(Context context) {
        buttons = new ArrayList<>();
        this.setClipChildren(false);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        float screenWidth = point.x;

        // Each key is a square whose side is the screen width divided by columns, truncated; e.g.
        // 1080 / 6 = 180 px.
        int buttonSize = (int) (screenWidth / columns);
        int counter = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                KeyButton button = new KeyButton(context);
                button.setLayoutParams(new LayoutParams(buttonSize, buttonSize));
                this.addView(button);
                // x is computed in float from screenWidth rather than as j * buttonSize, so
                // truncation does not add up along a row; e.g. 1000 px and 6 columns gives 166 px
                // keys, but column 5 starts at 833.3 rather than 830.
                button.setX(j * screenWidth / columns);
                button.setY(i * buttonSize);
                // Ids run from 0 to rows * columns - 1 in row-major order, matching each key's
                // index in buttons.
                button.setId(counter++);
                buttons.add(button);
            }
        }
        // This is the size reported by onMeasure when the parent sets no limit, e.g. 1080 x (180 *
        // 2) = 360.
        this.contentWidth = point.x;
        this.contentHeight = buttonSize * rows;
    }

    public final List<KeyButton> getButtons() {
        return buttons;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the child keys; its size result is then replaced by
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        int height;

        // The parent's size is taken when exact and caps the content size when at most
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(contentWidth, MeasureSpec.getSize(widthMeasureSpec));
        } else {
            width = contentWidth;
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(contentHeight, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            height = contentHeight;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Returns a new list, in grid order, of keys whose stored text equals the argument and whose
     * visibility is VISIBLE, so INVISIBLE or GONE keys are skipped; no match gives an empty list.
     */
    public final List<KeyButton> getButtonsWithText(String text) {
        List<KeyButton> buttons = new ArrayList<>();
        for (KeyButton button : this.buttons) {
            if (button.getText().equals(text) && button.getVisibility() == View.VISIBLE) {
                buttons.add(button);
            }
        }
        return buttons;
    }
}
