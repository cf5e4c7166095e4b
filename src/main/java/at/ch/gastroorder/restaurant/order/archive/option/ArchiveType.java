/*
 * Classifies an archive by comparing its type string with localized string resources, so the type
 * text must match the resource text of the current locale exactly.
 */
package at.ch.gastroorder.restaurant.order.archive.option;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.parser.model.order.Archive;

public class ArchiveType {

	/**
	 * equals is case-sensitive, and a null archive type throws a NullPointerException instead of
	 * returning false.
	 */
	public static boolean isOpen(Context context, Archive archive) {
		return archive.getArchiveType().equals(context.getString(R.string.tx_ordering_history_open_ordering));
	}

	public static boolean isClosed(Context context, Archive archive) {
		return archive.getArchiveType().equals(context.getString(R.string.tx_ordering_history_archiv));
	}

	public static boolean isCanceled(Context context, Archive archive) {
		return archive.getArchiveType().equals(context.getString(R.string.tx_ordering_history_cancel_title));
	}

	public static boolean isLoss(Context context, Archive archive) {
		return archive.getArchiveType().equals(context.getString(R.string.tx_ordering_history_loss));
	}
}
