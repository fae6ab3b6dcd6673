package velreza.checkers.dama.damas;

public class AppStyles
{
	public static class AttrStyles
	{
		/**
		 * Index 0 is the arrow tint colour, index 1 the previewImages array.
		 */
		public static final int[] ImagePickerPreferenceStyle = R.styleable.ImagePickerPreference;
	}
}
