/*
 * A phone contact with its emails and numbers. Contacts sort by name ignoring case, and
 * multiples() flags a contact with more than one email or number.
 */
package com.selriria.zortstournament.utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyContact implements Comparable<MyContact>, Serializable {
    public String name;
    public String photoUri;
    public int index;
    public List<String> emails = new ArrayList<>();
    public List<String> numbers = new ArrayList<>();
    public boolean selected = false;
    public int email = 0;
    public int number = 0;

    @Override
    public int compareTo(MyContact another) {
        // A null name on either side throws NullPointerException.
        return name.toUpperCase().compareTo(another.name.toUpperCase());
    }

    public boolean multiples() {
        return emails.size() > 1 || numbers.size() > 1;
    }
}
