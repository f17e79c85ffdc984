package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar drawn as a voice message's waveform (im/IMVoicePreviewPopup): one rounded bar per
 * level of setWaveData (0..1), centred on the middle line, the part up to the progress in the
 * theme's accent colour and the rest faded. Without wave data it draws as a plain seek bar.
 */
public class WaveFormSeekBar extends AppCompatSeekBar {

    private float[] wave = new float[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final int playedColor;
    private final int restColor;

    public WaveFormSeekBar(Context context) {
        this(context, null);
    }

    public WaveFormSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        playedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) ? value.data : Color.WHITE;
        restColor = (playedColor & 0x00FFFFFF) | 0x66000000;
    }

    public void setWaveData(float[] wave) {
        this.wave = wave != null ? wave : new float[0];
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (wave.length == 0) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float step = (float) width / wave.length;
        float barWidth = Math.max(1f, step * 0.6f);
        float played = getMax() > 0 ? (float) getProgress() / getMax() * wave.length : 0f;
        for (int i = 0; i < wave.length; i++) {
            float barHeight = Math.max(barWidth, Math.min(1f, wave[i]) * height);
            float left = getPaddingLeft() + i * step + (step - barWidth) / 2f;
            float top = getPaddingTop() + (height - barHeight) / 2f;
            bar.set(left, top, left + barWidth, top + barHeight);
            paint.setColor(i < played ? playedColor : restColor);
            canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f, paint);
        }
    }
}
