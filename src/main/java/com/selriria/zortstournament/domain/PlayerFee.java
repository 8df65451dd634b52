/*
 * Read-only record of a player fee's amount, fees, paid total, payee, type, id and key; the boxed
 * fields return null until they are filled.
 */
package com.selriria.zortstournament.domain;

public class PlayerFee {

    Double amount;
    Double fees;
    Integer id;
    String key;
    Double paid;
    String payee;
    String type;

    public Double getAmount() { return amount; }
    public Double getFees() { return fees; }
    public Integer getId() { return id; }
    public String getKey() { return key; }
    public Double getPaid() { return paid; }
    public String getPayee() { return payee; }
    public String getType() { return type; }




}
