/* Working replacement for SwitchView: an on/off switch (android:checked starts it on); a click flips it, then reaches the click listener. */
package ch.ielse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows its state as text on an on or off background colour; a click flips the state first, then
 * calls the listener given to setOnClickListener.
 */
public class SwitchView extends TextView {
    private boolean opened;
    private int onColor = 0xff4caf50, offColor = 0xffbdbdbd;
    private View.OnClickListener clickListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        opened = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!opened);
                if (clickListener != null) clickListener.onClick(v);
            }
        });
        show();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setColor(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        show();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        show();
    }

    private void show() {
        setText(opened ? "开" : "关");
        setBackgroundColor(opened ? onColor : offColor);
    }
}
