/*
 * Builds a Dialog from settings gathered in a Builder. The builder records the context, content
 * view, theme, width and cancel-on-touch flag, and build hands them all to the private
 * constructor, which applies them in one pass. addViewOnclick looks up a child of the content
 * view, so view must be called before it.
 */
package com.hw.h5sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing a given content view, built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        // A width of zero, the default when widthDimenRes is never called, leaves the window at
        // the width its theme gives.
        if (window != null && builder.width > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = builder.width;
            window.setAttributes(params);
        }
    }

    public static final class Builder {
        private final Context context;
        private View view;
        /**
         * Zero lets Dialog fall back to the context's default dialog theme.
         */
        private int resStyle;
        private int width;
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            // Converted to whole pixels once, with the fraction dropped.
            this.width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.cancelTouchout = cancel;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // Needs view set first, and the id must exist in it, or findViewById returns null and
            // this throws.
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
