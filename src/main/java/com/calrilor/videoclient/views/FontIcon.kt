/*
 * Text view for icon fonts. It reads a font type, a background colour and a corner radius from XML
 * attributes. The font is set on creation, and a tinted, optionally rounded background is added
 * when a colour is given. Code can later change the font or the background colour, and a new
 * background colour keeps the XML radius.
 */
package com.calrilor.videoclient.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.utils.FontUtil.Type
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * A font icon is a just TextView override for to provide support
 * for custom fonts from xml
 */
class FontIcon @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * -1 for the font type and colour, and 0 for the radius, mean the attribute was not set.
     */
    private var sTypeface: Int = -1
    private var sBackgroundColor: Int = -1
    private var sBackgroundRadius: Int = 0

    /**
     * Any exception while reading or applying the attributes is caught and ignored. The finally
     * block always recycles the TypedArray.
     */
    init {
        val typedAttr = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.FontIcon, 0, 0
        )
        try {
            sTypeface = typedAttr.getInt(R.styleable.FontIcon_sTypeface, -1)
            sBackgroundColor = typedAttr.getColor(R.styleable.FontIcon_sBackgroundColor, -1)
            sBackgroundRadius = typedAttr.getDimensionPixelSize(R.styleable.FontIcon_sBackgroundRadius, 0);
            // Font type 1 selects FA_REGULAR. Any other value, including the default -1, selects
            // FA_SOLID.
            setTypeface(if (sTypeface == 1) Type.FA_REGULAR else Type.FA_SOLID)
            setBackground(sBackgroundColor, sBackgroundRadius);
        } catch (e: Exception) {
        } finally {
            typedAttr.recycle()
        }
    }

    private fun setBackground(color: Int, radius: Int) {
        // A colour of -1 means no background is applied.
        if (color == -1) return
        var backgroundDrawable = MaterialShapeDrawable()
        // Corner family 0 is the rounded family, so a positive radius rounds all four corners. A
        // radius of 0 keeps square corners.
        if (radius > 0) {
            backgroundDrawable = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .toBuilder().setAllCorners(0, radius.toFloat())
                    .build()
            )
        }
        backgroundDrawable.setTint(color)
        ViewCompat.setBackground(this, backgroundDrawable)
    }

    /**
     * Keeps the radius read from XML. Passing -1 leaves the current background unchanged.
     */
    fun setGfBackgroundColor(color: Int) {
        setBackground(color, sBackgroundRadius)
        invalidate()
        requestLayout()
    }

    /**
     * Loads the font resource for the given type, then redraws and re-measures the view, because
     * glyph widths may change.
     */
    fun setTypeface(type: Type) {
        setTypeface(ResourcesCompat.getFont(context, type.typefaceId))
        invalidate()
        requestLayout()
    }
}
