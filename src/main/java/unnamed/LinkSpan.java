/*
 * A clickable text span tied to a JTChatsListAdapter, whose kind sets both its look and its click
 * action. Kind 0 is drawn without underline in the theme color and ignores clicks. Every other
 * kind is underlined and launches the intent from IntentBuilder through
 * ChooserLauncher.startActivitySafely.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.cyvabex.kids.android.R;

public final class LinkSpan extends ClickableSpan {
  public final JTChatsListAdapter adapter;

  public final int kind;

  /**
   * The CallLog argument is not kept, and this constructor always yields kind 0.
   */
  public LinkSpan(JTChatsListAdapter adapter, CallLog log) {
    this.kind = 0;
    this.adapter = adapter;
  }

  public LinkSpan(JTChatsListAdapter adapter, int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // getClass() throws NullPointerException when view is null, before any branch runs.
    view.getClass();
    // Kind 0 ignores clicks. Kind 1 and all others open the app's store page (the update prompt)
    // with the app context.
    switch (kind) {
      case 0:
        break;
      case 1:
        ChooserLauncher.startActivitySafely(JTApp.sContext, IntentBuilder.buildIntent(JTApp.sContext), true, true);
        break;
      default:
        ChooserLauncher.startActivitySafely(JTApp.sContext, IntentBuilder.buildIntent(JTApp.sContext), true, true);
        return;
    }
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    ds.getClass();
    switch (kind) {
      case 0: {
        // ClickableSpan's default first applies the link color and underline, which the following
        // lines override.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        Context context = JTApp.sContext;
        context.getClass();
        int themeColor = ThemeUtils.resolveColor(context, R.attr.themeColor);
        ds.setColor(themeColor);
        return;
      }
      case 1:
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        return;
      default:
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        return;
    }
  }
}
