package app.res.ids3;

/**
 * Defines constants for the resource IDs.
 */
public final class EmptyStateLayoutIds {
	
	/**
	 * Generated resource identifier; it must match the packaged resources.
	 */
	public static final int layoutId = 2131427331;

}
