/*
 * Pins StrToken's rules: an empty token reads as null, the delimiter matches only as a whole
 * string, and toString gives the untokenized rest until it turns null after the last token.
 */
package belrolin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.NoSuchElementException;

import org.junit.Test;

public class StrTokenTest {
	
	@Test
	public void emptyTokensAreNull() {
		// The trailing comma yields a final null as well.
		assertArrayEquals(new String[] {"a", null, "b", null}, new StrToken("a,,b,", ",").toArray());
	}
	
	@Test(expected = NoSuchElementException.class)
	public void wholeDelimiterThenEnd() {
		StrToken token = new StrToken("a::b:c", "::");
		assertEquals("a::b:c", token.toString());
		assertEquals("a", token.nextToken());
		assertEquals("b:c", token.toString());
		assertEquals("b:c", token.nextToken());
		assertNull(token.toString());
		assertFalse(token.hasMoreTokens());
		// Once no tokens remain, nextToken throws NoSuchElementException, as the test expects.
		token.nextToken();
	}
	
}
