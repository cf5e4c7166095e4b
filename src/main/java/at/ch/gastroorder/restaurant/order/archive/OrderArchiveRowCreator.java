/*
 * Turns an ArchiveResponse into the ordered row list for the archive screen. Open orders come
 * first under their own separator. A single archive separator then heads the closed, canceled and
 * lost orders, which follow in that order. Each order is tagged with its group's string, both on
 * the Archive and on its row, and ArchiveRow picks its status colour by comparing that string.
 * Example: 2 open, 0 closed, 1 canceled and a null lost list give separator, 2 open rows,
 * separator and 1 canceled row, 5 rows in all.
 */
package at.ch.gastroorder.restaurant.order.archive;

import android.content.Context;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.ArchiveResponse;
import at.ch.gastroorder.restaurant.order.ARow;
import at.ch.gastroorder.restaurant.order.archive.adapter.ArchiveRow;
import at.ch.gastroorder.restaurant.order.archive.adapter.SeparatorRow;

import java.util.ArrayList;
import java.util.List;

public class OrderArchiveRowCreator {
    private Context mContext;
    private ArchiveResponse mResponse;
    /**
     * Rebuilt from scratch on each createRows call, so calling it twice gives two independent
     * lists.
     */
    private List<ARow> mRows;

    public OrderArchiveRowCreator(Context context, ArchiveResponse response) {
        mContext = context;
        mResponse = response;
    }

    public List<ARow> createRows() {
        mRows = new ArrayList<>();
        // The open separator is added even when there are no open orders, unlike the archive
        // separator.
        mRows.add(new SeparatorRow(mContext, mContext.getString(R.string.tx_ordering_history_open_ordering)));

        // The group title doubles as the type string stored on each order.
        addRows(mResponse.getOpen(), mContext.getString(R.string.tx_ordering_history_open_ordering));

        if (hasToShowArchiveSeparator()) {
            mRows.add(new SeparatorRow(mContext, mContext.getString(R.string.tx_ordering_history_archiv)));
        }

        // add closed orders
        addRows(mResponse.getClosed(), mContext.getString(R.string.tx_ordering_history_archiv));

        // add canceled orders
        addRows(mResponse.getCanceled(), mContext.getString(R.string.tx_ordering_history_cancel_title));

        // add lost orders
        addRows(mResponse.getLost(), mContext.getString(R.string.tx_ordering_history_loss));

        return mRows;
    }

    private void addRows(List<Archive> archiveList, String title) {
        if (hasToShowArchiveType(archiveList)) {
            addArchiveRows(archiveList, title);
        }
    }

    private void addArchiveRows(List<Archive> archiveList, String type) {
        for (Archive archive : archiveList) {
            // Writes into the Archive objects of the response itself; ArchiveOptionActivity later
            // reads this value back as its title.
            archive.setArchiveType(type);
            ArchiveRow archiveRow = new ArchiveRow(mContext, archive, type);
            mRows.add(archiveRow);
        }
    }

    private boolean hasToShowArchiveType(List<Archive> archiveList) {
        // Treats a null list the same as an empty one, so either one adds no rows.
        return archiveList != null && archiveList.size() > 0;
    }

    private boolean hasToShowArchiveSeparator() {
        // A single separator heads closed, canceled and lost orders. It appears if any of them has
        // entries; a missing list counts as empty.
        return hasToShowArchiveType(mResponse.getCanceled()) || hasToShowArchiveType(mResponse.getClosed()) || hasToShowArchiveType(mResponse.getLost());
    }
}
