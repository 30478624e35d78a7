/*
 * Splits a string on a literal, possibly multi-character delimiter, one token per call, keeping
 * empty fields as null tokens. A trailing delimiter yields one final null token.
 */
package belrolin.util;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class StrToken {

    private String convStr, delim;
    private int delimLen;
    private boolean lastNull, isEnd;
    
    public StrToken (String ognStr, String delim) {
    	convStr = ognStr;
    	this.delim = delim;
    	this.delimLen = delim.length();
    }
    
    public boolean hasMoreTokens() { return ! isEnd; }
    
    public String nextToken() throws NoSuchElementException{
    	
    	if (isEnd) { throw new NoSuchElementException(); }
    	
    	if (lastNull) {
    		isEnd = true;
    		return null;
    	}
    	
    	// indexOf matches the delimiter literally; "a,,b" with "," gives "a", then null for the
    	// empty field, then "b" once no delimiter remains.
    	int index = convStr.indexOf(delim);
    	if (-1 < index) {
    		String result = (0 == index) ? null : convStr.substring(0, index);
    		// A delimiter at the very end sets lastNull, so "a," gives "a", then null, and only
    		// then ends.
    		if (index + delimLen == convStr.length()) {
    			lastNull = true;
    			convStr = null;
    		} else {
    			convStr = convStr.substring(index + delimLen, convStr.length());
    		}
    		return result;
    	} else {
    		isEnd = true;
    		return convStr;
    	}
    }
    
    public String[] toArray() {
    	ArrayList<String> rst = new ArrayList<String>();
    	while (this.hasMoreTokens()) { rst.add(this.nextToken()); }
    	String[] tmp = new String[rst.size()];
    	for (int i = 0; i < rst.size(); i++) {
    		tmp[i] = rst.get(i);
    	}
    	return tmp;
    }
    
    /**
     * Returns the unread rest, or null once finished or after a trailing delimiter.
     */
    public String toString() { return (isEnd) ? null : convStr; }
    
}
