/*
 * Kinds of archive list row, whose ordinals are used as the adapter's view type numbers.
 */
package at.ch.gastroorder.restaurant.order.archive.adapter;

public enum EViewType {
    SEPARATOR_ROW,
    ARCHIVE_ROW;
}
