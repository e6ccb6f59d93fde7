package graphics

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/** Draws the image in grey when asked; null or false draws it in its colours. */
fun ImageView.setGrayScale(grayScale: Boolean?) {
  colorFilter = if (grayScale == true) ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) else null
}
