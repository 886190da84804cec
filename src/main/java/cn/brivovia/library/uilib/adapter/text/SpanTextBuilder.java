/*
 * Accumulates a styled string in one SpannableStringBuilder. setColor resolves a colour resource,
 * and each later appendText or appendChar gets a foreground span over just its own characters;
 * reset clears both the text and the colour. appendImage inserts a single space covered by an
 * image span, so images ignore the current colour. build returns the live builder, so later
 * appends also change the returned text unless reset runs first and swaps in a new builder.
 */
package cn.brivovia.library.uilib.adapter.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text piece by piece; text appended after setColor takes that colour.
 */
public class SpanTextBuilder {
    private final Context context;
    private SpannableStringBuilder text = new SpannableStringBuilder();
    private Integer color;

    public SpanTextBuilder(Context context) {
        this.context = context;
    }

    public SpanTextBuilder reset() {
        this.text = new SpannableStringBuilder();
        this.color = null;
        return this;
    }

    public SpanTextBuilder setColor(int colorRes) {
        // A null colour means no span is added, so text appended before any setColor stays
        // unstyled.
        this.color = this.context.getResources().getColor(colorRes);
        return this;
    }

    public SpanTextBuilder appendText(CharSequence part) {
        int start = this.text.length();
        this.text.append(part);
        if (this.color != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from growing into this span, so each
            // colour covers exactly its own part.
            this.text.setSpan(new ForegroundColorSpan(this.color), start, this.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanTextBuilder appendChar(char c) {
        return appendText(String.valueOf(c));
    }

    /**
     * Appends a drawable with the given ImageSpan alignment.
     */
    public SpanTextBuilder appendImage(int drawableRes, int alignment) {
        int start = this.text.length();
        this.text.append(' ');
        this.text.setSpan(new ImageSpan(this.context, drawableRes, alignment), start, this.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return this.text;
    }
}
