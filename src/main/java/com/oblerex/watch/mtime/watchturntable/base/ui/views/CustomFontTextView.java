/*
 * Each of the three constructors runs the normal AppCompatTextView setup, then replaces the
 * typeface with the one FontCache returns for "CSD_BLOC.TTF" and this context.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.oblerex.watch.mtime.watchturntable.base.kit.FontCache;

public class CustomFontTextView extends AppCompatTextView{

    public CustomFontTextView(Context context){
        super(context);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet atributeSet){
        super(context , atributeSet);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet, int defStyle){
        super(context , attributeSet , defStyle);
        applyFont(context);
    }

    private void applyFont(Context context){
        // Runs after the super constructor, so it replaces any typeface that the attributes or
        // style set.
        Typeface typeface = FontCache.getTypeface("CSD_BLOC.TTF" , context);
        setTypeface(typeface);

    }

}
