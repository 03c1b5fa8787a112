/*
 * Loads smiley definitions once from smiley.xml in assets and keeps those that have a matching
 * drawable and a non-empty code. addSmileySpans then replaces each occurrence of a code in the
 * text with an image span. init must run before getInstance, which otherwise returns null. The
 * instance holds the application context when one exists, so it outlives activities.
 */
package com.brivotra.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.pridania.bbs.bean.SmileyBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/** 把正文里的表情代码（assets/smiley.xml 的 str）换成对应的表情图片 */
public class SmileyParser {

    private static SmileyParser sInstance;

    private Context context;
    private List<SmileyBean> smileys = new ArrayList<SmileyBean>();

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SmileyParser(context.getApplicationContext() == null ? context
                    : context.getApplicationContext());
        }
    }

    public static SmileyParser getInstance() {
        return sInstance;
    }

    private SmileyParser(Context context) {
        this.context = context;
        try {
            InputStream is = context.getAssets().open("smiley.xml");
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            com.pridania.bbs.bean.SmileyParser handler = new com.pridania.bbs.bean.SmileyParser();
            parser.parse(is, handler);
            is.close();
            for (SmileyBean bean : handler.getSmileys()) {
                String name = bean.getName();
                // The drawable name is the file name minus its last four characters, e.g.
                // "smile.gif" becomes "smile"; entries with no such drawable or an empty code are
                // dropped.
                int id = context.getResources().getIdentifier(
                        name.substring(0, name.length() - 4), "drawable",
                        context.getPackageName());
                if (id != 0 && bean.getStr() != null && bean.getStr().length() > 0) {
                    bean.setId(id);
                    smileys.add(bean);
                }
            }
        } catch (Exception e) {
            // A parse or asset error is printed and keeps whatever smileys were added so far.
            e.printStackTrace();
        }
    }

    /** 返回带表情图片的文字；原文的其他样式（颜色等）保留 */
    public CharSequence addSmileySpans(CharSequence text) {
        if (text == null) {
            return "";
        }
        // The builder copies the input together with its spans, so existing styles stay.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String str = text.toString();
        for (SmileyBean bean : smileys) {
            String code = bean.getStr();
            // Searches the plain string, whose indexes match the builder's because both hold the
            // same characters.
            int index = str.indexOf(code);
            while (index >= 0) {
                Drawable drawable = context.getResources().getDrawable(bean.getId());
                // Icons are 20 dp square, e.g. 40 px at density 2.
                int size = (int) (20 * context.getResources().getDisplayMetrics().density);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), index, index + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Continues after the match, so "xx" in "xxx" is spanned only once.
                index = str.indexOf(code, index + code.length());
            }
        }
        return builder;
    }
}
