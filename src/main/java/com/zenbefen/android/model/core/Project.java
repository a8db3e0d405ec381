/*
 * Pairs an integer id with a WidgetList, and equality and hash depend only on id, so projects with
 * the same id are equal whatever their widgets. toString prints the label "Dashboard" with the id.
 * Nothing in the class sets id, so a default-constructed instance keeps 0.
 */
package com.zenbefen.android.model.core;

public class Project {

    private int id;
    private WidgetList widgets = new WidgetList();

    public int getId() {
        return id;
    }

    public WidgetList getWidgets() {
        return widgets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Project project = (Project) o;
        return id == project.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Dashboard{" +
                "id=" + id +
                '}';
    }
}
