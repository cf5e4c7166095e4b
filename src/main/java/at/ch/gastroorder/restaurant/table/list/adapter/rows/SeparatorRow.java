/*
 * Table-list separator row whose layout and title come from ASeparatorRow; it only adds the
 * SEPARATOR_ROW ordinal as its view type.
 */
package at.ch.gastroorder.restaurant.table.list.adapter.rows;

import android.view.LayoutInflater;

import at.ch.gastroorder.restaurant.table.list.adapter.ASeparatorRow;

public class SeparatorRow extends ASeparatorRow{

    /**
         * Separator Row in the table list
         * @param pLayoutInflater
         * @param pTitle
         */
        public SeparatorRow(LayoutInflater pLayoutInflater, String pTitle) {
                super(pLayoutInflater, pTitle);
        }

        @Override
        public int getChildViewType() {
                return ERowType.SEPARATOR_ROW.ordinal();
        }
    }
