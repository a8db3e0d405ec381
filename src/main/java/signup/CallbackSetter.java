/*
 * Stores the ViewModelFactory in the fragment's metaFieldFragmentFactory field, replacing any
 * earlier value.
 */
package signup;

import metafields.ViewModelFactory;

public final class CallbackSetter {
	public static void setCallback(MetaFieldListFragment instance, ViewModelFactory viewModelFactory) {
		instance.metaFieldFragmentFactory = viewModelFactory;
	}
}
