/*
 * Checks that Price.format rounds to two decimals, uses a decimal comma and appends the given
 * symbol.
 */
package at.ch.gastroorder.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceTest {

    @Test
    public void twoDecimalsWithCommaThenSymbol() {
        assertEquals("1234,50 €", Price.format(1234.5, "€"));
        assertEquals("2,50 EUR", Price.format(2.499, "EUR"));
    }
}
