/*
 * Holds a pair of Picture views inflated from either a horizontal or a vertical template, plus an
 * optional border view. Drawables come from XML attributes or from setDrawables. setDrawables
 * picks the vertical template when the first image is taller than it is wide, then rebuilds the
 * layout before assigning images in order. Index 0 of each list maps to the top_image view and
 * index 1 to bottom_image, and setDescriptions follows the same order.
 */
package com.drarelix.horror_3_difference.view.pictures;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class TwoPictures extends FrameLayout {

    private List<Picture> pictures;
    private List<Drawable> drawables;
    private View border;
    private boolean horizontal = true;

    public TwoPictures(Context context) {
        super(context);
        // This constructor inflates the horizontal layout but assigns no drawables; drawables
        // stays null until setDrawables is called.
        setupLayout(context, horizontal);
    }

    public TwoPictures(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        setupLayout(context, horizontal);
        for (int i = 0; i < drawables.size(); i++) {
            pictures.get(i).setDrawable(drawables.get(i));
        }
    }

    public TwoPictures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        setupLayout(context, horizontal);
        for (int i = 0; i < drawables.size(); i++) {
            pictures.get(i).setDrawable(drawables.get(i));
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attribute 2 gives the top drawable and attribute 1 the bottom one; falling back to the
        // launcher foreground on an exception keeps the list at two entries.
        this.drawables = new ArrayList<>();
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.twoPicturesAttributes, 0, 0);
        try {
            try {
                drawables.add(attributes.getDrawable(2));
            } catch (Exception e){
                drawables.add(context.getResources().getDrawable(R.drawable.ic_launcher_foreground));
            }
            try {
                drawables.add(attributes.getDrawable(1));
            } catch (Exception e){
                drawables.add(context.getResources().getDrawable(R.drawable.ic_launcher_foreground));
            }
            try {
                // Attribute 0 selects the orientation and defaults to horizontal.
                horizontal = attributes.getBoolean(0, true);
            } catch (Exception e){
            }

        } finally {
            attributes.recycle();
        }
    }

    private void setupLayout(Context context, boolean horizontal) {
        pictures = new ArrayList<>();
        // Clearing the children first lets setDrawables inflate a fresh template without stacking
        // it on the old one.
        this.removeAllViews();
        if (horizontal) {
            LayoutInflater.from(context).inflate(R.layout.template_2_pictures, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.template_2_pictures_vertical, this, true);
        }
        border = findViewById(R.id.border);
        Picture topPicture = findViewById(R.id.top_image);
        Picture botPicture = findViewById(R.id.bottom_image);

        pictures.add(topPicture);
        pictures.add(botPicture);

        if (horizontal) {
            // Only the top picture's round_view is turned 180 degrees, and only in the horizontal
            // layout.
            topPicture.findViewById(R.id.round_view).setRotation(180);
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after layout, when the width is known. The height is capped at
                    // width * 1.7 / 2 (e.g. 600 px wide gives 510 px) and is only ever shrunk.
                    int icHeight = (int)(getWidth() * 1.7 / 2);
                    if(icHeight < getHeight()){
                        getLayoutParams().height = icHeight;
                        requestLayout();
                    }
                }
            });
        }
    }

    public final void setBorderVisibility(int visibility) {
        if (border != null) {
            border.setVisibility(visibility);
        }
        for (Picture picture : pictures) {
            View v = picture.findViewById(R.id.round_view);
            v.setVisibility(visibility);
        }
    }

    public final View getBorder() {
        // With no border in the inflated template, a new detached View is returned instead of
        // null.
        if(border == null){
            return new View(getContext());
        }
        return border;
    }

    public final void setDrawables(List<Drawable> drawables) {
        int width = drawables.get(0).getIntrinsicWidth();
        int height = drawables.get(0).getIntrinsicHeight();
        Log.e("MY", "Drawable width = " + width + " height = " + height);
        // The ratio uses only the first drawable; e.g. 800 x 1200 gives 1.5 and switches to
        // vertical. A ratio of 1 or less leaves the current orientation unchanged, so once
        // vertical it stays vertical.
        float ratio = (float)height / width;
        if(ratio > 1)
            horizontal = false;
        this.drawables = drawables;
        setupLayout(getContext(), horizontal);
        Assert.assertEquals(drawables.size(), pictures.size());
        for (int i = 0; i < drawables.size(); i++) {
            pictures.get(i).setDrawable(drawables.get(i));
        }
    }

    public final void setDescriptions(List<String> descriptions) {
        // Exactly two descriptions are expected, one per picture, or the JUnit assertion fails.
        Assert.assertEquals(descriptions.size(), pictures.size());
        for (int i = 0; i < pictures.size(); i++) {
            pictures.get(i).setDescription(descriptions.get(i));
        }
    }
}
