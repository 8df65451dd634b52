/*
 * Read-only record of one payment with amount, fees, card details, date, description, reference
 * and subtype; the primitive fields read 0 or null until set.
 */
package com.selriria.zortstournament.domain;

public class PlayerPaid {
    double amount;
    String cardType;
    long date;
    String desc;
    double fees;
    /**
     * Because this is an int, a last4 such as 0042 reads back as 42.
     */
    int last4;
    String ref;
    String subType;

    public double getAmount() {
        return amount;
    }

    public String getCardType() {
        return cardType;
    }

    public long getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public double getFees() {
        return fees;
    }

    public int getLast4() {
        return last4;
    }

    public String getRef() {
        return ref;
    }

    public String getSubType() {
        return subType;
    }
}
