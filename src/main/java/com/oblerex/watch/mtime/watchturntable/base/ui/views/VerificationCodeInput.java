/*
 * Shows a row of single-character EditText boxes whose count, size, margins, backgrounds and input
 * type come from styled attributes, and lays them out side by side. Typing into a box moves
 * currentIndex and the focused background to the next box. A delete key on an empty box moves back
 * and clears the previous box. Once every box holds a character, the listener gets the joined code
 * and all boxes are disabled. currentIndex and the editTexts list, which mirrors the child order,
 * are the state shared by the watcher, key and helper methods.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入控件
 */
public class VerificationCodeInput extends LinearLayout implements TextWatcher, View.OnKeyListener {

    /**
     * 输入监听
     */
    public static interface Listener {

        /**
         * 完成监听
         *
         * @param code 输入的验证码
         */
        void onComplete(String code);
    }

    /**
     * 数字
     */
    private static final String NUMBER_TYPE = "number";
    /**
     * 文本
     */
    private static final String TEXT_TYPE = "text";
    /**
     * 密码
     */
    private static final String PASSWORD_TYPE = "password";
    /**
     * 电话
     */
    private static final String PHONE_TYPE = "phone";
    /**
     * Called by notifyIfComplete only when it is non-null, so a listener set after the last box is
     * filled misses that completion.
     */
    private Listener listener;
    /**
     * 日志tag
     */
    private static final String TAG = "VerificationCodeInput";
    /**
     * 验证码长度
     */
    private int codeLength = 4;

    /**
     * 单个框框的宽(px)
     */
    private int boxWidth = 80;

    /**
     * 单个框框的高(px)
     */
    private int boxHeight = 80;

    /**
     * 框框的水平间距
     */
    private int horizontalMargin = 14;

    /**
     * 框框的垂直间距
     */
    private int verticalMargin = 14;

    /**
     * 文本类型
     */
    private String inputType = NUMBER_TYPE;

    /**
     * 未选中背景
     */
    private Drawable unfocusedBackground;
    /**
     * 选中背景
     */
    private Drawable focusedBackground = null;
    /**
     * 刷新背景时是否使用选中背景
     */
    private boolean focused = false;

    /**
     * 编辑框数组
     */
    private List<EditText> editTexts = new ArrayList<>();

    /**
     * 当前索引
     */
    private int currentIndex = 0;

    /**
     * Reads every attribute before addEditTexts runs, because building the boxes uses codeLength,
     * both sizes, both margins, both backgrounds and inputType.
     */
    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取配置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        // Margins default to 0 here, which replaces the field values, while box size falls back
        // to 80 px.
        codeLength = typedArray.getInt(R.styleable.vericationCodeInput_vciBox, 4);

        horizontalMargin = (int) typedArray.getDimension(R.styleable.vericationCodeInput_vciChildHPadding, 0);
        verticalMargin = (int) typedArray.getDimension(R.styleable.vericationCodeInput_vciChildVPadding, 0);
        focusedBackground = typedArray.getDrawable(R.styleable.vericationCodeInput_vciBoxBgFocus);
        unfocusedBackground = typedArray.getDrawable(R.styleable.vericationCodeInput_vciBoxBgNormal);
        // getString gives null when the attribute is absent; then no type branch in addEditTexts
        // matches and each box keeps TYPE_CLASS_NUMBER.
        inputType = typedArray.getString(R.styleable.vericationCodeInput_vciInputType);
        boxWidth = (int) typedArray.getDimension(R.styleable.vericationCodeInput_vciChildWidth, boxWidth);
        boxHeight = (int) typedArray.getDimension(R.styleable.vericationCodeInput_vciChildHeight, boxHeight);

