/*
 * A source-only annotation whose companion, ActionTypeValidator, sorts integer action type codes.
 * The annotation is dropped at compile time, but both checks stay callable as
 * ActionTypes.isToggleType and ActionTypes.isAllowedType.
 */
package app.listitem

@Retention(AnnotationRetention.SOURCE)
annotation class ActionTypes {
    companion object ActionTypeValidator {
        fun isToggleType(type: Int): Boolean {
            return (type == 8) ||
                    (type == 9) ||
                    (type == 80)
        }

        /**
         * Every toggle type (8, 9, 80) is also rejected here, so whenever isToggleType returns
         * true, isAllowedType returns false.
         */
        fun isAllowedType(type: Int): Boolean {
            return (type != 7) &&
                    (type != 8) &&
                    (type != 9) &&
                    (type != 12) &&
                    (type != 19) &&
                    (type != 78) &&
                    (type != 80) &&
                    (type != 14) &&
                    (type != 15) &&
                    (type != 34) &&
                    (type != 35) &&
                    (type != 40) &&
                    (type != 41)
        }
    }
}
