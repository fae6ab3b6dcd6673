/*
 * A preference that shows one preview image from a list and lets the user step through the list
 * with left and right arrows, storing the position as an int. The XML constructors read the
 * required preview array and an optional arrow tint from styled attributes. onBindViewHolder finds
 * the preview and arrow views, shows the current image, tints the arrows and wires their clicks.
 * Each click moves the index with wraparound, redraws the preview and persists the index. When the
 * preference is not persistent, the index survives recreation through PickerSavedState instead.
 */
package velreza.checkers.dama.damas.ui.settings.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import velreza.checkers.dama.damas.R;

/**
 * The preference which allows user to pick an image from a set
 */
public class ImagePickerPreference extends Preference implements View.OnClickListener {

    private final DrawableTinter tinter = new DrawableTinter();

    /**
     * Resource ids of the preview drawables, in the order of the XML array; its length is the
     * number of positions the arrows cycle through.
     */
    private int[] previewImages;
    private ImageView boardPreview;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Position in previewImages, set by onSetInitialValue, by arrow clicks and by state restore;
     * showSelectedPreview indexes with it, so it has to stay in range.
     */
    private int selectedIndex;
    /**
     * Color.TRANSPARENT, which is 0, means no tint is applied to the arrows.
     */
    private int tintColor = 0;

    public ImagePickerPreference(Context context) {
        super(context);
    }

    public ImagePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ImagePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImagePickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The widget layout supplies the preview and arrow views found in onBindViewHolder;
        // setSelectable(false) keeps the row itself from taking taps, leaving input to the arrows.
        setWidgetLayoutResource(R.layout.settings_image_picker_widget);
        setSelectable(false);
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;

        // The styled array is recycled in finally, even when loadPreviewImages throws because the
        // attribute is missing.
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ImagePickerPreference);
            loadPreviewImages(a);
            readTintColor(a);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void loadPreviewImages(TypedArray a) {
        // index 1 of the styleable: the previewImages array
        final int preDrawablesId = a.getResourceId(R.styleable.ImagePickerPreference_previewImages, -1);
        // previewImages is required: without it, construction fails with IllegalStateException.
        if (preDrawablesId == -1) {
            throw new IllegalStateException("You have to set previewImages attribute");
        }

        TypedArray previewsA = a.getResources().obtainTypedArray(preDrawablesId);
        previewImages = new int[previewsA.length()];
        for (int i = 0; i < previewsA.length(); ++i) {
            // An entry that is not a resource reference is read as 0.
            int previewId = previewsA.getResourceId(i, 0);
            previewImages[i] = previewId;
        }
        previewsA.recycle();
    }

    private void readTintColor(TypedArray a) {
        // index 0 of the styleable: the arrow tint color
        tintColor = a.getColor(R.styleable.ImagePickerPreference_arrowTint, Color.TRANSPARENT);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The view fields are reassigned on each bind, so they always refer to the most recently
        // bound row.
        boardPreview = (ImageView) holder.findViewById(R.id.board_preview);
        showSelectedPreview();

        leftArrow = (ImageView) holder.findViewById(R.id.arrow_left);
        rightArrow = (ImageView) holder.findViewById(R.id.arrow_right);
        // Tinting needs both arrow views, so it has to follow their lookup.
        applyTint();

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    private void applyTint() {
        // A tint of exactly TRANSPARENT is treated as unset, so a fully transparent tint cannot be
        // applied.
        if (tintColor != Color.TRANSPARENT) {
            tinter.tint(leftArrow.getDrawable(), tintColor);
            tinter.tint(rightArrow.getDrawable(), tintColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftArrow) {
            // Java's % keeps the sign of the left operand, so stepping left from 0 with 5 images
            // gives -1, which the check below turns into 4.
            selectedIndex = (selectedIndex - 1) % previewImages.length;
            if (selectedIndex < 0) {
                selectedIndex = selectedIndex + previewImages.length;
            }
            showSelectedPreview();
            persistInt(selectedIndex);
        }
        else if (v == rightArrow) {
            // Stepping right wraps by modulo: from 4 with 5 images, 5 % 5 gives 0.
            selectedIndex = (selectedIndex + 1) % previewImages.length;
            showSelectedPreview();
            persistInt(selectedIndex);
        }
    }

    private void showSelectedPreview() {
        boardPreview.setImageResource(previewImages[selectedIndex]);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // Restoring reads the stored int, or 0 when nothing is stored.
            selectedIndex = getPersistedInt(0);
        }
        else {
            // The default value must be an Integer; it is stored right away so that later reads
            // find it.
            selectedIndex = (Integer) defaultValue;
            persistInt(selectedIndex);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // When isPersistent() is true, the parent state is returned as is and selectedIndex is not saved.
        if (isPersistent()) {
            return superState;
        }

        // Only a non-persistent preference needs the index kept here, because otherwise
        // onSetInitialValue reloads it from storage.
        PickerSavedState state = new PickerSavedState(superState);
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This is an exact class check: any other state, including null, goes to the parent
        // unchanged.
        if (state != null && state.getClass().equals(PickerSavedState.class)) {
            PickerSavedState savedState = (PickerSavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            selectedIndex = savedState.selectedIndex;
            // Redrawing here relies on boardPreview having been bound already.
            showSelectedPreview();
        }
        else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * The picker's saved state: the parent's state and the selected index.
     */
    static class PickerSavedState extends BaseSavedState {
        int selectedIndex;

        PickerSavedState(Parcelable superState) {
            super(superState);
        }

        PickerSavedState(Parcel source) {
            super(source);
            selectedIndex = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The index is written after the parent state, and the Parcel constructor reads it
            // back in the same order.
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }

        /**
         * The Parcelable framework uses CREATOR to rebuild this state from a Parcel.
         */
        public static final Creator<PickerSavedState> CREATOR = new Creator<PickerSavedState>() {
            @Override
            public PickerSavedState createFromParcel(Parcel in) {
                return new PickerSavedState(in);
            }

            @Override
            public PickerSavedState[] newArray(int size) {
                return new PickerSavedState[size];
            }
        };
    }
}
