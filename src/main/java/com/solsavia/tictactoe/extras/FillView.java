package com.solsavia.tictactoe.extras;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.Styleable;
import com.solsavia.tictactoe.ads.Analytics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an asset image as its background, full width, with height kept to the image's aspect
 * ratio. The asset name comes from the first fill_view attribute or from the constructor.
 */
public class FillView extends View {

    public static final String tag = FillView.class.getSimpleName();

    private Drawable background;

    private String assetName;

    public FillView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.fill_view);
        // If it is not set in XML, this gives null.
        this.assetName = ta.getString(R.styleable.fill_view_asset);
        ta.recycle();
        loadBackground();
    }

    public FillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.fill_view);
        this.assetName = ta.getString(R.styleable.fill_view_asset);
        ta.recycle();
        loadBackground();
    }

    public FillView(Context context, String assetName) {
        super(context);

        this.assetName = assetName;
        loadBackground();
    }

    private void loadBackground() {
        try (InputStream stream = getContext().getAssets().open(assetName)) {
            background = Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            Analytics.trackException(getContext(), tag, e, 0);
        }
        setBackground(background);
    }

    // Fills the width and keeps the drawable's aspect ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The multiply comes before the divide so integer division loses less. Example: a 400x200
        // drawable at width 1080 gives 200*1080/400 = 540. heightMeasureSpec is ignored. With no
        // image loaded the view takes no height.
        int height = background == null ? 0 : background.getIntrinsicHeight() * width / background.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
