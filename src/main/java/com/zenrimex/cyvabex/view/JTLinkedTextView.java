package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose web addresses are tappable links that open in the browser, unless the
 * interceptor takes the tap (as a chat does while messages are being selected).
 */
public class JTLinkedTextView extends AppCompatTextView {

    public static final Pattern LINK_PATTERN = Patterns.WEB_URL;

    public interface OnLinkInterceptor {
        /**
         * True to swallow the tap instead of opening the link.
         */
        boolean onLinkIntercept();
    }

    private OnLinkInterceptor linkInterceptor;

    public JTLinkedTextView(Context context) {
        this(context, null);
    }

    public JTLinkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinkInterceptor(OnLinkInterceptor interceptor) {
        linkInterceptor = interceptor;
    }

    /**
     * Shows text with its links made tappable; spans the text already has (mentions) stay.
     */
    public void setLinkedText(CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = LINK_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        if (spannable.getSpans(0, spannable.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private class LinkSpan extends URLSpan {

        LinkSpan(String link) {
            // An address without a scheme, like www.example.com, opens as http.
            super(link.toLowerCase(Locale.US).matches("^[a-z][a-z0-9+.-]*://.*") ? link : "http://" + link);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (linkInterceptor != null && linkInterceptor.onLinkIntercept()) {
                return;
            }
            super.onClick(widget);
        }
    }
}
