/*
 * Holds the archive, order option and transfer that the archive option screens share within the
 * process. Fragments read the archive and order option from here when their views are built, so
 * these must be set before those screens open.
 */
package at.ch.gastroorder.restaurant.order.archive.option;

import at.ch.gastroorder.core.parser.model.order.Archive;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.core.parser.model.order.Transfer;

public class ArchiveOptionSingleton {

	private static ArchiveOptionSingleton mInstance;

	private Archive mArchive;
	private OrderOption mOrderOption;
	private Transfer mTransfer;

	private ArchiveOptionSingleton() {

	}

	/**
	 * Created on first call, without locking.
	 */
	public static ArchiveOptionSingleton getInstance() {
		if (mInstance == null) {
			mInstance = new ArchiveOptionSingleton();
		}
		return mInstance;
	}

	public Archive getArchive() {
		return mArchive;
	}

	public void setArchive(Archive archive) {
		this.mArchive = archive;
	}

	public OrderOption getOrderOption() {
		return mOrderOption;
	}

	public void setOrderOption(OrderOption orderOption) {
		this.mOrderOption = orderOption;
	}

	public Transfer getTransfer() {
		return mTransfer;
	}

	public void setTransfer(Transfer transfer) {
		this.mTransfer = transfer;
	}
}
