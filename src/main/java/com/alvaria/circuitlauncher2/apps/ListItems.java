/*
 * Gives list rows a common ListItem base so one list can mix app rows, each wrapping an AppEntry,
 * with section headers holding a title, told apart by their type.
 */
package com.alvaria.circuitlauncher2.apps;

public class ListItems {
    /** Base list item */
    public static abstract class ListItem { }

    /** App entry */
    public static final class AppItem extends ListItem {
        public final AppEntry entry;
        public AppItem(AppEntry entry) {
            this.entry = entry;
        }
    }

    /** Header entry */
    public static final class HeaderItem extends ListItem {
        public final String header;

        public HeaderItem(String name) {
            this.header = name;
        }
    }
}
