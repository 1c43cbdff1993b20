/*
 * An EditText that shows a clear icon at its right end while it holds text, and empties itself
 * when a touch is released over that icon. It listens to its own focus and text changes to keep
 * the icon in step. After setInptType("phone"), each 11-character text is also checked against a
 * phone pattern, and an error is shown on a mismatch.
 */
package com.hw.h5sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hw.h5sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText扩展为自定义自动删除插件
 */

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    // 删除按钮的引用
    private Drawable clearIcon;

    boolean focusClearEnabled = false;
    boolean phoneCheckEnabled = false;

    private String inputKind;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable: one set in XML is used, otherwise the bundled icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Hidden at start; onTextChanged or onFocusChange shows it once text is present.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public String getInptType() {
        return inputKind;
    }

    public void setInptType(String inputKind) {
        this.inputKind = inputKind;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟它
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only x is tested. With width 300, right padding 20 and a 40-wide icon, a release
                // with 240 < x < 280 hits the icon, whatever y is. The check runs only while a
                // right drawable is shown.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight()
                        - clearIcon.getIntrinsicWidth())) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    // Clearing fires onTextChanged, which hides the icon again; the event is still
                    // passed to super afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        // TextView's constructor reports its first text before initView has kept the icon.
        if (clearIcon == null) {
            return;
        }
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // Here the icon follows the text length alone, whether or not the field has focus, unlike
        // onFocusChange.
        setClearIconVisible(s.length() > 0);
        checkInput(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    public void checkInput(String inptTxt) {
        if (inputKind != null) {
            switch (inputKind) {
                case "phone":
                    // Only an 11-character text is checked, so shorter partial input never gets an
                    // error.
                    if (inptTxt.length() == 11)
                        checkPhoneNumber(inptTxt);
                    break;
                default:
                    break;
            }
        }
    }

    public void checkPhoneNumber(String phoneNumber) {
        String regex = "(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}";//正则匹配

        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(phoneNumber);
        // matches() needs the whole text to fit the pattern. On a mismatch the field shows the
        // error text; a match leaves the current error as it is.
        if (!m.matches()) {
            setError("请输入正确的手机号");
        }
    }
}
