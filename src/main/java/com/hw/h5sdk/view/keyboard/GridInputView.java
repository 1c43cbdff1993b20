/*
 * A row of rounded cells that each show one character of a plate-style entry, with an optional dot
 * gap after the second cell and optional separator lines between cells. Attributes read in init
 * fix the sizes, colours and paints. onMeasure sizes the view from the cell count, and onDraw lays
 * out the cells and records their bounds in xyList, which onTouchEvent then hit-tests to move
 * selectedIndex. A keyboard drives input through addOneChar, delete, changeCar and setProText,
 * which edit the carNumber list and the cursor. ITextWatcher reports focus changes, cursor moves
 * and completion back to the caller.
 */
package com.hw.h5sdk.view.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.hw.h5sdk.R;
import com.hw.h5sdk.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义网格输入控件。
 */
public class GridInputView extends View {
    /**
     * Horizontal and vertical bounds of each cell, rebuilt on every onDraw, so taps hit nothing
     * until the view has been drawn once.
     */
    List<Coordinates> xyList;
    /**
     * Top and bottom of the separator lines, set only in init when isShowLine is on; otherwise
     * both stay 0.
     */
    float lineStartY = 0;
    float lineEndY = 0;
    Paint bitmapPaint;
    Bitmap mBitmap;

    boolean isDrawDot;
    float dotMargin; //dot之间的距离
    float dotRadius;//dot的半径

    private float strokeWidth;//画笔的粗细
    private float gridRadius; //格子的圆角
    int dotColor;
    Paint paint;
    Paint textPaint;
    /**
     * Created only when isDrawDot is on, which is why drawDot checks the flag before using it.
     */
    Paint dotPaint;
    private float gridWidth; //格子的宽度
    private float gridHeight;
    private int gridCount;//格子数量
    private int normalColor; //常规格子的颜色
    private int selectedColor; //选中格子的颜色
    private int textColor; //字体颜色
    private int lineColor; //格子分界线颜色
    private float gridMargin;// 格子间的间隔。
    private int textSize; //文字大小
    private boolean isFill; //是否填充格子
    /**
     * One string per cell in cell order, where "" marks an empty cell; the list may be shorter
     * than gridCount, and onDraw only draws text for indices it holds.
     */
    List<String> carNumber;
    /**
     * Index of the highlighted cell that the next character goes into, or -1 when no cell is
     * selected.
     */
    private int selectedIndex = -1;
    boolean isDrawLastBtm = true;
    private ITextWatcher iTextWatcher;
    /**
     * When false, taps still move selectedIndex, but they fire no onClickFocus and cause no
     * redraw.
     */
    private boolean isUpdate = true;
    private boolean isShowLine = false;//是否显示格子线

    public GridInputView(Context context) {
        // Unlike the other constructors this one does not call init, so init(context, attrs) must
        // run before the view is measured, drawn or touched, because the paints and lists stay
        // null until then.
        super(context);
        this.context = context;
    }

    public GridInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    Context context;

