/*
 * Builds a full-screen dialog holding two stacked, centred TextViews, tips above percent, and
 * exposes setters for their text, colour and visibility. The constructor applies a black
 * background and white text, and later setter calls replace them. Every setter touches views, so
 * it must run on the main thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen splash over MainActivity while the game loads. The game's scripts drive it through
 * JSBridge: the load percent, the tips, the colours, and when it goes.
 */
public class SplashDialog extends Dialog {
    private final LinearLayout mLayout;
    private final TextView mTipsView;
    private final TextView mPercentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
        setContentView(mLayout);
        // The back key cannot close it; only dismissSplash, or dismiss itself, does.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setPercent(int percent) {
        // There is no range check: 42 shows "42%", and 150 would show "150%".
        mPercentView.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        // Each tip gets a line of its own, so {"a","b"} shows as "a\nb".
        mTipsView.setText(TextUtils.join("\n", tips));
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE rather than GONE keeps the space, so the layout does not shift when the text
        // comes back.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
