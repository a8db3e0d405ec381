/*
 * Enum whose five constants each carry a fixed display label string, read through the public label
 * field.
 */
package com.zenbefen.android.model.core.organization;

public enum IndividualOrgName {

    HOME("Home"), HOUSEHOLD("Household"), FAMILY("Family"), COMPANY("My company"), ORGANIZATION("My organization");

    public final String label;

    IndividualOrgName(String label) {
        this.label = label;
    }
}
