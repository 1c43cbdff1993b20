/*
 * Shows a licence-plate keyboard in a PopupWindow and reports presses through
 * IKeyboardActionListener. The constructor inflates the layout, wires the OK and delete keys and
 * builds the province keys. changedKeyBoard rebuilds the grid of character keys for another type,
 * ten keys per row, and every key shares one listener that sends its text on. showPopupWindow and
 * hiddenPopupWindow move the window in or out of view, and each notifies the listener only when
 * the state actually changes.
 */
package com.hw.h5sdk.view.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.h5sdk.DensityUtil;
import com.hw.h5sdk.R;

/**
 * 车牌键盘，以弹窗显示在parent之上。
 * 键盘类型：5-省份，6-字母，7-字母和数字，8-字母、数字和特殊尾字(挂学警港澳领使)。
 */
public class KeyboardUtil {
    /**
     * Each string is split into one key per character.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String SPECIALS = "挂学警港澳领使";
    private static final int KEYS_PER_ROW = 10;

    private final View parent;
    private final PopupWindow popupWindow;
    private final LinearLayout ll_keys;
    /**
     * Starts at 0, which matches no type, so the first changedKeyBoard call always builds keys.
     */
    private int keyboardType;
    private int gridInputTop;
    private IKeyboardActionListener iKeyboardActionListener;

    public KeyboardUtil(View parent) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_plate, null);
        ll_keys = view.findViewById(R.id.ll_keys);
        view.findViewById(R.id.tv_key_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first means hiddenView reaches the listener before ok.
                hiddenPopupWindow();
                if (iKeyboardActionListener != null) {
                    iKeyboardActionListener.ok();
                }
            }
        });
        view.findViewById(R.id.tv_key_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iKeyboardActionListener != null) {
                    iKeyboardActionListener.delete();
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 不抢焦点，返回键仍由Activity处理
        popupWindow.setFocusable(false);
        // Touches outside the keyboard do not close it, so hiding is left to OK or
        // hiddenPopupWindow.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popupKeyBoardStyle);
        changedKeyBoard(5);
    }

    private final View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (iKeyboardActionListener != null) {
                // Every key is a TextView holding one character, so its text is exactly the
                // character typed.
                iKeyboardActionListener.onAfterText(((TextView) v).getText());
            }
        }
    };

    /**
     * 切换键盘类型，重建按键
     */
    public void changedKeyBoard(int type) {
        // Asking again for the current type keeps the existing keys and does not rebuild.
        if (type == keyboardType) {
            return;
        }
        keyboardType = type;
        String keys;
        // Type 7 and any number other than 5, 6 or 8 fall through to digits and letters.
        if (type == 5) {
            keys = PROVINCES;
        } else if (type == 6) {
            keys = LETTERS;
        } else if (type == 8) {
            keys = DIGITS + LETTERS + SPECIALS;
        } else {
            keys = DIGITS + LETTERS;
        }
        Context context = parent.getContext();
        int margin = (int) DensityUtil.dip2px(context, 2);
        int height = (int) DensityUtil.dip2px(context, 40);
        // Old keys are removed first so rows from the previous type do not remain.
        ll_keys.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            // Each tenth key starts a new row. The 31 provinces give rows of 10, 10, 10 and 1, and
            // type 8 with 41 keys ends in a row holding one key.
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(context);
                // A weight sum of ten keeps keys in a short last row as wide as those in full
                // rows, leaving the rest of that row empty.
                row.setWeightSum(KEYS_PER_ROW);
                ll_keys.addView(row);
            }
            TextView key = new TextView(context);
            key.setText(keys.substring(i, i + 1));
            key.setGravity(Gravity.CENTER);
            key.setTextSize(16);
            key.setTextColor(context.getResources().getColor(R.color.plate_key_text));
            key.setBackgroundResource(R.color.plate_key_bg);
            key.setOnClickListener(keyClickListener);
            // Zero width with weight 1 makes each key take one tenth of its row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(key, params);
        }
    }

    /**
     * 设置输入框底部在屏幕上的位置，键盘显示在其下方
     */
    public void setGridInputTop(int gridInputTop) {
        this.gridInputTop = gridInputTop;
        if (popupWindow.isShowing()) {
            // This dismisses the window directly, bypassing hiddenPopupWindow, so the listener
            // gets showView again without a hiddenView before it.
            popupWindow.dismiss();
            showPopupWindow();
        }
    }

    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            return;
        }
        // 位置未知时显示在底部
        if (gridInputTop > 0) {
            // Measured from the top of the window, so the keyboard's top edge sits at
            // gridInputTop.
            popupWindow.showAtLocation(parent, Gravity.TOP, 0, gridInputTop);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        if (iKeyboardActionListener != null) {
            iKeyboardActionListener.showView();
        }
    }

    public void hiddenPopupWindow() {
        if (!popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
        if (iKeyboardActionListener != null) {
            iKeyboardActionListener.hiddenView();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void setiKeyboardActionListener(IKeyboardActionListener iKeyboardActionListener) {
        this.iKeyboardActionListener = iKeyboardActionListener;
    }

    public interface IKeyboardActionListener {
        void showView();

        void hiddenView();

        void onAfterText(CharSequence charText);

        void ok();

        void delete();
    }
}
