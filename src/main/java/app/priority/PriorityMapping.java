package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * Two-way mapping between Priority values and integer codes, filled once in the static block.
 */
public final class PriorityMapping {

    private static SparseArray<Priority> valueToPriority = new SparseArray<>();

    private static HashMap<Priority, Integer> priorityToValue = new HashMap<>();

    static {
    	priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
    	// The reverse table is built from the forward map, so each added priority needs only one
    	// put above.
    	for (Priority p : priorityToValue.keySet()) {
    		// append is used while HashMap iteration order is unspecified; codes must also stay
    		// unique or a later priority replaces an earlier one.
    		valueToPriority.append(priorityToValue.get(p), p);
    	}
    }

    /**
     * Get a Priority integer value for a certain Priority enum.
     *
     * @param priority enum to be mapped
     * @return int value for the enum
     * @throws {@link IllegalStateException} when there is missing enum value
     */
    public static int toValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * Get a Priority enum for an integer value.
     *
     * @param value integer to be mapped
     * @return Priority for the integer value
     * @throws {@link IllegalArgumentException} for an unknown value
     */
    public static Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }

}
