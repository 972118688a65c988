/*
 * Shows one image with a description overlay that starts fully transparent. Touching the image
 * fades the description in and schedules a fade-out four seconds later; each new touch restarts
 * that timer. The drawable comes from an XML attribute, the setter or a copied Picture, and setup
 * applies it if it is already set.
 */
package com.drarelix.horror_3_difference.view.pictures;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.ResourceIds;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class Picture extends FrameLayout implements View.OnTouchListener {

    private TextView description;
    private View root;
    private ImageView image;
    private Drawable drawable;

    /**
     * drawable is assigned before setup so that setup displays it; the same Drawable object is
     * shared with the source.
     */
    public Picture(Picture other) {
        super(other.getContext());
        this.drawable = other.drawable;
        this.setLayoutParams(new LayoutParams(other.getWidth(), other.getHeight()));
        setup(other.getContext());
        description.setText(other.description.getText());
    }

    public Picture(Context context) {
        super(context);
        setup(context);
    }


    public Picture(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        setup(context);
    }

    public Picture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        setup(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.pictureAttributes, 0, 0);
        try {
            drawable = attributes.getDrawable(0);
        } catch (Exception e){
            drawable =  getResources().getDrawable(R.drawable.ic_launcher_foreground);
        }
        finally {
            attributes.recycle();
        }
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        image.setImageDrawable(drawable);
    }

    private void setup(Context context) {
        this.setClipChildren(false);
        this.root = LayoutInflater.from(context).inflate(R.layout.template_picture, this, true);
        this.description = this.root.findViewById(R.id.autor_sescription);

        this.image = root.findViewById(R.id.image);
        image.setOnTouchListener(this);
        // Alpha 0 marks the description as hidden; onTouch checks this value to decide whether to
        // fade it in.
        description.setAlpha(0);

        if (drawable != null) {
            image.setImageDrawable(drawable);
        }
    }

    public final void setDescription(String text) {
        this.description.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Removing the pending fade-out first means repeated touches push the hide time to
            // 4000 ms after the latest touch.
            description.getHandler().removeCallbacks(fadeOutTask);
            description.postDelayed(fadeOutTask, 4000);
            if (description.getAlpha() == 0) {
                YoYo.with(Techniques.FadeIn).duration(200).playOn(description);
            }
        }
        // Returning false leaves the touch unconsumed, so other handling of the event still runs.
        return false;
    }

    private Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.FadeOut).duration(200).playOn(description);
        }
    };

}
