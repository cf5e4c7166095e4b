/*
 * Last-in-first-out holder of FragmentDescription entries, backed by java.util.Stack.
 */
package at.ch.gastroorder.restaurant.order.placement;

import java.util.Stack;

public class FragmentStack {

    private Stack<FragmentDescription> mFragments = new Stack<>();

    public void push(FragmentDescription fragment) { mFragments.push(fragment); }

    /**
     * Throws EmptyStackException when empty, so check isEmpty first.
     */
    public FragmentDescription pop() { return mFragments.pop(); }

    public boolean isEmpty() { return mFragments.isEmpty(); }

    public void clear() { mFragments.clear(); }

    public int size() { return mFragments.size(); }

}