    public GridInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Reads every styled attribute with its fallback, then builds the paints and the empty lists;
     * the paint styles set here are set again in onDraw.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridInputView);
        normalColor = typedArray.getColor(R.styleable.GridInputView_normalColor, Color.BLUE);//默认蓝色
        selectedColor = typedArray.getColor(R.styleable.GridInputView_selectedColor, Color.BLUE);//默认蓝色
        isFill = typedArray.getBoolean(R.styleable.GridInputView_isFill, false); //默认不填充。
        gridWidth = typedArray.getDimension(R.styleable.GridInputView_gridWidth, 50); //默认50个像素点
        gridHeight = typedArray.getDimension(R.styleable.GridInputView_gridHeight, 50);//默认50个像素点
        isDrawDot = typedArray.getBoolean(R.styleable.GridInputView_isDrawDot, false); //默认不画dot。
        isDrawLastBtm = typedArray.getBoolean(R.styleable.GridInputView_isDrawLastBtm, true); //默认画底部横线。
        dotMargin = typedArray.getDimension(R.styleable.GridInputView_dotMargin, 10); //dot与前后格子的间距。
        dotRadius = typedArray.getDimension(R.styleable.GridInputView_dotRadius, 5); //dot半径。
        dotColor = typedArray.getColor(R.styleable.GridInputView_dotColor, Color.parseColor("#FF8431")); //dot颜色。
        strokeWidth = typedArray.getDimension(R.styleable.GridInputView_strokeWidth, 1); //格子划线的粗度。
        gridRadius = typedArray.getDimension(R.styleable.GridInputView_gridRadius, 4); //格子的圆角。
        gridCount = typedArray.getColor(R.styleable.GridInputView_gridCount, 1);  //默认1个格子
        gridMargin = typedArray.getDimension(R.styleable.GridInputView_gridMargin, dp2px(context, 8)); //默认8dp
        // The attribute is taken as a plain number of dp, e.g. 14 becomes 14 × density pixels on
        // the next line.
        textSize = typedArray.getInteger(R.styleable.GridInputView_h5textSize, 14); //默认14dp
        textSize = (int) dp2px(context, textSize);
        textColor = typedArray.getColor(R.styleable.GridInputView_textColor, Color.parseColor("#666666"));//默认字体颜色
        lineColor = typedArray.getColor(R.styleable.GridInputView_lineColor, Color.parseColor("#EFEFEF"));//格子分界线
        isShowLine = typedArray.getBoolean(R.styleable.GridInputView_isShowLine, false);//是否显示格子线

        paint = new Paint();
        paint.setAntiAlias(true);
        if (isFill) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE); //填充和描边
        } else {
            paint.setStyle(Paint.Style.STROKE); //只描边。
        }
        paint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL); //只填充。
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(1);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        if (isDrawDot) {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL_AND_STROKE); //填充和描边
            dotPaint.setColor(dotColor);//设置颜色
        }
        if (isShowLine) {
            // Separator lines start 5dp below the 2dp top offset of the cells and end 5dp above
            // the bottom of the cells.
            lineStartY = dp2px(context, 2) + dp2px(context, 5);
            lineEndY = gridHeight - dp2px(context, 5);
        }
        xyList = new ArrayList<>();
        carNumber = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(normalColor);
        // The style is re-applied on each draw so that a later setFill call takes effect without
        // rebuilding the paint.
        if (isFill) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE); //填充和描边
        } else {
            paint.setStyle(Paint.Style.STROKE); //只描边。
        }
        textPaint.setColor(textColor);
        xyList.clear();
        // Top edge of every cell, 2dp below the view top.
        float y = dp2px(context, 2);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < gridCount; i++) {
            // With gridWidth 50 and gridMargin 8 this gives cells at 2–52, 60–110, 118–168 and so
            // on.
            float startX = 2 + i * gridMargin + i * gridWidth;//单个矩形的起始x坐标。
            float stopX = startX + gridWidth;//单个矩形的结束x坐标。
            if (selectedIndex == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            //自动添加dot间距,大于等于2位就在左边添加。
            if (i >= 2) {
                if (isDrawDot) {
                    startX = startX + dotMargin;
                    stopX = stopX + dotMargin;
                }
            }
            RectF rectF = new RectF(startX, y, stopX, gridHeight);
            canvas.drawRoundRect(rectF, gridRadius, gridRadius, paint);
            if (isShowLine) {
                paint.setColor(lineColor);
                if (isDrawDot) {
                    // No separator is drawn after cell 1 when dots are on, because the dot
                    // occupies that gap.
                    if (i != 1) {
                        canvas.drawLine(stopX + gridMargin / 2, lineStartY, stopX + gridMargin / 2, lineEndY, paint);
                    }
                } else {
                    canvas.drawLine(stopX + gridMargin / 2, lineStartY, stopX + gridMargin / 2, lineEndY, paint);
                }
            }

            if (i == 1) {
                drawDot(stopX, canvas);
            }

            // Stores the shifted bounds so touch hit-testing matches what was drawn horizontally.
            xyList.add(new Coordinates(startX, stopX, 2, gridHeight));
            if (i < carNumber.size()) {
                drawText(startX, stopX, i, canvas);
                if (i == 7 && TextUtils.isEmpty(carNumber.get(i))) {
                    getGridHeight();
                }
            }
        }
    }

    /**
     * 画dot
     *
     * @param stopX
     * @param canvas
     */
    public void drawDot(float stopX, Canvas canvas) {
        if (isDrawDot) {
            // stopX is the right edge of the preceding cell, e.g. 110 + (8 + 10) / 2 = 119.
            canvas.drawCircle(stopX + (gridMargin + dotMargin) / 2, gridHeight / 2, dotRadius, dotPaint);
        }
    }

    /**
     * 画字。
     *
     * @param startX 字符文本所在的微格子X坐标。
     * @param i
     * @param canvas
     */
    public void drawText(float startX, float stopX, int i, Canvas canvas) {
        //画字,居中显示。自动适应坐标。

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // stopX is the cell's right edge, so baseX is the cell's horizontal centre.
        // textPaint is centre-aligned.
        float offX = (stopX - startX) / 2;
        float baseX = startX + offX;
        // Subtracting half of top and bottom centres the glyph box on the cell's middle, e.g.
        // gridHeight 50, top -30, bottom 8 gives 25 + 15 - 4 = 36.
        int baseY = (int) (gridHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        if (carNumber.size() > 0) {
            String t = carNumber.get(i);
            if (!TextUtils.isEmpty(t)) {
                canvas.drawText(t, baseX, baseY, textPaint);
            }
        }

    }

    public void loge(String text) {
    }

    public void loge(String tag, String text) {
    }

    /**
     * 测量,重新设置宽高。
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec is not consulted for the final size; setMeasuredDimension below
        // overrides it with a size taken only from the grid attributes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. 5 cells of 50px with an 8px margin give 250 + 4 + 32 = 286px, plus dotMargin when
        // dots are drawn.
        int width = (int) (gridWidth * gridCount + 4 + (gridCount - 1) * gridMargin);
        int height = (int) (gridHeight + 4);//上下各加2。
        if (isDrawDot) {
            setMeasuredDimension((int) (width + dotMargin), height);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            // Only a press selects a cell: the first cell whose recorded bounds contain the point
            // wins, and a press outside every cell leaves the selection unchanged.
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < xyList.size(); i++) {
                    Coordinates jx = xyList.get(i);
                    float startX = jx.leftX;
                    float stopX = jx.rightX;
                    float startY = jx.topY;
                    float stopY = jx.dowY;
                    if (eventX >= startX && eventX <= stopX && eventY >= startY && eventY <= stopY) {
                        selectedIndex = i;
                        if (isUpdate) {
                            if (iTextWatcher != null) {
                                iTextWatcher.onClickFocus(i);
                            }
                            invalidate();
                        }

                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // Returning true for every event keeps the following move and up events coming to this
        // view.
        return true;
    }

    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {//如果没有指定大小，就设置为默认大小
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {//如果测量模式是最大取值为size
                //我们将大小取最大值,你也可以取其他值
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {//如果是固定的大小，那就不要去改变它
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    public int getGridCount() {
        return gridCount;
    }

    /**
     * 设置格子数量,根据当前的格子数量多少设置选中的Index;
     *
     * @param gridCount
     */
    public void setGridCount(int gridCount) {
        // Choosing the new selection: when the entries cover the old count, the first empty cell
        // is chosen; otherwise the current selection is kept. With neither available, the cell
        // just past the old grid is chosen, e.g. 7 filled cells grown to 8 select index 7.
        if (this.gridCount == gridCount) {
            return;
        }
        int index = -1;
        if (carNumber.size() >= this.gridCount) {
            for (int i = 0; i < carNumber.size(); i++) {
                String carS = carNumber.get(i);
                if (carS.length() == 0) {
                    index = i;
                    break;
                }
            }
        }else{
            index = selectedIndex;
        }

        if (index >= 0) {
            selectedIndex = index;
        } else {
            selectedIndex = this.gridCount;
        }
        this.gridCount = gridCount;
        // Width depends on gridCount, so the view is measured again.
        requestLayout();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }


    /**
     * 重置keyboard。
     */
    public void reset() {
        // Returns to no selection, five empty cells and a new layout, and shows a short toast.
        this.selectedIndex = -1;
        this.gridCount = 5;//默认格子数。
        carNumber.clear();
        requestLayout();
        invalidate();
        if (bitmapPaint != null) {
            bitmapPaint.reset();
            bitmapPaint = null;
        }

        Toast.makeText(context, "重置", Toast.LENGTH_SHORT).show();
    }

    /**
     * 添并加字符.默认添加一个。
     */
    public void addOneChar(boolean isProCar, String carText) {
        // isProCar drops all existing entries before the new text is applied.
        if (isProCar) {
            carNumber.clear();
        }
        if (!TextUtils.isEmpty(carText)) {
            int length = carText.length();
            // Text longer than one character is appended one character per entry after the
            // existing entries, ignoring selectedIndex.
            if (length > 1) {
                for (int i = 0; i < length; i++) {
                    String car = carText.substring(i, i + 1);
                    carNumber.add(car);
                }
            } else {
                // A single character replaces the selected entry when the list already reaches it;
                // otherwise the list is padded with "" up to the selected cell first.
                if (carNumber.size() > selectedIndex) {
                    if (selectedIndex != -1) {
                        carNumber.set(selectedIndex, carText);
                    }
                } else {
                    // An empty list is first filled with one blank per cell, so every cell has an
                    // entry.
                    if (carNumber.size() == 0) {
                        for (int i = 0; i < getGridCount(); i++) {
                            if (i < carNumber.size()) {
                                carNumber.set(i, "");
                            } else {
                                carNumber.add("");
                            }
                        }
                        carNumber.set(selectedIndex, carText);
                    } else {
                        for (int i = carNumber.size(); i <= selectedIndex; i++) {
                            carNumber.add("");
                        }
                        carNumber.set(selectedIndex, carText);
                    }
                }
            }
        }

        // Afterwards the cursor always advances, even for empty or multi-character text: filling
        // the last cell clears the selection and reports completion. Otherwise the cursor moves on
        // and the new index is reported, e.g. -1 becomes 0.
        if (selectedIndex == gridCount - 1) {
            selectedIndex = -1;
            if (iTextWatcher != null) {
                iTextWatcher.inputComplete();
            }
        } else {
            if (selectedIndex < gridCount) {
                selectedIndex++;
            }
            if (iTextWatcher != null) {
                iTextWatcher.afterTextChanged(selectedIndex);
            }
        }
        invalidate();
    }

    /**
     * 设置纯文本
     *
     * @param text
     */
    public void setProText(String text) {
        // Appends exactly gridCount entries, characters first and then blanks, without clearing
        // what is already there.
        int length = text.length();
        for (int i = 0; i < gridCount; i++) {
            if (i < length) {
                String car = text.substring(i, i + 1);
                carNumber.add(car);
            } else {
                carNumber.add("");
            }
        }
        invalidate();
    }


    /**
     * 更改车牌。
     *
     * @param text
     */
    public void changeCar(String text) {
        // Rebuilds the list to exactly gridCount entries; extra characters are dropped, e.g. "ABC"
        // with 5 cells gives A, B, C, "", "".
        if (carNumber != null) {
            carNumber.clear();
        } else {
            carNumber = new ArrayList<>();
        }
        int length = text.length();
        StringBuffer cs = new StringBuffer();
        for (int i = 0; i < gridCount; i++) {
            if (i < length) {
                String car = text.substring(i, i + 1);
                carNumber.add(car);
                cs.append(car);
            } else {
                carNumber.add("");
            }
        }
        LogUtils.logError("更改車牌:" + carNumber.size() + "--" + cs.toString());
        invalidate();

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 删除当前背景色的显示。统一处理；
     */
    public void delete() {
        // When the selected cell holds a character, it is blanked and the cursor stays put. When
        // that cell is empty, the cursor steps back one without blanking the previous cell, except
        // that reaching cell 0 blanks it. E.g. A, B, "" with cursor 2 moves to 1, and the next
        // delete blanks B.
        if (carNumber.size() > selectedIndex && selectedIndex != -1) {
            if (selectedIndex >= 0) {
                String text = carNumber.get(selectedIndex);
                if (!TextUtils.isEmpty(text)) {
                    carNumber.set(selectedIndex, "");
                } else {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }
                    if (selectedIndex == 0) {
                        carNumber.set(selectedIndex, "");
                    }
                }
            }
        } else {
            // The selection lies past the stored entries, so the cursor only steps back; with -1
            // nothing changes but the redraw.
            if (selectedIndex > 0) {
                selectedIndex--;
            }
        }
        invalidate();
    }


    /**
     * 获取当前的车牌。
     *
     * @return
     */
    public String getCarNumber() {
        // Joins all entries, but a blank before the last entry makes the result "" so an
        // incomplete entry is never returned, e.g. A, "", C gives "" while A, B, "" gives AB.
        StringBuffer carNumberBuff = new StringBuffer();
        boolean isError = false;
        for (int i = 0; i < carNumber.size(); i++) {
            String car = carNumber.get(i);
            if (!TextUtils.isEmpty(car)) {
                carNumberBuff.append(carNumber.get(i));
            } else {
                if (i < carNumber.size() - 1) {
                    isError = true;
                }
            }


        }
        if (isError) {
            return "";
        } else {
            return carNumberBuff.toString();
        }

    }

    public void setiTextWatcher(ITextWatcher iTextWatcher) {
        this.iTextWatcher = iTextWatcher;
    }


    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isFill() {
        return isFill;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public boolean isDrawLastBtm() {
        return isDrawLastBtm;
    }

    public void setDrawLastBtm(boolean drawLastBtm) {
        isDrawLastBtm = drawLastBtm;
    }

    public void request() {
        invalidate();
    }


    /**
     * Fills the on-screen x and y of the view's top-left corner and returns y.
     */
    public int getTopHeight() {
        int[] a = new int[2];
        getLocationOnScreen(a);
        return a[1];
    }

    public float getGridHeight() {
        return gridHeight;
    }

    /**
     * 自定义坐标
     */
    public class Coordinates {
        float leftX;
        float rightX;
        float topY;
        float dowY;

        public Coordinates(float leftX, float rightX, float topY, float dowY) {
            this.leftX = leftX;
            this.rightX = rightX;
            this.topY = topY;
            this.dowY = dowY;
        }

        public Coordinates() {
        }
    }


    public void toast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static float px2dp(Context context, float pxValue) {
        // Divides by the display density, the inverse of dp2px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * The argument is in dp, e.g. 8dp at density 2.75 gives 22px.
     */
    public static float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }


    /**
     * Callbacks: inputComplete after the last cell is filled, afterTextChanged with the new cursor
     * index after any other addOneChar, and onClickFocus with the tapped cell when isUpdate is on.
     */
    public interface ITextWatcher {
        void inputComplete();

        void afterTextChanged(int index);

        void onClickFocus(int index);
    }
}
