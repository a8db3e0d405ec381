/*
 * Enumerates condition kinds and maps each to a new, empty condition object and to a display
 * string resource. The three arrays group which kinds apply to numeric, text and color values,
 * with ANY and CHANGED present in all three. Ordinals are what BaseAutomationCondition writes into
 * parcels, so constant order matters for reading them back.
 */
package com.zenbefen.android.model.core.automation.condition;

import com.zenbefen.android.R;

/**
 * Condition types for automation condition
 *
 */
public enum ConditionType {
    /**
     * to support any value
     */
    ANY,

    /**
     * to support changed value
     */
    CHANGED,

    /**
     * for value > x
     */
    GT,

    /**
     * for value >= x
     */
    GTE,

    /**
     * for value < x
     */
    LT,

    /**
     * for value <= x
     */
    LTE,

    /**
     * for value == x
     */
    EQ,

    /**
     * for value != x
     */
    NEQ,

    /**
     * for value between x1 and x2
     */
    BETWEEN,

    /**
     * for value not between x1 and x2
     */
    NOT_BETWEEN,

    /**
     * for text "xxxx"
     */
    STR_EQUAL,

    /**
     * for text not "xxxx"
     */
    STR_NOT_EQUAL;

    /**
     * Every kind except the two string comparisons, in declaration order.
     */
    public static final ConditionType[] NUMBER_SUPPORTED = new ConditionType[]{ANY, CHANGED, GT, GTE, LT, LTE, EQ, NEQ, BETWEEN, NOT_BETWEEN};
    /**
     * Numeric comparisons are left out; only the operand-free kinds and the two string checks
     * apply.
     */
    public static final ConditionType[] TEXT_SUPPORTED = new ConditionType[]{ANY, CHANGED, STR_EQUAL, STR_NOT_EQUAL};
    /**
     * Color values allow only the two kinds that need no operand.
     */
    public static final ConditionType[] COLOR_SUPPORTED = new ConditionType[]{ANY, CHANGED};

    /**
     * Returns a fresh condition of the matching class with its operands left null; ANY has no case
     * and falls to default, yielding AnyValue.
     */
    public BaseAutomationCondition create() {
        switch (this) {
            case GT:
                return new GreaterThan();
            case GTE:
                return new GreaterThanOrEqual();
            case LT:
                return new LessThan();
            case LTE:
                return new LessThanOrEqual();
            case EQ:
                return new Equal();
            case NEQ:
                return new NotEqual();
            case BETWEEN:
                return new Between();
            case NOT_BETWEEN:
                return new NotBetween();
            case STR_EQUAL:
                return new StringEqual();
            case STR_NOT_EQUAL:
                return new StringNotEqual();
            case CHANGED:
                return new ValueChanged();
            // Also catches any constant without its own case, which would then produce an
            // AnyValue.
            default:
                return new AnyValue();
        }
    }

    /**
     * Follows the same case layout as create, so ANY and any unlisted constant resolve to the
     * default resource.
     */
    public int getTextResId() {
        switch (this) {
            case GT:
                return R.string.text_condition_gt;
            case GTE:
                return R.string.text_condition_gte;
            case LT:
                return R.string.text_condition_lt;
            case LTE:
                return R.string.text_condition_lte;
            case EQ:
                return R.string.text_condition_eq;
            case NEQ:
                return R.string.text_condition_neq;
            case BETWEEN:
                return R.string.text_condition_between;
            case NOT_BETWEEN:
                return R.string.text_condition_not_between;
            case STR_EQUAL:
                return R.string.text_condition_string_equal;
            case STR_NOT_EQUAL:
                return R.string.text_condition_string_not_equal;
            case CHANGED:
                return R.string.text_condition_changed;
            default:
                return R.string.text_condition_any;
        }
    }
}
