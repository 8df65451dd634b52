/*
 * Splits a trimmed name that ends in a run of digits into a text part and an int, and orders the
 * results by text first and then by number.
 */
package com.selriria.zortstournament.utility;

public class StringWithNumber implements Comparable<StringWithNumber> {
	
	public static StringWithNumber factory(String name) {
		
		if (name == null)
			return null;
		
		name = name.trim();
		int startNumber = -1;
		int endNumber = -1;
		
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			int x = c - '0';
			if (x >= 0 && x <= 9) {
				if (startNumber < 0) {
					startNumber = i;
				}
			} else {
				if (startNumber >= 0) {
					endNumber = i - 1;
				}
			}
		}
		
		// Any non-digit after the first digit sets endNumber, which gives null; "Field 12" has
		// startNumber 6, so string is "Field" and number is 12.
		if (startNumber >= 0 && endNumber < 0) {
			StringWithNumber swn = new StringWithNumber();
			if (startNumber == 0)
				swn.string = "";
			else 
				swn.string = name.substring(0, startNumber - 1);
			swn.number = Integer.parseInt(name.substring(startNumber, name.length()));
			
			return swn;
		} else {
			return null;
		}
		
		
	}
	
	
	
	public String string;
	public int number;

	@Override
	public int compareTo(StringWithNumber another) {
		
		int x = this.string.compareTo(another.string);
		if (x != 0)
			return x;
		
		return this.number - another.number;
	}

}
