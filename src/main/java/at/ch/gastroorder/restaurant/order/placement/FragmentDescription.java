/*
 * Pairs an OrderPlacementFragment with a string tag so both travel together, for example as one
 * FragmentStack entry; both values are fixed at construction.
 */
package at.ch.gastroorder.restaurant.order.placement;

public class FragmentDescription {

    private String mTag;
    private OrderPlacementFragment mOrderPlacementFragment;

    public FragmentDescription(String tag, OrderPlacementFragment orderPlacementFragment) {
        mTag = tag;
        mOrderPlacementFragment = orderPlacementFragment;
    }

    public String getTag() {
        return mTag;
    }

    public OrderPlacementFragment getOrderPlacementFragment() {
        return mOrderPlacementFragment;
    }
}
