/*
 * Static data-binding helpers for text fields and images. Number converters are paired through
 * @InverseMethod, so two-way binding turns a boxed number into text and back, with null matching
 * an empty string. setText and getText do the same for a primitive int, with 0 matching empty
 * text. loadImage fetches a URL into an ImageView through the app's Glide entry point and swaps in
 * a fallback icon on failure. Other helpers set a drawable, apply a saturation filter, or run a
 * callback from the keyboard's Go action.
 */
package io.evsavan.videos.presentation.ui.binding;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.InverseMethod;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.GlideApp;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.utils.Utils;

public final class BindingAdapters {
    /**
     * Only static members, so the class is never instantiated.
     */
    private BindingAdapters() {
    }

    public static void setText(final TextView textView, final int text) {
        // Zero is shown as an empty field rather than "0", so a blank input and a zero value look
        // the same.
        textView.setText(text == 0 ? "" : String.valueOf(text));
    }

    public static int getText(final TextView textView) {
        final var text = textView.getText().toString();
        // Inverse of setText: empty text reads back as 0. Any non-digit text, such as "1a", makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(text.isEmpty() ?
                "0" :
                text);
    }

    @InverseMethod("strToLong")
    public static String longToStr(final Long value) {
        // The counterpart strToLong turns "" back into null, so a null Long and an empty field
        // round-trip through each other.
        return value == null ?
                "" :
                String.valueOf(value);
    }

    @InverseMethod("strToFloat")
    public static String floatToStr(final Float value) {
        return value == null ?
                "" :
                String.valueOf(value);
    }

    @InverseMethod("strToDouble")
    public static String doubleToStr(final Double value) {
        return value == null ?
                "" :
                String.valueOf(value);
    }

    @InverseMethod("strToInteger")
    public static String integerToStr(final Integer value) {
        return value == null ?
                "" :
                String.valueOf(value);
    }
    /**
     * Utils.isEmpty decides whether the field counts as blank. Otherwise the text must be a valid
     * long, or parseLong throws NumberFormatException.
     */
    public static Long strToLong(final String value) {
        return Utils.isEmpty(value) ?
                null :
                Long.parseLong(value);
    }

    public static Float strToFloat(final String value) {
        return Utils.isEmpty(value) ?
                null :
                Float.parseFloat(value);
    }

    public static Double strToDouble(final String value) {
        return Utils.isEmpty(value) ?
                null :
                Double.parseDouble(value);
    }

    public static Integer strToInteger(final String value) {
        return Utils.isEmpty(value) ?
                null :
                Integer.parseInt(value);
    }

    public static void bindSrcImageView(final ImageView imageView, final Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public static void loadImage(final ImageView view, final String imageUrl) {
        // The placeholder is a plain colour fill until the image arrives. DiskCacheStrategy.NONE
        // keeps these images off the disk cache. The override decodes each image at 480x270
        // whatever the view's size.
        GlideApp.with(view.getContext()).load(imageUrl)
                .placeholder(new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.no_signal_background_color)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .apply(new RequestOptions().override(480, 270))
                .listener(new RequestListener<>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e, final Object model,
                                                final Target<Drawable> target,
                                                final boolean isFirstResource) {
                        // Returning true stops Glide from applying its own failure handling to the
                        // target, so the no-signal icon set here stays. CENTER_INSIDE keeps the
                        // icon at its natural proportions.
                        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.no_signal_icon));
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, final Object model,
                                                   final Target<Drawable> target,
                                                   final DataSource dataSource,
                                                   final boolean isFirstResource) {
                        // If the loaded model is not this call's URL, the view is left alone.
                        // Returning false in either case still lets Glide put the resource into
                        // the target as usual.
                        if (!model.equals(imageUrl)) return false;
                        view.setImageDrawable(resource);
                        // FIT_XY stretches the picture to fill the view exactly. The failure path
                        // changes the scale type, so this switches it back for real images.
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }
                })
                .into(view);
    }

    public static void imageSaturation(final ImageView view, final double value) {
        final var matrix = new ColorMatrix();
        // ColorMatrix saturation 0 gives grayscale and 1 leaves colours unchanged. The double is
        // narrowed to float for the API.
        matrix.setSaturation((float) value);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void doneAction(final EditText editText, final Runnable runnable) {
        // Replaces any editor action listener already on the field.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_GO is consumed. The keyboard is hidden before the callback runs, and
            // other actions return false so default handling continues.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                ViewUtils.hideKeyboard(editText);
                runnable.run();
                return true;
            }
            return false;
        });
    }
}