        // Creates codeLength boxes once, so later attribute changes do not rebuild them.
        addEditTexts();
    }

    /**
     * 附加到窗口
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 添加编辑框
     */
    private void addEditTexts() {
        for (int i = 0; i < codeLength; i++) {
            EditText editText = new EditText(getContext());
            LayoutParams layoutParams = new LayoutParams(boxWidth, boxHeight);
            layoutParams.bottomMargin = verticalMargin;
            layoutParams.topMargin = verticalMargin;
            layoutParams.leftMargin = horizontalMargin;
            layoutParams.rightMargin = horizontalMargin;
            layoutParams.gravity = Gravity.CENTER;

            // 按键监听
            editText.setOnKeyListener(this);
            // Only the first box starts with the focused background, matching the initial
            // currentIndex of 0; the same Drawable object is set on every box that uses it.
            if (i == 0) {
                applyBackground(editText, true);
            } else {
                applyBackground(editText, false);
            }

            editText.setTextColor(this.getResources().getColor(R.color.text_gray_dark));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelOffset(R.dimen.verify_code_size));
            editText.setLayoutParams(layoutParams);
            editText.setGravity(Gravity.CENTER);
            // The number class is set first and may then be replaced; the password branch keeps it
            // and only adds a masking transformation.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Each box holds at most one character, which onTextChanged and focusLastFilled depend
            // on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // The boxes cannot take focus by touch or key navigation, so the box treated as
            // current is the one at currentIndex, which getFocusEdit returns.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            if (NUMBER_TYPE.equals(inputType)) {
                // 数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (PASSWORD_TYPE.equals(inputType)) {
                // 密码
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if (TEXT_TYPE.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (PHONE_TYPE.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            // Ids run from 0 to codeLength - 1, the same as the child index.
            editText.setId(i);
            editText.setEms(1);
            // The same watcher serves every box, so the text callbacks cannot tell which box
            // changed and rely on currentIndex.
            editText.addTextChangedListener(this);

            // Adding at index i keeps child order equal to editTexts order. Several methods cast
            // getChildAt results to EditText, so only these boxes may be children.
            this.addView(editText, i);
            editTexts.add(editText);
        }
    }

    /**
     * 第一个空的编辑框获取焦点
     */
    private void focusFirstEmpty() {
        // Scans left to right and requests focus on the first empty box; when all boxes are filled
        // it does nothing.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText view = (EditText) getChildAt(i);
            if (view.getText().length() < 1) {
                view.requestFocus();
                break;
            }
        }
    }

    /**
     * 应用背景
     *
     * @param editText 编辑框
     * @param focus    是否使用选中背景
     */
    private void applyBackground(EditText editText, boolean focus) {
        // When the requested drawable is null the box keeps whatever background it already had.
        if (unfocusedBackground != null && !focus) {
            editText.setBackground(unfocusedBackground);
        } else if (focusedBackground != null && focus) {
            editText.setBackground(focusedBackground);
        }
    }

    /**
     * 全部输完时通知
     */
    private void notifyIfComplete() {
        // Joins the first codeLength boxes and stops at the first empty one. For example, with
        // boxes "1", "2", "", "4" it stops at index 2 and makes no call. With "1234" it passes
        // "1234" to the listener and then disables every box.
        StringBuilder stringBuilder = new StringBuilder();
        boolean complete = true;
        for (int i = 0; i < codeLength; i++) {
            EditText editText = ((EditText) getChildAt(i));
            String buffer = editText.getText().toString();
            if (buffer.length() == 0) {
                complete = false;
                //没有输完
                break;
            }
            stringBuilder.append(buffer);
        }
        if (complete && listener != null) {
            listener.onComplete(stringBuilder.toString());
            this.setEnabled(false);
        }
    }

    /**
     * 刷新背景
     */
    private void refreshBackgrounds() {
        // Gives every child the same background, chosen by the focused field rather than by
        // currentIndex.
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (unfocusedBackground != null && !focused) {
                editText.setBackground(unfocusedBackground);

            } else if (focusedBackground != null && focused) {
                editText.setBackground(focusedBackground);
            }
        }
    }

    /**
     * Only the children are switched; super is not called, so this layout's own enabled state
     * stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * 监听回调
     *
     * @param listener 输入完成监听
     */
    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 生成布局参数
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns LinearLayout params read from XML.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is derived from the first child only. For example, with codeLength 4, 80 px
        // boxes and 14 px margins, the width is 4*80 + 14*5 = 390 and the height is 80 + 2*14 =
        // 108; resolveSize then fits both to the parent's limits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (childCount > 0) {
            View child = getChildAt(0);
            int childMeasuredHeight = child.getMeasuredHeight();
            int childMeasuredWidth = child.getMeasuredWidth();

            int parentH = childMeasuredHeight + verticalMargin * 2;
            int parentW = codeLength * childMeasuredWidth + horizontalMargin * (codeLength + 1);
            setMeasuredDimension(resolveSize(parentW, widthMeasureSpec), resolveSize(parentH, heightMeasureSpec));
        }
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children itself instead of using LinearLayout's layout. Box i's left edge is
        // horizontalMargin + i*(width + horizontalMargin), so 14, 108, 202 and so on for 80 px
        // boxes. Every box sits at top = verticalMargin and is forced visible.
        int childCount = getChildCount();
        int lastTop = verticalMargin;
        int lastLeft = 0;
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            view.setVisibility(VISIBLE);

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // 坐标确定
            lastLeft = horizontalMargin + index * (childWidth + horizontalMargin);
            view.layout(lastLeft, lastTop, lastLeft + childWidth, lastTop
                    + childHeight);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int launchSkuDetail, int before, int count) {
        XLog.d(TAG, "onTextChanged：" + currentIndex + "  launchSkuDetail:" + launchSkuDetail);
        // A change starting at 0 that inserts at least one character means a box got its
        // character. currentIndex then advances and the focused background moves with it, except
        // at the last box, where it stays put.
        if (launchSkuDetail == 0 && count >= 1) {
            if (currentIndex != this.editTexts.size() - 1) {
                currentIndex++;
                EditText input = editTexts.get(this.currentIndex);
                input.requestFocus();
                applyBackground(editTexts.get(currentIndex), true);
                applyBackground(editTexts.get(currentIndex - 1), false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        XLog.d(TAG, "afterTextChanged：" + currentIndex + "  editable:" + s);
        // Deletions that leave a box empty, such as setText("") in deleteAndMoveBack, skip both
        // steps, so completion is checked only after a character is entered.
        if (s.length() != 0) {
            //输入下一个
            focusFirstEmpty();
            //全部输完
            notifyIfComplete();
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        XLog.d(TAG, "onKey：" + keyCode + "  event:" + event.getAction());
        EditText ev = (EditText) v;

        // Handles delete only on an empty box and only on the down action (action 0), so the
        // matching up event does not move back a second time. It returns false, so default key
        // handling still runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && ev.getText().length() == 0) {
            int index = event.getAction();
            if (currentIndex != 0) {
                if (index == 0) {
                    deleteAndMoveBack();
                }
            }
        }

        return false;
    }

    public boolean onKeyFromCustomKeyboard(View v, int keyCode) {
        XLog.d(TAG, "onKey：" + keyCode + " position:" + currentIndex);
        EditText ev = (EditText) v;
        // For key code -5: if the current box is empty and is not the first, the target becomes
        // the previous box and currentIndex moves back. The character before the cursor in the
        // target is then removed. A cursor at 0 or an empty target leaves the text unchanged, and
        // the method always returns false.
        if (keyCode == -5) {
            boolean isEmpty = ev.getText().length() == 0;
            if (currentIndex != 0 && isEmpty) {
                ev = editTexts.get(currentIndex - 1);
                moveToPrevious();
            }
            EditText target = ev;
            int s = target.getSelectionStart();
            Editable buffer = target.getText();

            if (buffer != null && buffer.length() > 0 && s > 0) {
                buffer.delete(s - 1, s);
            }
        }
        return false;
    }

    /**
     * 重新获取焦点
     */
    private void focusLastFilled() {
        // Scans right to left for the last box holding one character, highlights it and puts the
        // cursor after it. It changes neither currentIndex nor other boxes' backgrounds.
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            EditText view = (EditText) getChildAt(i);
            if (view.getText().length() == 1) {
                view.requestFocus();
                applyBackground(editTexts.get(i), true);
                // move cursor to end of text
                view.setSelection(1);
                break;
            }
        }
    }

    /**
     * 移动到上一步
     */
    private void moveToPrevious() {
        // Does nothing at index 0; otherwise it swaps the focused and unfocused backgrounds
        // between the new current box and the one after it.
        if (currentIndex != 0) {
            currentIndex--;
            editTexts.get(currentIndex).requestFocus();
            applyBackground(editTexts.get(currentIndex), true);
            applyBackground(editTexts.get(currentIndex + 1), false);

        }

    }

    /**
     * 删除 并且回退
     */
    private void deleteAndMoveBack() {
        // Moving back first makes setText("") clear the previous, filled box instead of the empty
        // one the key came from.
        if (currentIndex != 0) {
            moveToPrevious();
            editTexts.get(currentIndex).setText("");
        }
    }

    //常用方法

    /**
     * 获取当前的编辑框
     *
     * @return 当前索引对应的编辑框
     */
    public EditText getFocusEdit() {
        XLog.d(TAG, "getFocusEdit：" + currentIndex);
        // An index outside the list falls back to the first box.
        if (currentIndex < 0 || currentIndex >= editTexts.size()) {
            return editTexts.get(0);
        }
        return editTexts.get(currentIndex);
    }

    /**
     * 获取内容
     *
     * @return 所有编辑框的文本
     */
    public String getText() {
        // Joins every box including empty ones, so a partial entry such as "1", "", "3", ""
        // returns "13".
        StringBuffer stringBuffer = new StringBuffer();
        for (EditText editText : editTexts) {
            stringBuffer.append(editText.getText().toString());
        }
        return stringBuffer.toString();
    }

}
