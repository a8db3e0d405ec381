package sunset

/** The sunset trigger editor asks its activity for the sun time picker and the location picker. */
interface SunsetTriggerListener {
    fun openSunTimePicker()
    fun openLocationPicker()
}
